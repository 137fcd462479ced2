package branerio.wordmake.makeword;

/**
 * 
 * 
 *         MaskConstants are used as default char maskChar which represents the
 *         char that will be used when masking a letter on the board.
 */

public class MaskConstants {
	// The char that will be used when masking a letter on the board
	public static char maskChar = '*';

}

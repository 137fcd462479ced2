package branerio.wordmake.makeword;

/**
 * 
 * 
 *         Enumerator for Time Limit specifies time limits imposed by game mode.
 * 
 */
public enum TimeLimit {
	/**
	 * Declaration order fixes ordinal(): THREE_MINUTES 0, FIVE_MINUTES 1, UNLIMITED_TIME 2.
	 */
	THREE_MINUTES, FIVE_MINUTES, UNLIMITED_TIME;
}

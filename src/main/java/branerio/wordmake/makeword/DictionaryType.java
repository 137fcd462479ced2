package branerio.wordmake.makeword;

/**
 * 
 * 
 *         Enum for DictionaryType specifies which dictionary the user is
 *         playing.
 */

public enum DictionaryType {
	/**
	 * The small dictionary.
	 */
	CHILD_DICTIONARY,

	/**
	 * The big dictionary.
	 */
	MAIN_DICTIONARY,

	/**
	 * Declaration order fixes ordinal(): CHILD 0, MAIN 1, EXTENDED 2, so reordering changes those
	 * values.
	 */
	EXTENDED_DICTIONARY;

}

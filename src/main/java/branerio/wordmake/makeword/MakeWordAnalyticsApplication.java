/*
 * Application object that loads three word lists from raw resources into word-to-definition maps
 * when the process starts. The rest of the app reads them through the getters. Each resource is
 * read as alternating lines: a word, then its definition. Each getter reloads all three lists if
 * its own map is still null.
 */
package branerio.wordmake.makeword;

import android.app.Application;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

/**

 * 
 *         Custom Application class
 * 
 */
public class MakeWordAnalyticsApplication extends Application {

	private HashMap<String, String> mainWords;
	private HashMap<String, String> basicWords;
	private HashMap<String, String> rareWords;

	/**
	 * Reads line pairs until end of stream. A repeated word overwrites the earlier definition, and
	 * a final word with no following line maps to null.
	 */
	private HashMap<String, String> loadWordMap(int rawResource) {
		HashMap<String, String> map = new HashMap<String, String>();
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				getResources().openRawResource(rawResource)));

		String word;
		while (true) {
			try {
				while ((word = reader.readLine()) != null) {
					String definition = reader.readLine();
					map.put(word, definition);
				}
			} catch (IOException e) {
				// After an IOException the outer loop re-enters the read loop on the same reader;
				// only reaching end of stream leaves through the break.
				e.printStackTrace();
				// Keep reading after a failed read
				continue;
			}
			break;
		}
		// A failure to close is only logged, and the map read so far is returned either way.
		try {
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return map;

	}

	/**
	 * Replaces all three maps together, so a getter that triggers it also reloads the other two
	 * lists.
	 */
	private void loadWordLists() {
		this.basicWords = loadWordMap(R.raw.basic_out);
		this.mainWords = loadWordMap(R.raw.main_out);
		this.rareWords = loadWordMap(R.raw.rare_out);

	}

	public HashMap<String, String> getBasicWords() {
		if (this.basicWords == null) {
			loadWordLists();
		}
		return this.basicWords;
	}

	public HashMap<String, String> getMainWords() {
		if (this.mainWords == null) {
			loadWordLists();
		}
		return this.mainWords;
	}

	public HashMap<String, String> getRareWords() {
		if (this.rareWords == null) {
			loadWordLists();
		}
		return this.rareWords;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		this.loadWordLists();

	}

}

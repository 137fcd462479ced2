package branerio.wordmake.makeword;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Drives the game as a player would: through the menu, the tiles and the buttons. */
class GameTestSupport {
	static final int[] TILES = { R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5,
			R.id.btn6, R.id.btn7 };
	static final int[] SLOTS = { R.id.empty1, R.id.empty2, R.id.empty3, R.id.empty4,
			R.id.empty5, R.id.empty6, R.id.empty7 };
	static final String SHOW_OPTIONS = "branerio.wordmake.makeword.does.need.to.show";
	static final String DICTIONARY = "branerio.wordmake.makeword.dictionary.type";

	static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
	}

	/** Stores a dictionary choice ("child", "main" or "rare") and turns the options dialog off. */
	static void settings(String dictionary) {
		prefs("SETTINGS").edit().putBoolean(SHOW_OPTIONS, false).commit();
		prefs("Scores").edit()
				.putString(DICTIONARY, "branerio.wordmake.makeword.dictionary." + dictionary)
				.commit();
	}

	static MakeWordMainMenu menu() {
		return Robolectric.buildActivity(MakeWordMainMenu.class).setup().get();
	}

	/** Main menu, then the button given, then the game screen that it starts. */
	static MakeWordWordMix open(int menuButton) {
		MakeWordMainMenu menu = menu();
		menu.findViewById(menuButton).performClick();
		Intent game = shadowOf(menu).getNextStartedActivity();
		return Robolectric.buildActivity(MakeWordWordMix.class, game).setup().get();
	}

	static MakeWordWordMix play() {
		return open(R.id.playButton);
	}

	static int backgroundOf(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	/** The letter that a tile or slot shows, or '-' for an image that is no letter. */
	static char letterOf(View view) {
		String name = view.getResources().getResourceEntryName(backgroundOf(view));
		return name.length() == 1 ? name.charAt(0) : '-';
	}

	static String shown(MakeWordWordMix mix, int[] ids) {
		StringBuilder letters = new StringBuilder();
		for (int id : ids) {
			letters.append(letterOf(mix.findViewById(id)));
		}
		return letters.toString();
	}

	static String sorted(String letters) {
		char[] chars = letters.toCharArray();
		Arrays.sort(chars);
		return new String(chars);
	}

	/** Clears the slots, then taps a tile showing each letter in turn. */
	static void type(MakeWordWordMix mix, String word) {
		mix.findViewById(R.id.btn_clear).performClick();
		for (char letter : word.toCharArray()) {
			for (int id : TILES) {
				View tile = mix.findViewById(id);
				if (tile.isEnabled() && letterOf(tile) == letter) {
					tile.performClick();
					break;
				}
			}
		}
	}

	static void enter(MakeWordWordMix mix, String word) {
		type(mix, word);
		mix.findViewById(R.id.btn_ok).performClick();
	}

	/** The visible cells of the word table, row by row. */
	static List<TextView> cells(MakeWordWordMix mix) {
		List<TextView> cells = new ArrayList<TextView>();
		TableLayout table = mix.findViewById(R.id.wordsTblLayout);
		for (int r = 0; r < table.getChildCount(); r++) {
			ViewGroup row = (ViewGroup) table.getChildAt(r);
			for (int c = 0; c < row.getChildCount(); c++) {
				TextView cell = (TextView) ((ViewGroup) row.getChildAt(c)).getChildAt(0);
				if (cell.getVisibility() == View.VISIBLE) {
					cells.add(cell);
				}
			}
		}
		return cells;
	}

	static String toastText() {
		TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.text);
		return text.getText().toString();
	}

	static List<String> lines(int rawResource) throws Exception {
		BufferedReader reader = new BufferedReader(new InputStreamReader(RuntimeEnvironment
				.getApplication().getResources().openRawResource(rawResource)));
		List<String> lines = new ArrayList<String>();
		for (String line; (line = reader.readLine()) != null;) {
			lines.add(line);
		}
		return lines;
	}
}

/*
 * Robolectric tests that play rounds of MakeWordWordMix as a user would, through the
 * GameTestSupport helpers that tap tiles, slots and buttons and read shown letters from background
 * resource names. Most tests first call settings(), which stores a dictionary and turns the
 * options dialog off, so play() opens a round at once; stored preferences are the shared state the
 * game and the checks use. The checks build the expected word list from the round's seven tiles
 * and the three dictionaries, then cover slot filling, scoring, rejections, definitions, hints,
 * the timer, giving up, winning and the letter-set order.
 */
package branerio.wordmake.makeword;

import static branerio.wordmake.makeword.GameTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class GameRoundTest {

	/**
	 * Multiset check: each letter of the word removes one matching tile from a copy, so a repeated
	 * letter needs as many tiles; for example "ALL" fails against tiles holding one L, because the
	 * first L is deleted before the second is looked up.
	 */
	private static boolean spellable(String word, String tiles) {
		StringBuilder left = new StringBuilder(tiles);
		for (char letter : word.toCharArray()) {
			int at = left.indexOf(String.valueOf(letter));
			if (at < 0) {
				return false;
			}
			left.deleteCharAt(at);
		}
		return true;
	}

	private static List<Map<String, String>> dictionaries(MakeWordWordMix mix) {
		MakeWordAnalyticsApplication app = (MakeWordAnalyticsApplication) mix.getApplication();
		return Arrays.<Map<String, String>> asList(app.getBasicWords(), app.getMainWords(),
				app.getRareWords());
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void playOpensRoundOfMaskedWordsSortedByLengthThenAlphabet() throws Exception {
		settings("rare");
		MakeWordWordMix mix = play();
		String tiles = shown(mix, TILES);
		// a fresh start moves on from the stored letter set 0 to set 1
		assertEquals(sorted(lines(R.raw.variations_rare).get(1)), sorted(tiles));

		// A sorted set, so a word found in several dictionaries counts once and the comparison
		// ignores order; order is checked on its own further down.
		TreeSet<String> expected = new TreeSet<String>();
		for (Map<String, String> dictionary : dictionaries(mix)) {
			for (String word : dictionary.keySet()) {
				if (spellable(word, tiles)) {
					expected.add(word);
				}
			}
		}
		assertEquals(expected, new TreeSet<String>(mix.words));
		List<TextView> cells = cells(mix);
		assertEquals(expected.size(), cells.size());
		for (int i = 0; i < cells.size(); i++) {
			String word = mix.words.get(i);
			// Before a word is found its cell shows only blanks as long as the word.
			assertEquals(MakeWordWordMix.createBlanks(word.length()).toString(),
					cells.get(i).getText().toString());
			if (i > 0) {
				String before = mix.words.get(i - 1);
				// Cells go by length first, then alphabetically within a length: "ant" before
				// "bee" before "able".
				assertTrue(before.length() < word.length()
						|| before.length() == word.length() && before.compareTo(word) < 0);
			}
		}
	}

	@Test
	public void tilesFillSlotsInOrderBackAndClearReturnThemShuffleKeepsLetters() {
		settings("rare");
		MakeWordWordMix mix = play();
		String tiles = shown(mix, TILES);
		// The fourth tile is held before the taps so its state can be checked after it has been
		// used.
		View fourth = mix.findViewById(TILES[3]);
		mix.findViewById(TILES[0]).performClick();
		fourth.performClick();
		// Slots fill left to right whichever tile is tapped; an empty slot reads '-' because its
		// background is no letter.
		assertEquals("" + tiles.charAt(0) + tiles.charAt(3) + "-----", shown(mix, SLOTS));
		assertFalse(fourth.isEnabled());
		assertEquals('-', letterOf(fourth));

		// Back removes only the last letter and gives it back to the tile it came from, which is
		// enabled again.
		mix.findViewById(R.id.btn_back).performClick();
		assertEquals(tiles.charAt(0) + "------", shown(mix, SLOTS));
		assertEquals(tiles.charAt(3), letterOf(fourth));
		assertTrue(fourth.isEnabled());

		mix.findViewById(R.id.btn_clear).performClick();
		assertEquals("-------", shown(mix, SLOTS));
		// Clear puts every letter back on its own tile, so even the unsorted order matches.
		assertEquals(tiles, shown(mix, TILES));

		mix.findViewById(R.id.shuffle).performClick();
		// Shuffle may move letters, so only the sorted letters are compared.
		assertEquals(sorted(tiles), sorted(shown(mix, TILES)));
	}

	@Test
	public void okOnRoundWordRevealsItAddsScoreCounterAndTimeOnlyOnce() {
		settings("rare");
		MakeWordWordMix mix = play();
		String word = null;
		// The last four-letter word in the list is taken; the test needs the rare round to have at
		// least one.
		for (String candidate : mix.words) {
			if (candidate.length() == 4) {
				word = candidate;
			}
		}
		int seconds = mix.remainingSeconds;
		enter(mix, word);
		assertEquals(word.toUpperCase(),
				cells(mix).get(mix.words.indexOf(word)).getText().toString());
		// Score rises by the word's length, and a per-length counter counts the words found.
		assertEquals(4, prefs("Scores").getInt("Score", 0));
		assertEquals(1, prefs("Scores").getInt("length4", 0));
		// Each accepted word here adds 15 seconds to the clock.
		assertEquals(seconds + 15, mix.remainingSeconds);
		assertEquals(R.drawable.plus4, backgroundOf(mix.findViewById(SLOTS[4])));

		// A second entry of the same word only shows a toast; score and time stay as they were.
		enter(mix, word);
		assertEquals(mix.getString(R.string.alreadywritten), toastText());
		assertEquals(4, prefs("Scores").getInt("Score", 0));
		assertEquals(seconds + 15, mix.remainingSeconds);
	}

	@Test
	public void okRejectsNothingTwoLettersOtherDictionaryWordAndNonWord() {
		// The child dictionary gives a round from basic words only, so main-dictionary words can
		// be rejected on their own.
		settings("child");
		MakeWordWordMix mix = play();
		String tiles = shown(mix, TILES);
		mix.findViewById(R.id.btn_ok).performClick();
		assertEquals(mix.getString(R.string.wordnotentered), toastText());

		// The two-letter window slides along the tiles until it is no round word; any two-letter
		// entry is then refused.
		String two = tiles.substring(0, 2);
		for (int i = 1; mix.words.contains(two); i++) {
			two = tiles.substring(i, i + 2);
		}
		enter(mix, two);
		assertEquals(mix.getString(R.string.notallowed2letters), toastText());

		String mainWord = null;
		// The last main-dictionary word longer than two letters that the tiles can spell and the
		// round lacks; the test needs one to exist.
		for (String word : dictionaries(mix).get(1).keySet()) {
			if (word.length() > 2 && spellable(word, tiles) && !mix.words.contains(word)) {
				mainWord = word;
			}
		}
		enter(mix, mainWord);
		assertEquals(mix.getString(R.string.containsInMain), toastText());

		// A three-letter window found in no dictionary checks the plain not-in-dictionary message.
		String nonWord = tiles.substring(0, 3);
		for (int i = 1; known(mix, nonWord); i++) {
			nonWord = tiles.substring(i, i + 3);
		}
		enter(mix, nonWord);
		assertEquals(mix.getString(R.string.notindic), toastText());
		// None of the rejected entries scores.
		assertEquals(0, prefs("Scores").getInt("Score", 0));
	}

	private static boolean known(MakeWordWordMix mix, String word) {
		for (Map<String, String> dictionary : dictionaries(mix)) {
			if (dictionary.containsKey(word)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void tappingFoundWordShowsItsDefinitionAndUnfoundWordNothing() {
		settings("rare");
		MakeWordWordMix mix = play();
		cells(mix).get(0).performClick();
		// An unfound cell opens nothing; no dialog at all exists yet, since the options dialog is
		// turned off.
		assertNull(ShadowDialog.getLatestDialog());

		String word = mix.words.get(0);
		enter(mix, word);
		cells(mix).get(0).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(word.toUpperCase(), text(dialog, R.id.examined_word));
		String definition = null;
		// The last dictionary holding the word wins, so a word in more than one dictionary expects
		// its later definition.
		for (Map<String, String> dictionary : dictionaries(mix)) {
			if (dictionary.containsKey(word)) {
				definition = dictionary.get(word);
			}
		}
		assertEquals(definition, text(dialog, R.id.word_description));
	}

	@Test
	public void hintBelowHalfGivesPercentThenShowsOneLetterOfEachWordOnce() {
		settings("rare");
		MakeWordWordMix mix = play();
		mix.findViewById(R.id.btn_hint).performClick();
		assertEquals(mix.getString(R.string.not_active_hint) + " 50"
				+ mix.getString(R.string.percents_of)
				+ mix.getString(R.string.your_current_result) + " 0%", toastText());

		// Half rounds up: 7 words give 4 to find before the hint works.
		int half = (mix.words.size() + 1) / 2;
		// The first half is copied out first, so the loop walks a fixed list while words are
		// entered.
		for (String word : new ArrayList<String>(mix.words.subList(0, half))) {
			enter(mix, word);
		}
		mix.findViewById(R.id.btn_hint).performClick();
		List<TextView> cells = cells(mix);
		// Only the second half is checked, since those words are still unfound and cells follow
		// the words' order.
		for (int i = half; i < cells.size(); i++) {
			String shown = cells.get(i).getText().toString();
			// Every letter but one is '*': a 4-letter word like "*B**" has 3 stars, and the one
			// letter matches the word at that place.
			assertEquals(shown.length() - 1, shown.replaceAll("[^*]", "").length());
			int at = 0;
			while (shown.charAt(at) == '*') {
				at++;
			}
			assertEquals(mix.words.get(i).toUpperCase().charAt(at), shown.charAt(at));
		}

		mix.findViewById(R.id.btn_hint).performClick();
		assertEquals(mix.getString(R.string.you_cant_use_hint_anymore), toastText());
	}

	@Test
	public void timerCountsDownAndEndsRoundAtZero() {
		settings("rare");
		MakeWordWordMix mix = play();
		TextView time = mix.findViewById(R.id.time);
		// Right after setup the clock reads one second under three minutes; 180 seconds in all
		// bring it to zero.
		assertEquals("Time 02:59", time.getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("Time 02:57", time.getText().toString());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(178));
		assertEquals("Time 00:00", time.getText().toString());
		assertEquals(View.GONE, mix.findViewById(R.id.btn_ok).getVisibility());
		assertEquals(View.VISIBLE, mix.findViewById(R.id.btn_newGame).getVisibility());
		assertEquals(mix.getString(R.string.results),
				text(ShadowDialog.getLatestDialog(), R.id.examined_word));
	}

	@Test
	public void giveUpShowsAllWordsAndResultsKeepsBestOnlyWhenBeatenThenNextSet()
			throws Exception {
		settings("rare");
		MakeWordWordMix mix = play();
		enter(mix, mix.words.get(0));
		// Integer percent of words found: one of 7 words gives 14.
		int percent = 100 / mix.words.size();
		mix.findViewById(R.id.btn_giveup).performClick();
		List<TextView> cells = cells(mix);
		for (int i = 0; i < cells.size(); i++) {
			assertEquals(mix.words.get(i).toUpperCase(), cells.get(i).getText().toString());
		}
		assertEquals(mix.getString(R.string.youfound) + " " + percent + " "
				+ mix.getString(R.string.bestresult) + " " + percent + "%. "
				+ mix.getString(R.string.watchdeff),
				text(ShadowDialog.getLatestDialog(), R.id.word_description));
		assertEquals(percent, prefs("SETTINGS").getInt("BestPercents", 0));

		List<String> sets = lines(R.raw.variations_rare);
		// Once the round is over, a tile tap starts the next letter set.
		mix.findViewById(TILES[0]).performClick();
		assertEquals(sorted(sets.get(2)), sorted(shown(mix, TILES)));
		// Giving up with nothing found leaves the stored best percent as it was.
		mix.findViewById(R.id.btn_giveup).performClick();
		assertEquals(percent, prefs("SETTINGS").getInt("BestPercents", 0));

		mix.findViewById(R.id.btn_newGame).performClick();
		assertEquals(sorted(sets.get(3)), sorted(shown(mix, TILES)));
	}

	@Test
	public void findingEveryWordWinsHundredPointsAndCountsTheWin() {
		settings("rare");
		MakeWordWordMix mix = play();
		int letters = 0;
		for (String word : new ArrayList<String>(mix.words)) {
			enter(mix, word);
			letters += word.length();
		}
		assertEquals(mix.getString(R.string.fantastic),
				text(ShadowDialog.getLatestDialog(), R.id.examined_word));
		// Each word scores its length, and finding them all adds 100 more.
		assertEquals(letters + 100, prefs("Scores").getInt("Score", 0));
		assertEquals(1, prefs("Scores").getInt("branerio.wordmake.makeword.wincount", 0));
	}

	@Test
	public void everyLetterSetGivesRoundOfOneTo64Words() throws Exception {
		String[] dictionaries = { "child", "main", "rare" };
		int[] sets = { R.raw.variations_child, R.raw.variations_most, R.raw.variations_rare };
		for (int d = 0; d < 3; d++) {
			List<String> lines = lines(sets[d]);
			for (int i = 0; i < lines.size(); i++) {
				settings(dictionaries[d]);
				// Storing i - 1 as the last set used makes a fresh start open set i, so every line
				// of each file gets played.
				prefs("Scores").edit().putInt("branerio.wordmake.makeword."
						+ dictionaries[d] + ".variationnumber", i - 1).commit();
				MakeWordWordMix mix = play();
				assertEquals(sorted(lines.get(i)), sorted(shown(mix, TILES)));
				// The failing letter set is the assert message.
				assertTrue(lines.get(i), mix.words.size() >= 1 && mix.words.size() <= 64);
			}
		}
	}
}

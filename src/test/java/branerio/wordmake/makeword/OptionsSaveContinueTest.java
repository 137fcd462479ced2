/*
 * Robolectric tests of the options dialog that play() shows when it is not turned off, of the
 * game's action-bar menu, and of leaving and continuing a round. Choices made in the options or
 * dictionary dialog are kept only on OK; cancel or Back starts a round with the stored settings.
 * Back saves the round so Continue on the menu rebuilds tiles, found words, hint state and time,
 * while giving up clears it. Stored preferences tie the game, the menu and the dialogs together,
 * and each new round moves on to the next line of the chosen letter-set file.
 */
package branerio.wordmake.makeword;

import static branerio.wordmake.makeword.GameTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OptionsSaveContinueTest {

	private static String text(MakeWordWordMix mix, int id) {
		return ((TextView) mix.findViewById(id)).getText().toString();
	}

	@Test
	public void optionsSaveStartsRoundWithChosenDictionaryAndTimer() throws Exception {
		MakeWordWordMix mix = play();
		Dialog options = ShadowDialog.getLatestDialog();
		assertTrue(options.isShowing());
		options.findViewById(R.id.childDictionary).performClick();
		options.findViewById(R.id.timerOff).performClick();
		// Turning the timer off warns at once that the score will not be kept.
		assertEquals(mix.getString(R.string.score_will_not_be_stored),
				((TextView) options.findViewById(R.id.timer_desc)).getText().toString());
		options.findViewById(R.id.btnok).performClick();

		assertFalse(options.isShowing());
		// With the child dictionary chosen on OK, the round uses the first line of the child
		// letter sets.
		assertEquals(sorted(lines(R.raw.variations_child).get(0)), sorted(shown(mix, TILES)));
		MakeWordAnalyticsApplication app = (MakeWordAnalyticsApplication) mix.getApplication();
		for (String word : mix.words) {
			assertTrue(word, app.getBasicWords().containsKey(word));
		}
		// With the timer off, the time field keeps its off text however long the clock runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(mix.getString(R.string.timerOff), text(mix, R.id.time));
	}

	@Test
	public void dontShowAgainMakesNextPlayOpenRoundDirectly() {
		play();
		Dialog options = ShadowDialog.getLatestDialog();
		((CheckBox) options.findViewById(R.id.dont_show_again)).performClick();
		options.findViewById(R.id.btnok).performClick();

		MakeWordWordMix next = play();
		// The latest dialog is still the earlier options dialog, so the second play showed none.
		assertSame(options, ShadowDialog.getLatestDialog());
		// All seven tiles show a letter, so a round started without the dialog.
		assertEquals(7, sorted(shown(next, TILES)).replace("-", "").length());
		assertFalse(next.words.isEmpty());
	}

	@Test
	public void cancelButtonAndBackKeyStartRoundWithSettingsUnchanged() throws Exception {
		List<String> sets = lines(R.raw.variations_rare);
		MakeWordWordMix mix = play();
		Dialog options = ShadowDialog.getLatestDialog();
		options.findViewById(R.id.childDictionary).performClick();
		options.findViewById(R.id.timerOff).performClick();
		// Cancel throws away the child and timer-off choices; with nothing stored the round uses
		// the rare sets and a running clock.
		options.findViewById(R.id.btncancel).performClick();
		assertFalse(options.isShowing());
		assertEquals(sorted(sets.get(1)), sorted(shown(mix, TILES)));
		// One idle lets the first tick run, giving one second under three minutes.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Time 02:59", text(mix, R.id.time));

		mix = play();
		options = ShadowDialog.getLatestDialog();
		options.findViewById(R.id.childDictionary).performClick();
		// Back, like cancel, dismisses and starts a round; the next rare set is used and the child
		// choice is not stored.
		options.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(options.isShowing());
		assertEquals(sorted(sets.get(2)), sorted(shown(mix, TILES)));
		assertEquals("branerio.wordmake.makeword.dictionary.rare",
				prefs("Scores").getString(DICTIONARY, null));
	}

	@Test
	public void gameMenuTogglesSoundStartsNewSetShowsHelpAndRates() throws Exception {
		settings("rare");
		MakeWordWordMix mix = play();
		assertNotNull(mix.getActionBar());
		// The menu is inflated into a RoboMenu and items are fed to onOptionsItemSelected
		// directly.
		RoboMenu menu = new RoboMenu(mix);
		mix.onCreateOptionsMenu(menu);
		MenuItem sound = menu.findItem(R.id.mn_sound);
		// The sound item flips the same stored flag as the menu screen's button and shows the new
		// state as its title.
		mix.onOptionsItemSelected(sound);
		assertFalse(prefs("SETTINGS").getBoolean("SOUND", true));
		assertEquals(mix.getString(R.string.soundoff), sound.getTitle());
		mix.onOptionsItemSelected(sound);
		assertTrue(prefs("SETTINGS").getBoolean("SOUND", false));
		assertEquals(mix.getString(R.string.soundon), sound.getTitle());

		// New game moves from rare set 1 to set 2.
		mix.onOptionsItemSelected(menu.findItem(R.id.mn_new_game));
		assertEquals(sorted(lines(R.raw.variations_rare).get(2)), sorted(shown(mix, TILES)));

		mix.onOptionsItemSelected(menu.findItem(R.id.mn_help));
		assertEquals(mix.getString(R.string.help_text),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		mix.onOptionsItemSelected(menu.findItem(R.id.mn_rate));
		assertEquals("market://details?id=branerio.wordmake.makeword",
				shadowOf(mix).getNextStartedActivity().getDataString());
	}

	@Test
	public void backSavesRoundAndContinueRestoresLettersWordsHintAndTime() {
		settings("rare");
		MakeWordWordMix mix = play();
		// Half the words, rounded up, are found first so that the hint can be used.
		for (String word : new ArrayList<String>(mix.words.subList(0, (mix.words.size() + 1) / 2))) {
			enter(mix, word);
		}
		mix.findViewById(R.id.btn_hint).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// Tiles are compared sorted, as the restored order may differ.
		String tiles = sorted(shown(mix, TILES));
		List<String> table = new ArrayList<String>();
		for (TextView cell : cells(mix)) {
			table.add(cell.getText().toString());
		}
		int seconds = mix.remainingSeconds;
		// Back saves the round, which enables Continue on a new menu.
		mix.onBackPressed();

		MakeWordWordMix continued = open(R.id.continueButton);
		assertEquals(tiles, sorted(shown(continued, TILES)));
		List<String> restored = new ArrayList<String>();
		for (TextView cell : cells(continued)) {
			restored.add(cell.getText().toString());
		}
		// Cell texts match one to one, including found words and hint stars.
		assertEquals(table, restored);
		// the restored timer ticks once as it starts
		assertEquals(seconds - 1, continued.remainingSeconds);
		continued.findViewById(R.id.btn_hint).performClick();
		// The hint's used state is restored too, so a second hint is refused.
		assertEquals(continued.getString(R.string.you_cant_use_hint_anymore), toastText());
	}

	@Test
	public void newGameAfterContinueStartsNextSetWithNothingFoundAndFullTime() throws Exception {
		// The main dictionary draws its letters from the variations_most file.
		settings("main");
		MakeWordWordMix mix = play();
		enter(mix, mix.words.get(0));
		enter(mix, mix.words.get(1));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		mix.onBackPressed();

		MakeWordWordMix continued = open(R.id.continueButton);
		RoboMenu menu = new RoboMenu(continued);
		continued.onCreateOptionsMenu(menu);
		continued.onOptionsItemSelected(menu.findItem(R.id.mn_new_game));
		// After set 1 was played and continued, new game moves to set 2 and drops the restored
		// progress: nothing found, 0% and a full clock.
		assertEquals(sorted(lines(R.raw.variations_most).get(2)), sorted(shown(continued, TILES)));
		for (boolean found : continued.guessed) {
			assertFalse(found);
		}
		assertEquals(continued.getString(R.string.current) + " 0%", text(continued, R.id.current_scores));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Time 02:59", text(continued, R.id.time));
	}

	@Test
	public void stoppedRoundCanBeContinuedButEndedRoundCannot() {
		settings("rare");
		MakeWordMainMenu menu = menu();
		menu.findViewById(R.id.playButton).performClick();
		ActivityController<MakeWordWordMix> game = Robolectric.buildActivity(
				MakeWordWordMix.class, shadowOf(menu).getNextStartedActivity()).setup();
		// Stopping a running round saves it, so a fresh menu offers Continue.
		game.pause().stop();
		assertTrue(menu().findViewById(R.id.continueButton).isEnabled());

		game.restart().resume();
		int seconds = game.get().remainingSeconds;
		// After resume the clock runs again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(game.get().remainingSeconds < seconds);
		game.get().findViewById(R.id.btn_giveup).performClick();
		// Once the round has been given up, stopping saves nothing to continue.
		game.pause().stop();
		assertFalse(menu().findViewById(R.id.continueButton).isEnabled());

		// leaving and coming back after the round ended leaves its clock stopped
		String time = text(game.get(), R.id.time);
		// Resuming after the end starts no new countdown.
		game.restart().resume();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(time, text(game.get(), R.id.time));
	}

	@Test
	public void dictionaryChoiceStoresTypeOnOkAndNothingOnCancel() {
		MakeWordMainMenu menu = menu();
		// The chooser is started for a result through the menu, so the menu can receive its
		// answer.
		menu.startActivityForResult(new Intent(menu, MakeWordDialog_choose.class), 37);
		Intent request = shadowOf(menu).getNextStartedActivityForResult().intent;
		// Queued starts are cleared so the next read sees only what the result starts.
		shadowOf(menu).clearNextStartedActivities();
		MakeWordDialog_choose choose = Robolectric.buildActivity(MakeWordDialog_choose.class,
				request).setup().get();
		RadioButton big = choose.findViewById(R.id.radio_big);
		RadioButton small = choose.findViewById(R.id.radio_small);
		assertTrue(big.isChecked());
		// The radios form a group: checking small unchecks big.
		small.performClick();
		assertTrue(small.isChecked());
		assertFalse(big.isChecked());
		choose.findViewById(R.id.btn_ok).performClick();
		// OK stores the small choice as 0, finishes with RESULT_OK, and the menu then opens the
		// game.
		assertEquals(0, prefs("SETTINGS").getInt("DIC_TYPE", -1));
		assertTrue(choose.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
		shadowOf(menu).receiveResult(request, Activity.RESULT_OK, null);
		assertEquals(MakeWordWordMix.class.getName(),
				shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

		choose = Robolectric.buildActivity(MakeWordDialog_choose.class, request).setup().get();
		big = choose.findViewById(R.id.radio_big);
		// The stored choice is shown again when the chooser reopens.
		assertTrue(((RadioButton) choose.findViewById(R.id.radio_small)).isChecked());
		big.performClick();
		// Cancel finishes with RESULT_CANCELED and stores nothing; the menu then opens no screen.
		choose.findViewById(R.id.btn_cancel).performClick();
		assertTrue(choose.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(choose).getResultCode());
		assertEquals(0, prefs("SETTINGS").getInt("DIC_TYPE", -1));
		shadowOf(menu).receiveResult(request, Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(menu).getNextStartedActivity());
	}
}

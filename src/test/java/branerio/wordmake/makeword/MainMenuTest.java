/*
 * Robolectric tests of the screens around the game: the splash delay that opens the main menu and
 * stops its dots once destroyed, the sound button stored under SETTINGS, the rate button's store
 * intent, the privacy page chosen by network state, and the Continue button with no saved round.
 */
package branerio.wordmake.makeword;

import static branerio.wordmake.makeword.GameTestSupport.backgroundOf;
import static branerio.wordmake.makeword.GameTestSupport.menu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	@Test
	public void splashShowsDotsThenOpensMainMenu() {
		ActivityController<MakeWordSplashScreenActivity> controller = Robolectric
				.buildActivity(MakeWordSplashScreenActivity.class).setup();
		MakeWordSplashScreenActivity splash = controller.get();
		ViewGroup content = splash.findViewById(android.R.id.content);
		// The dots view is the first child of the splash layout's root.
		DotsProgressBar dots = (DotsProgressBar) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
		assertEquals(null, shadowOf(splash).getNextStartedActivity());

		// Idling exactly SPLASH_TIME is enough for the delayed navigation to run.
		shadowOf(Looper.getMainLooper()).idleFor(
				Duration.ofMillis(MakeWordSplashScreenActivity.SPLASH_TIME));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MakeWordMainMenu.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		MakeWordMainMenu menu = Robolectric.buildActivity(MakeWordMainMenu.class, next)
				.setup().get();
		assertTrue(menu.findViewById(R.id.playButton).isShown());

		// the closed splash's dots stop moving
		controller.pause().stop().destroy();
		int position = dots.position;
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(position, dots.position);
	}

	@Test
	public void soundButtonFlipsStoredFlagAndBackground() {
		MakeWordMainMenu menu = menu();
		Button sound = menu.findViewById(R.id.soundonoff);
		assertEquals(R.drawable.soundon, backgroundOf(sound));

		// Each tap flips the stored SOUND flag and the button's image; the checks use the opposite
		// default so a missing key would fail.
		sound.performClick();
		assertFalse(GameTestSupport.prefs("SETTINGS").getBoolean("SOUND", true));
		assertEquals(R.drawable.soundoff, backgroundOf(sound));

		sound.performClick();
		assertTrue(GameTestSupport.prefs("SETTINGS").getBoolean("SOUND", false));
		assertEquals(R.drawable.soundon, backgroundOf(sound));
	}

	@Test
	public void rateButtonOpensStorePageOfThisGame() {
		MakeWordMainMenu menu = menu();
		menu.findViewById(R.id.rateButton).performClick();
		Intent rate = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=branerio.wordmake.makeword",
				rate.getDataString());
	}

	private MakeWordPrivacyPolicyActivity openPrivacy(MakeWordMainMenu menu) {
		menu.findViewById(R.id.privacy).performClick();
		Intent privacy = shadowOf(menu).getNextStartedActivity();
		return Robolectric.buildActivity(MakeWordPrivacyPolicyActivity.class, privacy)
				.setup().get();
	}

	@Test
	public void privacyLoadsRemotePageOnlineAndBundledPageOffline() {
		MakeWordMainMenu menu = menu();
		MakeWordPrivacyPolicyActivity online = openPrivacy(menu);
		WebView web = online.findViewById(R.id.webView1);
		assertEquals("http://privacy.example/privacypolicy.html",
				shadowOf(web).getLastLoadedUrl());
		assertEquals(0, ShadowToast.shownToastCount());

		ConnectivityManager connectivity = (ConnectivityManager) menu
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the page fall back to the bundled asset and warn with a
		// toast.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		MakeWordPrivacyPolicyActivity offline = openPrivacy(menu);
		web = offline.findViewById(R.id.webView1);
		assertEquals("file:///android_asset/Privacypolicy.html",
				shadowOf(web).getLastLoadedUrl());
		assertEquals("Please connect to internet! ", ShadowToast.getTextOfLatestToast());

		// The back control on the page only finishes the activity.
		offline.findViewById(R.id.fback).performClick();
		assertTrue(offline.isFinishing());
	}

	@Test
	public void continueIsDisabledWithNoSavedRound() {
		// A fresh menu has no saved round, so Continue is disabled and shows its disabled image.
		Button continueButton = menu().findViewById(R.id.continueButton);
		assertFalse(continueButton.isEnabled());
		assertEquals(R.drawable.menu_continue_dis, backgroundOf(continueButton));
	}
}

/*
 * Main menu activity: it makes the window fullscreen and keeps the screen on, loads a banner ad,
 * and attaches listeners for play, continue, rate, sound and privacy. Sound state is stored in the
 * SETTINGS preferences under SOUND and defaults to on. SoundToggleListener reads and writes it
 * through this class's prefs, prefsName, soundKey, soundOn and prefsMode fields. onResume runs on
 * every return to the menu and enables the continue button only when the Scores preferences hold a
 * true continue flag.
 */
package branerio.wordmake.makeword;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * 
 * 
 *         MakeWord Main Menu Activity, which exposes Access to Play Word Make
 *         Game, Sets Sound, Rate Button Link and Contains Ad.
 */
public class MakeWordMainMenu extends Activity {
	ImageButton privacyButton;
	private Button playButton, continueButton;
	private Button rateButton;
	SharedPreferences prefs;
	/**
	 * Package-visible and static so SoundToggleListener can open the same preferences file and
	 * key.
	 */
	static String prefsName = "SETTINGS";
	static String soundKey = "SOUND";
	Button soundButton;
	/**
	 * Default used for SOUND until a value has been stored.
	 */
	boolean soundOn = true;
	int prefsMode = Activity.MODE_PRIVATE;

	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		// Acts only on request code 37 with RESULT_OK, then opens the game screen without the
		// continue extra.
		if (requestCode == 37 && resultCode == Activity.RESULT_OK)
			this.startActivity(new Intent(MakeWordMainMenu.this,
					MakeWordWordMix.class));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		this.setContentView(R.layout.main_menu);
		// Any exception while loading the ad is swallowed, so the buttons below are still set up.
		try {
			// initialize ad request.

			AdRequest adRequest = new AdRequest.Builder().build();
			// Retrieve the Adview and load it.

			AdView adView = (AdView) findViewById(R.id.adView);
			adView.loadAd(adRequest);
		} catch (final Exception e) {

		}
		playButton = (Button) this.findViewById(R.id.playButton);
		continueButton = (Button) this.findViewById(R.id.continueButton);
		soundButton = (Button) this.findViewById(R.id.soundonoff);
		rateButton = (Button) this.findViewById(R.id.rateButton);
		privacyButton = (ImageButton) this.findViewById(R.id.privacy);
		privacyButton.setOnClickListener(new OpenPrivacyListener(this));

		prefs = getSharedPreferences(prefsName, prefsMode);
		// The button image matches the stored sound state when the menu is created; after that,
		// SoundToggleListener swaps it on each press.
		if (prefs.getBoolean(soundKey, soundOn)) {
			soundButton.setBackgroundResource(R.drawable.soundon);
		} else {
			soundButton.setBackgroundResource(R.drawable.soundoff);
		}

		playButton.setOnClickListener(new NewGameListener(this));
		continueButton.setOnClickListener(new ContinueGameListener(this));

		rateButton.setOnClickListener(new RateListener(this));

		soundButton.setOnClickListener(new SoundToggleListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {

		super.onResume();
		// Reads the Scores file, not SETTINGS; the flag key is the same string the menu listeners
		// pass as an intent extra.
		SharedPreferences preference = getSharedPreferences("Scores", prefsMode);
		boolean continueSaved = preference.getBoolean(
				"branerio.wordmake.makeword.is.continue_new", false);
		Log.i("ON_RESUME", continueSaved + "");
		// Missing flag defaults to false, which shows the disabled image and blocks clicks.
		if (continueSaved) {
			continueButton.setBackgroundResource(R.drawable.buttons_continue);
			continueButton.setEnabled(true);
		} else {
			continueButton.setBackgroundResource(R.drawable.menu_continue_dis);
			continueButton.setEnabled(false);

		}
	}
}

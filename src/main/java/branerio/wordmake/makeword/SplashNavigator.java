package branerio.wordmake.makeword;

import android.content.Intent;

/**
 * 
 * 
 *         After show of Splash for required time, splash is removed and Game
 *         Menu for user is exposed.
 */
class SplashNavigator implements Runnable {

	final MakeWordSplashScreenActivity activity;

	SplashNavigator(MakeWordSplashScreenActivity _activity) {
		this.activity = _activity;
	}

	@Override
	public void run() {
		Intent it = new Intent(this.activity, MakeWordMainMenu.class);
		this.activity.startActivity(it);
		// Finishing means Back from the menu does not return to the splash.
		this.activity.finish();
	}
}

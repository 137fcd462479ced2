package branerio.wordmake.makeword;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

/**
 * 
 * 
 *         Splash Screen Activity, shows the loading dots for a short time and
 *         then SplashNavigator opens the Game Menu.
 */
public class MakeWordSplashScreenActivity extends Activity {
	/**
	 * How long the splash is shown, in milliseconds.
	 */
	static final int SPLASH_TIME = 2000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		new Handler().postDelayed(new SplashNavigator(this), SPLASH_TIME);
	}
}

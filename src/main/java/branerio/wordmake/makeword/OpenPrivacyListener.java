package branerio.wordmake.makeword;

import android.content.Intent;
import android.view.View;

/**
 * 
 * 
 *         On clicking the Privacy button the privacy policy screen is opened.
 * 
 */
class OpenPrivacyListener implements View.OnClickListener {
	final MakeWordMainMenu menu;

	OpenPrivacyListener(MakeWordMainMenu _menu) {
		menu = _menu;
	}

	@Override
	public void onClick(View v) {
		// Started through the menu activity, so no new-task flag is needed even though the intent
		// uses the application context.
		Intent privacy = new Intent(menu.getApplicationContext(),
				MakeWordPrivacyPolicyActivity.class);
		menu.startActivity(privacy);
	}
}

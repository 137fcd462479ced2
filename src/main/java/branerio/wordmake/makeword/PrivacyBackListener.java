/*
 * Click handler for the privacy screen's back image that runs the same onBackPressed handling as
 * the system Back key.
 */
package branerio.wordmake.makeword;

import android.view.View;

class PrivacyBackListener implements View.OnClickListener {
	final MakeWordPrivacyPolicyActivity activity;

	PrivacyBackListener(MakeWordPrivacyPolicyActivity _activity) {
		activity = _activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.onBackPressed();

	}
}

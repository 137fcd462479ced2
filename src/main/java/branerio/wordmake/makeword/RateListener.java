package branerio.wordmake.makeword;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * 
 * 
 *         On clicking the Rate button the store page of this game is opened.
 */
class RateListener implements View.OnClickListener {
	final MakeWordMainMenu menu;

	RateListener(MakeWordMainMenu _menu) {
		menu = _menu;
	}

	@Override
	public void onClick(View v) {
		Intent rate = new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + menu.getPackageName()));
		menu.startActivity(rate);
	}
}

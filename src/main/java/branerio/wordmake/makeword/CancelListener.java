/*
 * Click handler that closes the dictionary-selection activity without setting a result or writing
 * any preference.
 */
package branerio.wordmake.makeword;

import android.view.View;

/**
 * 
 * 
 *         Finishes Dictionary Activity that is launched.
 * 
 */

class CancelListener implements View.OnClickListener {
	final MakeWordDialog_choose dialog;

	CancelListener(MakeWordDialog_choose _dialog) {
		dialog = _dialog;
	}

	@Override
	public void onClick(View v) {
		this.dialog.finish();
	}
}

/*
 * Closes the dialog held by the MakeWordWordMix screen when the Back key is reported. Because it
 * returns true for every key, not just Back, the dialog receives no other key events.
 */
package branerio.wordmake.makeword;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 
 * 
 *         On Select Back Key on Restart Dialog.
 * 
 */

class BackKeyListener implements DialogInterface.OnKeyListener {
	final MakeWordWordMix mix;

	BackKeyListener(MakeWordWordMix _mix) {
		mix = _mix;
	}

	@Override
	public boolean onKey(DialogInterface dialogInterface, int keyCode,
			KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.mix.dialog.dismiss();
		}

		return true;
	}
}

/*
 * Dialog button handler whose onClick ignores the dialog and the button index and performs no
 * action.
 */
package branerio.wordmake.makeword;

import android.content.DialogInterface;

/**
 * 
 * 
 *         Click Listener with No Operation Performed.
 */

class NoOpClickListener implements DialogInterface.OnClickListener {
	final MakeWordWordMix mix;

	NoOpClickListener(MakeWordWordMix _mix) {
		mix = _mix;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {

	}

}

/*
 * OK-button handler for the dictionary picker. It sets RESULT_OK, stores 1 under DIC_TYPE if the
 * big radio is checked or 0 if the small one is, commits the editor and closes the activity.
 */
package branerio.wordmake.makeword;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.RadioButton;

/**
 * 
 * 
 *         On select of OK button, the chosen dictionary is saved to the
 *         preferences and the dialog is closed.
 */

class SaveDictionaryListener implements View.OnClickListener {
	final MakeWordDialog_choose dialog;
	private final RadioButton bigRadio;
	private final SharedPreferences.Editor editor;
	private final RadioButton smallRadio;

	SaveDictionaryListener(MakeWordDialog_choose _dialog, RadioButton _bigRadio,
			SharedPreferences.Editor _editor, RadioButton _smallRadio) {
		dialog = _dialog;
		bigRadio = _bigRadio;
		editor = _editor;
		smallRadio = _smallRadio;
	}

	@Override
	public void onClick(View v) {
		// The result is set before finish so the caller's onActivityResult receives RESULT_OK.
		this.dialog.setResult(Activity.RESULT_OK);
		// When neither radio is checked nothing is stored, but the commit, RESULT_OK and finish
		// still happen.
		if (this.bigRadio.isChecked()) {
			editor.putInt("DIC_TYPE", 1);

		} else if (this.smallRadio.isChecked()) {
			editor.putInt("DIC_TYPE", 0);
		}
		// commit writes synchronously, so the choice is on disk before the activity closes.
		editor.commit();
		this.dialog.finish();
	}
}

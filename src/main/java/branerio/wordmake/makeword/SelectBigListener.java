package branerio.wordmake.makeword;

import android.view.View;
import android.widget.RadioButton;

/**
 * 
 * 
 *         On Select of Big Dictionary, Deselect Small Radio Button and Selects
 *         the Big Dictionary.
 */

class SelectBigListener implements View.OnClickListener {
	final MakeWordDialog_choose dialog;
	private final RadioButton smallRadio;
	private final RadioButton bigRadio;

	SelectBigListener(MakeWordDialog_choose _dialog, RadioButton _smallRadio,
			RadioButton _bigRadio) {
		dialog = _dialog;
		smallRadio = _smallRadio;
		bigRadio = _bigRadio;
	}

	@Override
	public void onClick(View v) {
		// Unchecks small before checking big, so exactly the big radio stays checked; the held
		// dialog is not read.
		this.smallRadio.setChecked(false);
		this.bigRadio.setChecked(true);
	}
}

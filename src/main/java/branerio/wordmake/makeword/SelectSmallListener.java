package branerio.wordmake.makeword;

import android.view.View;
import android.widget.RadioButton;

/**
 * 
 * 
 *         On Select of Small Dictionary, Deselect Big Radio Button and Selects
 *         the Small Dictionary.
 */

class SelectSmallListener implements View.OnClickListener {
	final MakeWordDialog_choose dialog;
	private final RadioButton smallRadio;
	private final RadioButton bigRadio;

	SelectSmallListener(MakeWordDialog_choose _dialog, RadioButton _smallRadio,
			RadioButton _bigRadio) {
		dialog = _dialog;
		smallRadio = _smallRadio;
		bigRadio = _bigRadio;
	}

	@Override
	public void onClick(View v) {
		// Checks small and unchecks big, so exactly the small radio stays checked; the held dialog
		// is not read.
		this.smallRadio.setChecked(true);
		this.bigRadio.setChecked(false);
	}
}

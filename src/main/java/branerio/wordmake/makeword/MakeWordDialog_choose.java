/*
 * Activity that lets the user pick the small or big dictionary. It reads DIC_TYPE from the
 * SETTINGS preferences, checks the matching radio button and wires the buttons. Two listeners keep
 * the radios mutually exclusive. SaveDictionaryListener stores the choice, sets RESULT_OK and
 * closes, while CancelListener closes without saving.
 */
package branerio.wordmake.makeword;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.RadioButton;

/**
 * 
 * 
 *         This Activity presents the Dialog with options to select Dictionary.
 * 
 */
public class MakeWordDialog_choose extends Activity {
	private static String prefsName = "SETTINGS";
	SharedPreferences prefs;
	private int prefsMode = Activity.MODE_PRIVATE;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Sets Layout
		setContentView(R.layout.dialog);
		setTitle("Select Dictionary");
		// The editor made next is handed to SaveDictionaryListener, which commits it when OK is
		// pressed.
		prefs = getSharedPreferences(prefsName, prefsMode);

		// Initiates variables
		SharedPreferences.Editor editor = prefs.edit();
		// 0 means small and 1 means big; a missing key defaults to 1, so the big radio is checked
		// on first use. Any other stored value leaves both radios unchecked.
		int dicType = prefs.getInt("DIC_TYPE", 1);
		RadioButton radioBig = (RadioButton) findViewById(R.id.radio_big);
		RadioButton radioSmall = (RadioButton) findViewById(R.id.radio_small);
		Button ok = (Button) findViewById(R.id.btn_ok);
		Button cancel = (Button) findViewById(R.id.btn_cancel);

		// Initiates Check status as per previous game
		if (dicType == 0) {
			radioSmall.setChecked(true);
		} else if (dicType == 1) {
			radioBig.setChecked(true);
		}

		radioBig.setOnClickListener(new SelectBigListener(this, radioSmall,
				radioBig));
		radioSmall.setOnClickListener(new SelectSmallListener(this, radioSmall,
				radioBig));
		ok.setOnClickListener(new SaveDictionaryListener(this, radioBig,
				editor, radioSmall));
		cancel.setOnClickListener(new CancelListener(this));
	}
}

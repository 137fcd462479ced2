package branerio.wordmake.makeword;

import android.content.SharedPreferences;
import android.view.View;

/**
 * 
 * 
 *         On Selecting Sound Button, sound gets Toggled on each press and the
 *         same is stored and retrieved through prefs Variable.
 */

class SoundToggleListener implements View.OnClickListener {
	final MakeWordMainMenu menu;

	SoundToggleListener(MakeWordMainMenu _menu) {
		menu = _menu;
	}

	@Override
	public void onClick(View v) {
		// Re-reads the stored value on each click, so the toggle flips what is saved. An unset key
		// counts as on, so the first click turns sound off.
		menu.prefs = menu.getSharedPreferences(MakeWordMainMenu.prefsName,
				menu.prefsMode);
		boolean soundSet = menu.prefs.getBoolean(MakeWordMainMenu.soundKey,
				menu.soundOn);

		SharedPreferences.Editor ed = menu.prefs.edit();
		// The button background and the stored flag always change together.
		if (soundSet) {
			menu.soundButton.setBackgroundResource(R.drawable.soundoff);
			ed.putBoolean(MakeWordMainMenu.soundKey, false);
			ed.commit();
		} else {
			menu.soundButton.setBackgroundResource(R.drawable.soundon);
			ed.putBoolean(MakeWordMainMenu.soundKey, true);
			ed.commit();
		}
	}
}

/*
 * Click handler on the main menu that opens MakeWordWordMix with the continue extra set to true,
 * so that screen can tell a resumed game from a new one.
 */
package branerio.wordmake.makeword;

import android.content.Intent;
import android.view.View;

/**
 * 
 * 
 *         On Click of Continue Button previous game is started again.
 */

class ContinueGameListener implements View.OnClickListener {
	final MakeWordMainMenu menu;

	ContinueGameListener(MakeWordMainMenu _menu) {
		menu = _menu;
	}

	@Override
	public void onClick(View v) {
		Intent continueGame = new Intent(menu, MakeWordWordMix.class);
		// This key is the same string MakeWordMainMenu reads from its Scores preferences to decide
		// whether this button is enabled.
		continueGame
				.putExtra("branerio.wordmake.makeword.is.continue_new", true);
		menu.startActivity(continueGame);

	}
}

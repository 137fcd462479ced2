package branerio.wordmake.makeword;

import android.content.Intent;
import android.view.View;

/**
 * 
 * 
 *         On click of New Game, new activity of Word Make is started with
 *         fresh and new data.
 */

class NewGameListener implements View.OnClickListener {
	final MakeWordMainMenu menu;

	NewGameListener(MakeWordMainMenu _menu) {
		menu = _menu;
	}

	@Override
	public void onClick(View v) {
		Intent newGame = new Intent(menu, MakeWordWordMix.class);
		// False under the same key as ContinueGameListener marks a fresh game.
		newGame.putExtra("branerio.wordmake.makeword.is.continue_new", false);
		menu.startActivity(newGame);
	}
}

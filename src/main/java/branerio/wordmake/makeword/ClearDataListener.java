/*
 * Click handler that closes the game screen's dialog, clears the supplied preferences editor and
 * then asks the game screen to start a new game.
 */
package branerio.wordmake.makeword;

import android.content.SharedPreferences;
import android.view.View;

class ClearDataListener implements View.OnClickListener {
	final MakeWordWordMix mix;
	private final SharedPreferences.Editor editor;

	ClearDataListener(MakeWordWordMix _mix, SharedPreferences.Editor _editor) {
		mix = _mix;
		editor = _editor;
	}

	@Override
	public void onClick(View v) {
		this.mix.dialog.dismiss();
		// clear() only stages the removal in this editor; stored values change once the editor is
		// committed or applied.
		this.editor.clear();
		this.mix.startNewGame(true);
	}
}

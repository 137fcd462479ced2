/*
 * Key handler for the options dialog that intercepts the back key.
 */
package branerio.wordmake.makeword;

import android.content.DialogInterface;
import android.view.KeyEvent;

class OptionsBackKeyListener implements DialogInterface.OnKeyListener {
    final MakeWordWordMix mix;

    OptionsBackKeyListener(MakeWordWordMix mix) {
        this.mix = mix;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode,
                         KeyEvent event) {
        // Back closes the dialog and still starts a game.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mix.dialog.dismiss();
            mix.startNewGame(true);
        }
        // Returning true for every key marks each key event as consumed, so the dialog ignores any
        // key other than back.
        return true;
    }
}

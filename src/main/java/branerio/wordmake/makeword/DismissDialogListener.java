/*
 * Click handler that dismisses the dialog currently held in the game object's dialog field.
 */
package branerio.wordmake.makeword;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final MakeWordWordMix mix;

    DismissDialogListener(MakeWordWordMix mix) {
        this.mix = mix;

    }

    @Override
    public void onClick(View v) {
        mix.dialog.dismiss();
    }
}

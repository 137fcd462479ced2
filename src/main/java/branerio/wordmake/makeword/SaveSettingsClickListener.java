/*
 * Applies the options dialog's choices when its save control is clicked. It reads which dictionary
 * and timer image is selected, loads that dictionary and time limit, and stores the intro
 * preference. It then discards any saved game and starts a fresh one.
 */
package branerio.wordmake.makeword;

import android.content.SharedPreferences;
import android.view.View;

class SaveSettingsClickListener implements View.OnClickListener {
    final MakeWordWordMix mix;
    private final SharedPreferences.Editor editor;

    SaveSettingsClickListener(MakeWordWordMix mix, SharedPreferences.Editor editor) {
        this.mix = mix;
        this.editor = editor;
    }

    @Override
    public void onClick(View v) {
        // Each group is checked on its own, and if no image in a group is selected that setting is
        // left as it was.
        if (mix.childDictImage.isSelected()) {
            mix.loadDictionary(DictionaryType.CHILD_DICTIONARY);
        }
        if (mix.mainDictImage.isSelected()) {
            mix.loadDictionary(DictionaryType.MAIN_DICTIONARY);
        }
        if (mix.extendedDictImage.isSelected()) {
            mix.loadDictionary(DictionaryType.EXTENDED_DICTIONARY);
        }
        if (mix.timerStandardImage.isSelected()) {
            mix.setTimeLimit(TimeLimit.THREE_MINUTES);
        }
        if (mix.timerExtendedImage.isSelected()) {
            mix.setTimeLimit(TimeLimit.FIVE_MINUTES);
        }
        if (mix.timerOffImage.isSelected()) {
            mix.setTimeLimit(TimeLimit.UNLIMITED_TIME);
        }

        // A checked box stores false, so the intro is not shown again.
        if (mix.dontShowAgainBox.isChecked()) {
            editor.putBoolean(
                    "branerio.wordmake.makeword.does.need.to.show", false);
            mix.showIntro = false;
        } else {
            editor.putBoolean(
                    "branerio.wordmake.makeword.does.need.to.show", true);
            mix.showIntro = true;
        }
        // The preference is committed before the saved game is cleared and the new game starts.
        editor.commit();
        mix.clearSavedGame();
        mix.dialog.dismiss();
        mix.startNewGame(true);
    }
}

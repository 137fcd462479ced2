/*
 * Handles clicks on the option images of the options dialog, keeping two independent choose-one
 * groups: three dictionary images and three timer images. A click selects the clicked image within
 * its group and clears the other two. It also swaps each image in that group to its highlighted or
 * plain drawable and updates that group's description text. Only view state changes here. The
 * selected flags are read later by the save handler, which loads the chosen dictionary and sets
 * the time limit.
 */
package branerio.wordmake.makeword;

import android.view.View;

class OptionSelectListener implements View.OnClickListener {
    final MakeWordWordMix mix;

    OptionSelectListener(MakeWordWordMix mix) {
        this.mix = mix;
    }

    @Override
    public void onClick(View v) {
        // The view id decides both the group and the choice within it, and a click in one group
        // leaves the other group's selection as it was.
        switch (v.getId()) {
            case (R.id.childDictionary): {
                // The selected flag and the drawable are set together, so the highlighted picture
                // matches the flag that the save handler reads.
                mix.childDictImage.setSelected(true);
                mix.mainDictImage.setSelected(false);
                mix.extendedDictImage.setSelected(false);
                // The category label is updated to describe the dictionary just chosen.
                mix.categoryText
                        .setText(mix.getString(R.string.first_category));
                mix.childDictImage
                        .setImageResource(R.drawable.category_1_selecte);
                mix.mainDictImage
                        .setImageResource(R.drawable.category_2);
                mix.extendedDictImage
                        .setImageResource(R.drawable.category_3);
                break;
            }
            // Same pattern for the second dictionary: only its flag is set and only its image uses
            // the highlighted drawable.
            case (R.id.mainDictionary): {
                mix.childDictImage.setSelected(false);
                mix.mainDictImage.setSelected(true);
                mix.extendedDictImage.setSelected(false);
                mix.categoryText
                        .setText(mix.getString(R.string.second_category));
                mix.childDictImage
                        .setImageResource(R.drawable.category_1);
                mix.mainDictImage
                        .setImageResource(R.drawable.category_2_selecte);
                mix.extendedDictImage
                        .setImageResource(R.drawable.category_3);
                break;
            }
            // Same pattern for the third dictionary.
            case (R.id.extendedDictionary): {
                mix.childDictImage.setSelected(false);
                mix.mainDictImage.setSelected(false);
                mix.extendedDictImage.setSelected(true);
                mix.categoryText.setText(mix.getString(R.string.third_category));
                mix.childDictImage
                        .setImageResource(R.drawable.category_1);
                mix.mainDictImage
                        .setImageResource(R.drawable.category_2);
                mix.extendedDictImage
                        .setImageResource(R.drawable.category_3_selecte);
                break;
            }
            // Timer group: this choice sets only its own flag, and the description text names the
            // chosen duration.
            case (R.id.timerStandard): {
                mix.timerStandardImage.setSelected(true);
                mix.timerExtendedImage.setSelected(false);
                mix.timerOffImage.setSelected(false);
                mix.timerStandardImage
                        .setImageResource(R.drawable.timer_3_selecte);
                mix.timerExtendedImage
                        .setImageResource(R.drawable.timer_5);
                mix.timerOffImage
                        .setImageResource(R.drawable.timer_off);
                mix.timerDescText.setText(mix.getString(R.string.timer_3_min));
                break;
            }
            case (R.id.timerExtended): {
                mix.timerStandardImage.setSelected(false);
                mix.timerExtendedImage.setSelected(true);
                mix.timerOffImage.setSelected(false);
                mix.timerStandardImage
                        .setImageResource(R.drawable.timer_3);
                mix.timerExtendedImage
                        .setImageResource(R.drawable.timer_5_selecte);
                mix.timerOffImage
                        .setImageResource(R.drawable.timer_off);
                mix.timerDescText.setText(mix.getString(R.string.timer_5_min));
                break;
            }
            // Choosing no time limit shows a notice that the score will not be stored, in place of
            // a duration.
            case (R.id.timerOff): {
                mix.timerStandardImage.setSelected(false);
                mix.timerExtendedImage.setSelected(false);
                mix.timerOffImage.setSelected(true);
                mix.timerStandardImage
                        .setImageResource(R.drawable.timer_3);
                mix.timerExtendedImage
                        .setImageResource(R.drawable.timer_5);
                mix.timerOffImage
                        .setImageResource(R.drawable.timer_off_selecte);
                mix.timerDescText.setText(mix
                        .getString(R.string.score_will_not_be_stored));
                break;
            }
            // Clicks from any other view change nothing.
            default: {
                break;
            }
        }
    }
}

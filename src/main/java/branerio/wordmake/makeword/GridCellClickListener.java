/*
 * Click handler bound to one word cell of the grid; for a cell already guessed it shows the cell's
 * word with the result of looking it up.
 */
package branerio.wordmake.makeword;

import android.view.View;

class GridCellClickListener implements View.OnClickListener {
    final MakeWordWordMix mix;
    private final int row;
    private final int column;

    GridCellClickListener(MakeWordWordMix mix, int row, int column) {
        this.mix = mix;
        this.row = row;
        this.column = column;
    }

    @Override
    public void onClick(View v) {
        // The guessed flags are stored row by row, so row 2, column 3 maps to index 2 * COLUMNS +
        // 3.
        if (mix.guessed[row * MakeWordWordMix.COLUMNS + column]) {
            mix.showMessage(mix.wordViews[row][column].getText().toString(), mix
                    .lookupWord(mix.wordViews[row][column].getText().toString()
                            .toLowerCase().trim()), 1, R.drawable.info);
        }
    }
}

/*
 * Runnable that smoothly scrolls a scroll view vertically to the target view's top edge.
 */
package branerio.wordmake.makeword;

import android.view.View;
import android.widget.ScrollView;

class ScrollToViewRunnable implements Runnable {
    final MakeWordWordMix mix;
    private final ScrollView scrollView;
    private final View target;

    ScrollToViewRunnable(MakeWordWordMix mix, ScrollView scrollView, View target) {
        this.mix = mix;
        this.scrollView = scrollView;
        this.target = target;
    }

    @Override
    public void run() {
        // The target's top is read only when this runs, not when it is constructed.
        scrollView.smoothScrollTo(0, target.getTop());
    }
}

/*
 * One animation tick for DotsProgressBar: it moves the highlighted index by step, bounces at
 * either end, redraws the bar and posts the next tick 300 milliseconds later, so the highlight
 * sweeps back and forth.
 */
package branerio.wordmake.makeword;

/**
 * 
 * 
 *         DotsProgressBar Animator class, Animates the load screen.
 * 
 */
class DotsAnimator implements Runnable {
	final DotsProgressBar bar;

	DotsAnimator(DotsProgressBar _bar) {
		bar = _bar;
	}

	@Override
	public void run() {
		this.bar.position += this.bar.step;
		// Example with 6 dots: position climbs 0 to 5, then 6 is reset to 4 with step -1; falling
		// to -1 it is reset to 1 with step 1.
		if (this.bar.position < 0) {
			this.bar.position = 1;
			this.bar.step = 1;
		} else if (this.bar.position > (this.bar.dotCount - 1)) {
			// With fewer than two dots there is no second cell to bounce back to, so the highlight
			// restarts at 0 moving forward.
			if ((this.bar.dotCount - 2) >= 0) {
				this.bar.position = (this.bar.dotCount - 2);
				this.bar.step = -1;
			} else {
				this.bar.position = 0;
				this.bar.step = 1;
			}
		}
		this.bar.invalidate();
		this.bar.handler.postDelayed(this.bar.animator, 300);

	}
}

/*
 * When run, schedules the game screen's pending runnable to fire 440 milliseconds later.
 */
package branerio.wordmake.makeword;

import android.os.Handler;

class DelayedStartRunnable implements Runnable {
	final MakeWordWordMix mix;

	DelayedStartRunnable(MakeWordWordMix _mix) {
		mix = _mix;
	}

	@Override
	public void run() {
		// new Handler() binds to the calling thread's Looper, so run must execute on a thread that
		// has one, such as the main thread.
		new Handler().postDelayed(this.mix.pendingRunnable, 440);

	}
}

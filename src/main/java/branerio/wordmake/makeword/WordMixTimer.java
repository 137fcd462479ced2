/*
 * Countdown timer that drives the round clock. Each tick lowers the game's remaining seconds,
 * redraws the time label as MM:SS, and gives up the round at zero. The round is also given up when
 * the timer finishes.
 */
package branerio.wordmake.makeword;

import android.graphics.Typeface;
import android.os.CountDownTimer;

class WordMixTimer extends CountDownTimer {
    final MakeWordWordMix mix;

    WordMixTimer(MakeWordWordMix mix, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mix = mix;
    }

    @Override
    public void onFinish() {
        mix.giveUp();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The clock counts its own seconds rather than using millisUntilFinished, and it stops at
        // zero.
        if (mix.remainingSeconds > 0) {
            mix.remainingSeconds = mix.remainingSeconds - 1;
        }
        // Example: 125 seconds gives 2 minutes and 5 seconds, shown as 02:05.
        int minutes = mix.remainingSeconds / 60;
        int seconds = mix.remainingSeconds - minutes * 60;
        String timeString = "" + minutes;
        timeString = minutes < 10 ? "0" + timeString : timeString;
        timeString += ":";
        timeString += seconds < 10 ? "0" + seconds : "" + seconds;
        mix.timeText.setTypeface(Typeface.createFromAsset(mix.getAssets(), "rus.ttf"));
        mix.timeText.setText(mix.getString(R.string.time) + " " + timeString);
        if (mix.remainingSeconds <= 0) {
            mix.roundTimer.cancel();
            mix.giveUp();
            mix.timeText.clearAnimation();
        }
        // During the last nine seconds the label animates, and if sound is on a warning sound
        // plays on each tick.
        if (mix.remainingSeconds < 10 && mix.remainingSeconds > 0) {
            mix.animateOut(mix.timeText);
            if (MakeWordWordMix.soundPool != null && mix.soundEnabled) {
                MakeWordWordMix.soundPool.play(MakeWordWordMix.timeUpSound, 1, 1, 1, 0, 1f);
            }
        }
    }
}

/*
 * Runnable that clears the typed letters on the shared game object when run.
 */
package branerio.wordmake.makeword;

class DelayedRefresh implements Runnable {
    final MakeWordWordMix mix;

    DelayedRefresh(MakeWordWordMix mix) {
        this.mix = mix;
    }

    @Override
    public void run() {
        mix.clearTyped();
    }
}

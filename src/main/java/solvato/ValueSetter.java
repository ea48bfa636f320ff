/*
 * Stops playback on the owner's player2, passing along the sampleclick flag given at construction.
 */
package solvato;

final class ValueSetter implements Runnable {
    private boolean sampleclick;
    private DualSoundPlayer owner;

    ValueSetter(DualSoundPlayer owner, boolean sampleclick) {
        this.owner = owner;

        this.sampleclick = sampleclick;
    }

    public final void run() {
        owner.player2.stopPlayback(sampleclick);
    }
}

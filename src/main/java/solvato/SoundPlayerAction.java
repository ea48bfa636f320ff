/*
 * MIDI handler that moves keyboard focus to the song table of the mixer's first sound player when
 * the second data byte is above 64; a value of 64 or less does nothing.
 */
package solvato;

final class SoundPlayerAction extends OverridableAction {
    @Override
    public final void actionPerformed(MidiShortMessage midishortmessage, int i) {
        if (midishortmessage.getData2() > 64) {
            SoundPlayerPanel soundplayerpanel = owner.getSoundPlayer1();
            soundplayerpanel.getSongControl().getTable().requestFocus();
        }
    }

    SoundPlayerAction(MidiMixerPanel midimixerpanel) {
        super();
        owner = midimixerpanel;
    }

    private MidiMixerPanel owner;
}

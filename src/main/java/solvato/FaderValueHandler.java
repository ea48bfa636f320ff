/*
 * MIDI handler that passes a control change message's second data byte to the mixer's crossfader;
 * the deck argument is ignored.
 */
package solvato;

/**
 * Fader reacts on control change
 */
final class FaderValueHandler extends OverridableAction
{
    FaderValueHandler(MidiConsoleMapper owner)
    {
    }

    @Override
    public final void actionPerformed(MidiShortMessage mm, int deck)
    {
	int currentData2 = mm.getData2();

	MixerPanel.getInstance().getMidPanel().getCrossfader().setFromMidi(currentData2);
    }
}

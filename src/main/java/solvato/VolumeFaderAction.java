/*
 * MIDI action that sets a deck volume from data2: 0 gives 0, 64 gives 5000 and 127 gives 9921.875
 * on the slider.
 */
package solvato;

final class VolumeFaderAction extends OverridableAction
{

    VolumeFaderAction(MidiConsoleMapper deckpanel)
    {
    }

    public final void actionPerformed(MidiShortMessage midishortmessage, int i)
    {
        VolumeSlider volumeslider1;  int j = midishortmessage.getData2();
        // Only player 1 goes to the left panel; any other i, including 0, drives the right panel's
        // slider.
        if(i == 1) volumeslider1 = MixerPanel.getInstance().getLeftPanel().getVolumeSlider(); 
        else { volumeslider1 = MixerPanel.getInstance().getRightPanel().getVolumeSlider(); }
        // scale the 7-bit MIDI value to the slider range
        volumeslider1.setValue((double)j * 10000D / 128D);
    }
}

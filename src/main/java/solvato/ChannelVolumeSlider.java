/*
 * Slider with range 0 to 200 that sends each value change to its compressor panel as the parameter
 * for the channel it was built with. The drag and preference hooks do nothing, and the mapped
 * value is the raw value.
 */
package solvato;

import javax.swing.event.ChangeEvent;

public final class ChannelVolumeSlider extends BoundedSlider
{
    private int channel;
    private CompressorPanel compressorPanel;

    public ChannelVolumeSlider(CompressorPanel compressorPanel, int channel)
    {
        super(null);
        this.setMinimum(0);
        this.setMaximum(200);
        this.compressorPanel = compressorPanel;
        this.channel = channel;
    }

    public final void stateChanged(ChangeEvent event)
    {
        // Passes the raw value, from 0 to 200, keyed by this slider's channel.
        this.compressorPanel.setParameter(this.channel, this.getValue());
    }

    public final void onDragStart()
    {
    }

    @Override
    public final void onDragEnd()
    {
    }

    @Override
    public final void savePreference()
    {
    }

    @Override
    public final int getMappedValue()
    {
        return this.getValue();
    }
}

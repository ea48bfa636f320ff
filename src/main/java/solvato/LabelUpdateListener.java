package solvato;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * listens to changes of a slider in the 'audio-setup' panel
 * and sets the associated label's text to the current value
 */
final class LabelUpdateListener implements ChangeListener 
{

	private String prefix;
	private AudioSetupPanel owner;
	
	LabelUpdateListener(AudioSetupPanel context, String prefix) 
	{
		super();
		this.owner = context;
		this.prefix = prefix;
	}

	/**
	 * method is called if slider value was changed
	 * and sets the text of the slider's associated
	 * label to current value
	 */
	public final void stateChanged(ChangeEvent ev)
	{
		// Always updates dspBufferSizeLabel from dspBufferSizeSlider, whichever slider fired. With
		// prefix "Buffer" and value 512 the text is "Buffer: 512".
		owner.dspBufferSizeLabel.setText(prefix + ": " + String.valueOf(owner.dspBufferSizeSlider.getValue()));
	}
}

/*
 * Abstract Swing panel that keeps references to one deck's mixer, EQ and effect controls and
 * drives them as a group; the constructor only fetches the preferences, so a subclass must create
 * every control. init loads the saved volume, gain, monitor volume, pan, mute and monitor state,
 * then pushes the slider values onward through refreshListeners, and refresh saves those same six
 * settings again. reset, stopAll and restoreDefaults call reset, stop or restoreDefault on the
 * controls, so any control still null at that point throws a NullPointerException.
 */
package solvato;

import com.solvato.preferences.SystemPreferences;

import javax.swing.JPanel;

/**
 * common base for panels holding the controls of a sound player
 */
public abstract class AbstractSoundPanel extends JPanel 
{

	/**
	 * Read by restoreDefaults to decide whether the gain knob may be reset.
	 */
	protected SystemPreferences preferences;
	protected SoundPlayerPanel soundPlayer;
	protected Player 				player;	
	protected VolumeSlider 			volumeSlider;
	protected MixerMuteButton 		muteButton;
	protected MonitorToggleButton 	monitorButton;
	
	
	/** slider for the low equalizer band */
	protected PercentSlider 	eqLowSlider;
	
	/** slider for the mid equalizer band */
	protected PercentSlider 	eqMidSlider; 		
	
	protected PercentSlider eqHighSlider;
	
	protected BoundedSlider gainKnob;
	protected BoundedSlider monitorVolumeSlider;
	protected BoundedSlider 	panKnob;
	protected BoundedSlider 	cutoffKnob;
	protected BoundedSlider 	resonanceKnob;
	protected BoundedSlider 	flanger;

	protected EqKillButton 	eqHighKillButton;
	
	protected EqKillButton 	eqMidKillButton;
	
	protected EqKillButton 	eqLowKillButton;

	protected FlangerToggleButton 	flangerButton;
	protected CutoffToggleButton 	cutoffButton;
	protected BeatDetectorToggleButton 		resonanceButton;
	
	public AbstractSoundPanel()
	{
		super();
		
		preferences = SystemPreferences.getInstance();
	}
	
	public final VolumeSlider getVolumeSlider() 
	{
		return volumeSlider;
	}


	public final MixerMuteButton getMuteButton() 
	{
		return muteButton;
	}


	public final BoundedSlider getPanKnob() 
	{
		return panKnob;
	}


	public final BoundedSlider getCutoffKnob() 
	{
		return cutoffKnob;
	}


	public final BoundedSlider getResonanceKnob() 
	{
		return resonanceKnob;
	}


	public final BoundedSlider getFlanger() 
	{
		return flanger;
	}


	public final BoundedSlider getGainKnob() 
	{
		return gainKnob;
	}


	public final PercentSlider getEqHighSlider() 
	{
		return eqHighSlider;
	}


	public final PercentSlider getEqLowSlider() 
	{
		return eqLowSlider;
	}


	public final PercentSlider getEqMidSlider() 
	{
		return eqMidSlider;
	}

	
	public final EqKillButton getEqHighKillButton() 
	{
		return eqHighKillButton;
	}


	public final EqKillButton getEqMidKillButton() 
	{
		return eqMidKillButton;
	}

	public final EqKillButton getEqLowKillButton() 
	{
		return eqLowKillButton;
	}


	public final BoundedSlider getMonitorVolumeSlider() 
	{
		return monitorVolumeSlider;
	}


	public final MonitorToggleButton getMonitorButton() 
	{
		return monitorButton;
	}


	/**
	 * Returns the same object as getMuteButton.
	 */
	public final MixerMuteButton getVolumeFader()
	{
		return muteButton;
	}	

    
    /**
     * resets all controls
     */
    public final void reset()
    {
    	// The volume slider is refreshed here, not reset like the other controls.
    	volumeSlider.refresh();
    	eqHighSlider.reset();
    	eqMidSlider.reset();
    	eqLowSlider.reset();
    	eqHighKillButton.reset();
    	eqMidKillButton.reset();
    	eqLowKillButton.reset();
    	gainKnob.reset();
    	panKnob.reset();
    	monitorVolumeSlider.reset();
    	cutoffKnob.reset();
    	flanger.reset();
    	resonanceKnob.reset();
    	cutoffButton.reset();
    	flangerButton.reset();
    	resonanceButton.reset();
    	monitorButton.reset();
    	muteButton.reset();
    }
 

	/**
	 * stops all controls
	 */
	public final void stopAll()
	{
		volumeSlider.stop();
		eqHighSlider.stop();
		eqMidSlider.stop();
		eqLowSlider.stop();
		eqHighKillButton.stop();
		eqMidKillButton.stop();
		eqLowKillButton.stop();
		gainKnob.stop();
		monitorVolumeSlider.stop();
		panKnob.stop();
		cutoffKnob.stop();
		flanger.stop();
		resonanceKnob.stop();
		cutoffButton.stop();
		flangerButton.stop();
		resonanceButton.stop();
		monitorButton.stop();
		muteButton.stop();
	}

    
    /**
     * restores the default GUI representation of the controls
     */
    public final void restoreDefaults()
    {
    	// Each EQ band goes back to 100 while volume, pan and monitor volume keep their values;
    	// gain is reset only when volume normalization is off, so a normalized gain stays as it
    	// is.
    	eqHighSlider.setValue(100);
    	eqMidSlider.setValue(100);
    	eqLowSlider.setValue(100);
    	eqHighKillButton.restoreDefault();
    	eqMidKillButton.restoreDefault();
    	eqLowKillButton.restoreDefault();
    	if(!preferences.isVolumeNormalization())
    		gainKnob.reset();
    	cutoffKnob.reset();
    	resonanceKnob.reset();
    	flanger.reset();
		flangerButton.restoreDefault();
		cutoffButton.restoreDefault();
		resonanceButton.restoreDefault();
    }



	/**
	 * @return Returns the resonanceButton.
	 */
	public final BeatDetectorToggleButton getResonanceButton() 
	{
		return resonanceButton;
	}


	/**
	 * @return Returns the cutoffButton.
	 */
	public final CutoffToggleButton getCutoffButton() 
	{
		return cutoffButton;
	}


	/**
	 * @return Returns the flangerButton.
	 */
	public final FlangerToggleButton getFlangerButton() 
	{
		return flangerButton;
	}


	/**
	 * Loads the saved mixer settings of the deck and hands all values to the player.
	 */
	public final void init()
	{
		// The casts below require gainKnob, monitorVolumeSlider and panKnob to be a GainSlider, a
		// MonitorVolumeSlider and a PanKnob, or they throw ClassCastException; every load runs
		// before refreshListeners so that the listeners see the loaded values.
		volumeSlider.loadMixerVolume();
		((GainSlider) gainKnob).loadGain();
		((MonitorVolumeSlider) monitorVolumeSlider).loadMonitorVolume();
		((PanKnob) panKnob).loadFromMixer();
		muteButton.loadState();
		monitorButton.loadState();
		refreshListeners();
	}


	/**
	 * Saves the mixer settings of the deck.
	 */
	public final void refresh()
	{
		// Mirrors the loads in init; EQ and effect values are not stored.
		volumeSlider.storeMixerVolume();
		gainKnob.savePreference();
		monitorVolumeSlider.savePreference();
		panKnob.savePreference();
		muteButton.saveState();
		monitorButton.saveState();
	}


	public final void refreshListeners()
	{
		// Each control is called through a BoundedSlider variable, and stateChanged gets a null
		// event, so no stateChanged may read its argument; volume, pan and monitor volume are not
		// pushed here.
		BoundedSlider boundedSlider;
		boundedSlider = eqHighSlider;
		boundedSlider.stateChanged(null);
		boundedSlider = eqMidSlider;
		boundedSlider.stateChanged(null);
		boundedSlider = eqLowSlider;
		boundedSlider.stateChanged(null);

		boundedSlider = gainKnob;
		boundedSlider.stateChanged(null);
		boundedSlider = cutoffKnob;
		boundedSlider.stateChanged(null);
		boundedSlider = resonanceKnob;
		boundedSlider.stateChanged(null);
		boundedSlider = flanger;
		boundedSlider.stateChanged(null);
	}

    
}

package solvato;

import javax.swing.event.ChangeEvent;

/**
 * This slider controls the monitor volume of the Mixer.
 *
 */
public final class MonitorVolumeSlider extends BoundedSlider {
  
  /**
   * Constructs and initializes the fader slider.
   */
  public MonitorVolumeSlider(Player newPlayer) {
    super(newPlayer);
    setMinimum(0);
    setMaximum(100);
    setValue(0);
    centerValue();
    loadImages("mixer,knob", "mon");
  }
  
  /**
   * Resets this slider to zero.
   */
  public final void centerValue() {
    setValue(0);
  }  
  
  /**
   * Passes the new value of the slider to the player as monitor level.
   * @param e the corresponding change event.
   */
  public final void stateChanged(ChangeEvent e) {
    // apply fader values to the player.
    owner.setVolumeMonitor(getValue() * 100);
  }

  /**
   * @return the monitor level.
   */
  public final int getMappedValue() {
    // Scales the 0 to 100 slider range by 100, e.g. 35 gives 3500, the same value that
    // stateChanged sends to the player.
    return (getValue() * 100);
  }
    
  /**
   * @see JComponent#getToolTipText()
   */
  public final String getToolTipText() {
    int sliderValue = getValue();
    String val = "";
    // Positive values get a plus sign, e.g. "+35", while zero stays "0".
    if (sliderValue > 0 && sliderValue != 0) {
      val = String.valueOf("+" + sliderValue);
    } else {
      val = String.valueOf(sliderValue);
    }
    String valDetail;
    if ((valDetail = getShortcutText()) != null) {
      val = val + " (" + valDetail + ")";
    }
    return (val);
  }

  /**
   * Loads the monitor volume from the settings.
   */
  public final void loadMonitorVolume() {
    setValue(preferences.getMixerMonitorVolume(owner.getPlayerId()));
  }
  
  /*
   * @see solvato.BoundedSlider#savePreference()
   */
  public final void savePreference() {
	  // Saves the raw slider value rather than the mapped one, so loadMonitorVolume restores it
	  // unscaled.
	  preferences.setMixerMonitorVolume(owner.getPlayerId(), getValue());
  }
}

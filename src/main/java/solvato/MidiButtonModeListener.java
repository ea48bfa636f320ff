package solvato;

/**
 * Forwards button mode changes to the MIDI output of the mixer panel
 */
final class MidiButtonModeListener implements ButtonModeListener {
  
  private MidiMixerPanel mmp;
  
  /**
   * Creates a new MidiButtonModeListener
   * 
   * @param mmp panel that sends the MIDI output
   */
  MidiButtonModeListener(MidiMixerPanel mmp) {
    this.mmp = mmp;
  }
  
  /** The ButtonMode changes */
  public final void buttonModeChanged(int mode) {
    // Mode 1 sends ccMessage24 as on. Every other mode sends it as off.
    if (mode == 1) {
      mmp.sendMidiOut(MidiMixerPanel.ccMessage24, true);
    } else {
      mmp.sendMidiOut(MidiMixerPanel.ccMessage24, false);
    }
  }
}

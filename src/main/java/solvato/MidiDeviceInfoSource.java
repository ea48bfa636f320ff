package solvato;

import javax.sound.midi.MidiDevice;

/**
 * Source of information about a MIDI device.
 *
 */
public interface MidiDeviceInfoSource {

  /**
   * Returns the name of the MIDI device.
   * @return the name of the MIDI device.
   */
  public String getName();

  /**
   * Returns the name of the controller configuration chosen for the MIDI device.
   * @return the configuration name, e.g. "bcd2000" or "manual".
   */
  public String getConfigName();
  
  /**
   * Returns the Java Sound MIDI device.
   */
  public MidiDevice getDevice();
}

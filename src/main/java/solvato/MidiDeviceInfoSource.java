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
   * Returns the description of the MIDI device.
   * @return the description of the MIDI device.
   */
  public String getDescription2();
  
  /**
   * Returns the Java Sound MIDI device.
   */
  public MidiDevice getDevice();
}

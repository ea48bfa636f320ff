package com.solvato.preferences.midi;

import com.solvato.preferences.UMPreferences;

import java.util.prefs.PreferenceChangeEvent;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.MidiUnavailableException;

/**
 * MIDI settings: the input device, the controller configuration (the receiver class)
 * and the selections of the MIDI settings panel.
 */
public class MidiPreferences extends UMPreferences
{
  // Singleton
  private static MidiPreferences instance = null;


  // Constructor //////////////////////////////////////////////
  private MidiPreferences()
  {
  }
  // Singleton
  public static synchronized MidiPreferences getInstance()
  {
    if( instance == null )
      instance = new MidiPreferences();
    return instance;
  }

  @Override
  protected int getKeyCount()
  {
    // This counts only the two keys written below. The three index keys are never defaulted; their
    // getters fall back to 0.
    return 2;
  }


  @Override
  protected void createDefaultPreferences()
  {
    // This writes back any stored device name or "", so an existing choice is kept.
    prefs.put( "midi.input_device", prefs.get( "midi.input_device", "" ) );
    prefs.put( "midi.controller", getMidiConfiguration() );
  }



  // Property Methods ////////////////////////////////////////

  /**
   * Returns the stored input device, looked up by its name among the devices
   * that have a transmitter; null if none is stored or it is not connected.
   */
  public MidiDevice getMidiInputDevice()
  {
    String name = prefs.get( "midi.input_device", "" );
    // An empty name means no device was chosen.
    if( name.equals( "" ) )
      return null;
    MidiDevice.Info[] infos = MidiSystem.getMidiDeviceInfo();
    for( int i = 0; i < infos.length; i++ )
    {
      if( infos[i].getName().equals( name ) )
      {
        try
        {
          MidiDevice device = MidiSystem.getMidiDevice( infos[i] );
          // A value of 0 means the device can only receive. -1 stands for unlimited transmitters
          // and is accepted.
          if( device.getMaxTransmitters() != 0 )
            return device;
        }
        catch( MidiUnavailableException e )
        {
          // A device that cannot be obtained is logged, and the search goes on with the next
          // entry.
          logger.warning( e.toString() );
        }
      }
    }
    return null;
  }

  public void setMidiInputDevice( MidiDevice device )
  {
    String name = "";
    // A null device or null info stores "", which getMidiInputDevice reads as no device.
    if( device != null && device.getDeviceInfo() != null )
      name = device.getDeviceInfo().getName();
    prefs.put( "midi.input_device", name );
  }

  /**
   * Returns the class name of the receiver of the configured controller, "" for none.
   */
  public String getMidiConfiguration()
  {
    return prefs.get( "midi.controller", "" );
  }

  public void setMidiController( Class receiverClass )
  {
    // null stores "", which getMidiConfiguration returns when no controller is set.
    prefs.put( "midi.controller", receiverClass == null ? "" : receiverClass.getName() );
  }

  public int midi_getMidiDeviceIndex()
  {
    return prefs.getInt( "midi.device_index", 0 );
  }

  public void midi_setMidiDeviceIndex( int index )
  {
    prefs.putInt( "midi.device_index", index );
  }

  public int midi_getManualMidiDeviceIndex()
  {
    return prefs.getInt( "midi.manual_device_index", 0 );
  }

  public void midi_setManualMidiDeviceIndex( int index )
  {
    prefs.putInt( "midi.manual_device_index", index );
  }

  public int midi_getManualMidiMapIndex()
  {
    return prefs.getInt( "midi.manual_map_index", 0 );
  }

  public void midi_setManualMidiMapIndex( int index )
  {
    prefs.putInt( "midi.manual_map_index", index );
  }

  @Override
  public void preferenceChange( PreferenceChangeEvent e )
  {
  }
}

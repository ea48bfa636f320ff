/*
 * Holds three Hercules console settings (midi mode, EQ mode and the pitch/volume swap) in the
 * inherited prefs store, each read with a default when unset; one lazily created instance is
 * shared.
 */
package com.solvato.midi.herculesdjconsole;

import com.solvato.preferences.UMPreferences;

import java.util.prefs.PreferenceChangeEvent;

/**
 * Settings of the Hercules DJ console: console mode, three button mode (EQ or FX)
 * and whether pitch and volume controls are swapped.
 */
public class MidiPreferences_HerculesConsole extends UMPreferences
{
  // Singleton
  private static MidiPreferences_HerculesConsole instance = null;


  // Constructor //////////////////////////////////////////////
  private MidiPreferences_HerculesConsole()
  {
  }
  // Singleton
  public static synchronized MidiPreferences_HerculesConsole getInstance()
  {
    // The method is synchronized, so concurrent first calls still create a single instance.
    if( instance == null )
      instance = new MidiPreferences_HerculesConsole();
    return instance;
  }

  @Override
  protected int getKeyCount()
  {
    // Matches the three keys that createDefaultPreferences writes.
    return 3;
  }


  @Override
  protected void createDefaultPreferences()
  {
    // Writes each current value back, so unset keys are stored with their defaults: midi_mode 0,
    // eq_mode true, swap_pitch_volume false.
    setMidiMode( getMidiMode() );
    setEqMode( isEqMode() );
    prefs.putBoolean( "swap_pitch_volume", isSwapPitchVolume() );
  }



  // Property Methods ////////////////////////////////////////

  public boolean isSwapPitchVolume()
  {
    return prefs.getBoolean( "swap_pitch_volume", false );
  }

  public void setSwapPitchVolume( boolean swap )
  {
    prefs.putBoolean( "swap_pitch_volume", swap );
  }

  public int getMidiMode()
  {
    return prefs.getInt( "midi_mode", 0 );
  }

  public void setMidiMode( int mode )
  {
    prefs.putInt( "midi_mode", mode );
  }

  public boolean isEqMode()
  {
    // With no stored value this is true, which the Hercules controller turns into three button
    // mode 0.
    return prefs.getBoolean( "eq_mode", true );
  }

  public void setEqMode( boolean eqMode )
  {
    prefs.putBoolean( "eq_mode", eqMode );
  }

  @Override
  public void preferenceChange( PreferenceChangeEvent e )
  {
  }
}

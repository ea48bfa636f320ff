/*
 * Holds the mapper settings as a lazily created singleton on top of UMPreferences: whether the
 * pitch bend buttons change the pitch value, false by default, and whether the EQ order preference
 * is used, true by default. The two settings are read from and written to prefs on each call.
 */
package com.solvato.midi.bcd2000;

import com.solvato.preferences.UMPreferences;

import java.util.prefs.PreferenceChangeEvent;

public class MidiPreferences_BCD2000 extends UMPreferences
{
  // Singleton
  private static MidiPreferences_BCD2000 instance = null;


  // Constructor //////////////////////////////////////////////
  private MidiPreferences_BCD2000()
  {
    init();
  }
  // Singleton
  public static synchronized MidiPreferences_BCD2000 getInstance()
  {
    if( instance == null )
      instance = new MidiPreferences_BCD2000();
    return instance;
  }

  private void init()
  {
  }

  @Override
  protected int getKeyCount()
  {
    // Returns 1, although two keys are read and written below.
    return 1;
  }


  @Override
  protected void createDefaultPreferences()
  {
    // Reads the stored value, or false if it is absent, and writes it back, so the key exists
    // afterwards with its current value.
    setChangePitchBendValue( isUsePitchBendButtonsForPitchValue() );
  }



  // Property Methods ////////////////////////////////////////

  public boolean isUsePitchBendButtonsForPitchValue()
  {
    return prefs.getBoolean( "use_pitch_bend_buttons_for_pitch_value", false );
  }

  public void setChangePitchBendValue( boolean value )
  {
    prefs.putBoolean( "use_pitch_bend_buttons_for_pitch_value", value );
  }

  public void setUseSolvaToEqOrder( boolean value )
  {
    prefs.putBoolean( "use_solvato_eq_order", value );
  }
  public boolean isUseSolvaToEQOrder()
  {
    // Defaults to true, so the listeners use the preferred EQ LED order until the value is set to
    // false.
    return prefs.getBoolean( "use_solvato_eq_order", true );
  }

  @Override
  public void preferenceChange( PreferenceChangeEvent e )
  {
  }
}

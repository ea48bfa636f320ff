/*
 * Stores four light-control settings (controller number, host, port, enabled flag) in a user
 * preferences node, with a single instance created on the first request. If the node has fewer
 * than four keys, creation writes back every getter's value, so missing keys get their defaults
 * and stored ones stay.
 */
package com.solvato.preferences;

import java.util.prefs.PreferenceChangeEvent;

/**
 * Settings of the light controller (MADRIX): the chosen controller, host, port
 * and whether the light control is switched on.
 */
public class LightPreferences extends UMPreferences
{
  // Singleton
  private static LightPreferences instance = null;


  // Constructor //////////////////////////////////////////////
  private LightPreferences()
  {
  }
  // Singleton
  public static synchronized LightPreferences getInstance()
  {
    // The method is synchronized, so two threads cannot each create an instance.
    if( instance == null )
      instance = new LightPreferences();
    return instance;
  }

  @Override
  protected int getKeyCount()
  {
    // Matches the four keys written below; a new setting needs both places updated.
    return 4;
  }


  @Override
  protected void createDefaultPreferences()
  {
    setLightController( getLightController() );
    setMadrixHost( getMadrixHost() );
    setMadrixPort( getMadrixPort() );
    setMadrixEnabled( isMadrixEnabled() );
  }



  // Property Methods ////////////////////////////////////////

  public int getLightController()
  {
    // Each getter falls back to a default when its key is absent: 0, "localhost", 80 and false.
    return prefs.getInt( "light.controller", 0 );
  }

  public void setLightController( int controller )
  {
    prefs.putInt( "light.controller", controller );
  }

  public String getMadrixHost()
  {
    return prefs.get( "light.madrix.host", "localhost" );
  }

  public void setMadrixHost( String host )
  {
    prefs.put( "light.madrix.host", host );
  }

  public int getMadrixPort()
  {
    return prefs.getInt( "light.madrix.port", 80 );
  }

  public void setMadrixPort( int port )
  {
    prefs.putInt( "light.madrix.port", port );
  }

  public boolean isMadrixEnabled()
  {
    return prefs.getBoolean( "light.madrix.enabled", false );
  }

  public void setMadrixEnabled( boolean enabled )
  {
    prefs.putBoolean( "light.madrix.enabled", enabled );
  }

  @Override
  public void preferenceChange( PreferenceChangeEvent e )
  {
  }
}

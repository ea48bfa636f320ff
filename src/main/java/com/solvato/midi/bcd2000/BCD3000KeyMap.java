/*
 * Fills the key map with a fixed table that turns incoming short messages into SolvaTo actions.
 * Most controls come as two entries whose first constructor argument is 1 and 2, matching the
 * Player 1 and Player 2 jog wheel entries. Shared mixer and GUI controls use the three-argument
 * form. Two BCD2000 MIDI preferences are read while the table is built: one decides whether the
 * pitch bend buttons map to the pitch value or pitch bend actions, the other whether the high and
 * low EQ messages keep or swap their actions.
 */
package com.solvato.midi.bcd2000;

import java.util.HashMap;

import solvato.ActionType;
import solvato.MidiKeyMap;
import solvato.MidiShortMessage;

/**
 * Default mapping between the MIDI messages of the BCD2000 and the SolvaTo
 * actions. Some entries depend on the BCD2000 MIDI preferences.
 */

public final class BCD3000KeyMap extends MidiKeyMap
{
  /**
   * Only passes the name on to MidiKeyMap; this class adds no state of its own.
   */
  public BCD3000KeyMap( final String name )
  {
    super( name );
  }

  @Override
  protected final void createDefaultMap()
  {
    // A fresh map replaces whatever midiStrokes held, so each call rebuilds the whole table from
    // the current preferences instead of adding to an older one.
    midiStrokes = new HashMap<>();

    // play and cue
    put( new MidiShortMessage( 1, 0, MidiKeyMap.noteOnStatus, 18 ), ActionType.ACTION_SP_PLAY );
    // Play is note-on 18 for the 1 side and 26 for the 2 side; the pairs below follow the same
    // pattern with their own data values.
    put( new MidiShortMessage( 2, 0, MidiKeyMap.noteOnStatus, 26 ), ActionType.ACTION_SP_PLAY );
    put( new MidiShortMessage( 1, 0, MidiKeyMap.noteOnStatus, 19 ), ActionType.ACTION_SP_CUE );
    put( new MidiShortMessage( 2, 0, MidiKeyMap.noteOnStatus, 27 ), ActionType.ACTION_SP_CUE );
    // The four pitch button messages are built once so that the preference check below can map the
    // same objects to either action set.
    MidiShortMessage pitchBendUp1 = new MidiShortMessage( 1, 0, MidiKeyMap.noteOnStatus, 3 );
    MidiShortMessage pitchBendUp2 = new MidiShortMessage( 2, 0, MidiKeyMap.noteOnStatus, 9 );
    MidiShortMessage pitchBendDown1 = new MidiShortMessage( 1, 0, MidiKeyMap.noteOnStatus, 2 );
    MidiShortMessage pitchBendDown2 = new MidiShortMessage( 2, 0, MidiKeyMap.noteOnStatus, 8 );

    // check if the pitch bend buttons are mapped to ACTION_SP_PITCH_VALUE
    if( MidiPreferences_BCD2000.getInstance().isUsePitchBendButtonsForPitchValue() )
    {
      // With the preference on, these messages map to the PITCH_VALUE actions; for example,
      // note-on 3 with first argument 1 yields ACTION_SP_PITCH_VALUE_UP.
      put( pitchBendUp1, ActionType.ACTION_SP_PITCH_VALUE_UP );
      put( pitchBendUp2, ActionType.ACTION_SP_PITCH_VALUE_UP );
      put( pitchBendDown1, ActionType.ACTION_SP_PITCH_VALUE_DOWN );
      put( pitchBendDown2, ActionType.ACTION_SP_PITCH_VALUE_DOWN );
    }
    else
    {
      // By default the buttons trigger the PITCH_BEND actions; the preference is read only while
      // the map is built, so a later change applies once it is rebuilt.
      put( pitchBendUp1, ActionType.ACTION_SP_PITCH_BEND_UP );
      put( pitchBendUp2, ActionType.ACTION_SP_PITCH_BEND_UP );
      put( pitchBendDown1, ActionType.ACTION_SP_PITCH_BEND_DOWN );
      put( pitchBendDown2, ActionType.ACTION_SP_PITCH_BEND_DOWN );
    }
    // The pitch faders are control changes 11 and 12, whatever the pitch button preference says.
    put( new MidiShortMessage( 1, 0, MidiKeyMap.controlChangeStatus, 11 ), ActionType.ACTION_SP_PITCH_FADER );
    put( new MidiShortMessage( 2, 0, MidiKeyMap.controlChangeStatus, 12 ), ActionType.ACTION_SP_PITCH_FADER );

    // Talkover and next
    put( new MidiShortMessage( 0, MidiKeyMap.noteOnStatus, 30 ), ActionType.ACTION_MIXER_TALKOVER_MANUAL );
    // Talkover and next use the three-argument form, without the leading 1 or 2, and are
    // registered once.
    put( new MidiShortMessage( 0, MidiKeyMap.noteOnStatus, 29 ), ActionType.ACTION_MIXER_NEXT );

    // loop, sync and search
    put( new MidiShortMessage( 1, 0, MidiKeyMap.noteOnStatus, 15 ), ActionType.ACTION_SP_SET_LOOP_IN );
    put( new MidiShortMessage( 2, 0, MidiKeyMap.noteOnStatus, 23 ), ActionType.ACTION_SP_SET_LOOP_IN );
    put( new MidiShortMessage( 1, 0, MidiKeyMap.noteOnStatus, 5 ), ActionType.ACTION_SP_SET_LOOP_OUT );
    put( new MidiShortMessage( 2, 0, MidiKeyMap.noteOnStatus, 11 ), ActionType.ACTION_SP_SET_LOOP_OUT );
    put( new MidiShortMessage( 1, 0, MidiKeyMap.noteOnStatus, 16 ), ActionType.ACTION_SP_SYNC_BPM );
    put( new MidiShortMessage( 2, 0, MidiKeyMap.noteOnStatus, 24 ), ActionType.ACTION_SP_SYNC_BPM );
    put( new MidiShortMessage( 1, 0, MidiKeyMap.noteOnStatus, 1 ), ActionType.ACTION_SP_SEARCH_FORWARD );
    put( new MidiShortMessage( 2, 0, MidiKeyMap.noteOnStatus, 7 ), ActionType.ACTION_SP_SEARCH_FORWARD );
    put( new MidiShortMessage( 1, 0, MidiKeyMap.noteOnStatus, 0 ), ActionType.ACTION_SP_SEARCH_BACKWARD );
    put( new MidiShortMessage( 2, 0, MidiKeyMap.noteOnStatus, 6 ), ActionType.ACTION_SP_SEARCH_BACKWARD );

    // PFL-Mix-Fader
    put( new MidiShortMessage( 0, MidiKeyMap.controlChangeStatus, 17 ), ActionType.ACTION_MIXER_PFL_MIX );

    // Equalizer
    MidiShortMessage eqLow1 = new MidiShortMessage( 1, 0, MidiKeyMap.controlChangeStatus, 5 );
    // Each EQ knob is a control change paired with a note-on kill button; they are built up front
    // so that the order preference decides only which action each gets.
    MidiShortMessage eqLow2 = new MidiShortMessage( 2, 0, MidiKeyMap.controlChangeStatus, 9 );
    MidiShortMessage eqLowKill1 = new MidiShortMessage( 1, 0, MidiKeyMap.noteOnStatus, 14 );
    MidiShortMessage eqLowKill2 = new MidiShortMessage( 2, 0, MidiKeyMap.noteOnStatus, 22 );
    MidiShortMessage eqMid1 = new MidiShortMessage( 1, 0, MidiKeyMap.controlChangeStatus, 4 );
    MidiShortMessage eqMid2 = new MidiShortMessage( 2, 0, MidiKeyMap.controlChangeStatus, 8 );
    MidiShortMessage eqMidKill1 = new MidiShortMessage( 1, 0, MidiKeyMap.noteOnStatus, 13 );
    MidiShortMessage eqMidKill2 = new MidiShortMessage( 2, 0, MidiKeyMap.noteOnStatus, 21 );
    MidiShortMessage eqHigh1 = new MidiShortMessage( 1, 0, MidiKeyMap.controlChangeStatus, 3 );
    MidiShortMessage eqHigh2 = new MidiShortMessage( 2, 0, MidiKeyMap.controlChangeStatus, 7 );
    MidiShortMessage eqHighKill1 = new MidiShortMessage( 1, 0, MidiKeyMap.noteOnStatus, 12 );
    MidiShortMessage eqHighKill2 = new MidiShortMessage( 2, 0, MidiKeyMap.noteOnStatus, 20 );

    // these are the same no matter what EQ order is chosen
    put( eqMid1, ActionType.ACTION_MIXER_EQ_MID );
    put( eqMid2, ActionType.ACTION_MIXER_EQ_MID );
    put( eqMidKill1, ActionType.ACTION_MIXER_EQ_MID_KILL );
    put( eqMidKill2, ActionType.ACTION_MIXER_EQ_MID_KILL );

    // With SolvaTo order, control change 3 with first argument 1 gives EQ_HIGH and 5 gives EQ_LOW.
    // Otherwise the two swap, so 3 gives EQ_LOW and 5 gives EQ_HIGH, and the kill notes 12 and 14
    // swap the same way.
    if( MidiPreferences_BCD2000.getInstance().isUseSolvaToEQOrder() )
    {
      put( eqHigh1, ActionType.ACTION_MIXER_EQ_HIGH );
      put( eqHigh2, ActionType.ACTION_MIXER_EQ_HIGH );
      put( eqHighKill1, ActionType.ACTION_MIXER_EQ_HIGH_KILL );
      put( eqHighKill2, ActionType.ACTION_MIXER_EQ_HIGH_KILL );

      put( eqLow1, ActionType.ACTION_MIXER_EQ_LOW );
      put( eqLow2, ActionType.ACTION_MIXER_EQ_LOW );
      put( eqLowKill1, ActionType.ACTION_MIXER_EQ_LOW_KILL );
      put( eqLowKill2, ActionType.ACTION_MIXER_EQ_LOW_KILL );
    }
    else
    {
      // In swapped order, the messages named high feed the low actions and the other way round;
      // the mid entries above stay as they are.
      put( eqHigh1, ActionType.ACTION_MIXER_EQ_LOW );
      put( eqHigh2, ActionType.ACTION_MIXER_EQ_LOW );
      put( eqHighKill1, ActionType.ACTION_MIXER_EQ_LOW_KILL );
      put( eqHighKill2, ActionType.ACTION_MIXER_EQ_LOW_KILL );

      put( eqLow1, ActionType.ACTION_MIXER_EQ_HIGH );
      put( eqLow2, ActionType.ACTION_MIXER_EQ_HIGH );
      put( eqLowKill1, ActionType.ACTION_MIXER_EQ_HIGH_KILL );
      put( eqLowKill2, ActionType.ACTION_MIXER_EQ_HIGH_KILL );
    }
    // The volume faders are control changes 0 and 2, while the crossfader below is one shared
    // three-argument entry.
    MidiShortMessage volume1 = new MidiShortMessage( 1, 0, MidiKeyMap.controlChangeStatus, 0 );
    MidiShortMessage volume2 = new MidiShortMessage( 2, 0, MidiKeyMap.controlChangeStatus, 2 );
    put( volume1, ActionType.ACTION_MIXER_VOLUME );
    put( volume2, ActionType.ACTION_MIXER_VOLUME );
    put( new MidiShortMessage( 0, MidiKeyMap.controlChangeStatus, 1 ), ActionType.ACTION_MIXER_CROSSFADER );

    // JOGWHEELS
    // Player 1
    put( new MidiShortMessage( 1, 0, MidiKeyMap.controlChangeStatus, 19 ), ActionType.ACTION_SP_JOGWHEEL );
    // Player 2
    put( new MidiShortMessage( 2, 0, MidiKeyMap.controlChangeStatus, 18 ), ActionType.ACTION_SP_JOGWHEEL );

    // mute and monitor
    put( new MidiShortMessage( 1, 0, MidiKeyMap.noteOnStatus, 17 ), ActionType.ACTION_MIXER_MUTE );
    put( new MidiShortMessage( 2, 0, MidiKeyMap.noteOnStatus, 25 ), ActionType.ACTION_MIXER_MUTE );
    // Monitor on/off is note-on 35 for the 1 side and 36 for the 2 side.
    put( new MidiShortMessage( 1, 0, MidiKeyMap.noteOnStatus, 35 ), ActionType.ACTION_MIXER_MONITOR_ONOFF );
    put( new MidiShortMessage( 2, 0, MidiKeyMap.noteOnStatus, 36 ), ActionType.ACTION_MIXER_MONITOR_ONOFF );

    // gain
    put( new MidiShortMessage( 1, 0, MidiKeyMap.controlChangeStatus, 6 ), ActionType.ACTION_MIXER_GAIN );
    put( new MidiShortMessage( 2, 0, MidiKeyMap.controlChangeStatus, 10 ), ActionType.ACTION_MIXER_GAIN );

    // effects
    put( new MidiShortMessage( 1, 0, MidiKeyMap.controlChangeStatus, 13 ), ActionType.ACTION_MIXER_EFFECTS_FLANGER );
    // Each side has a flanger and a cutoff knob: control changes 13 and 14 for the 1 side, 15 and
    // 16 for the 2 side.
    put( new MidiShortMessage( 1, 0, MidiKeyMap.controlChangeStatus, 14 ), ActionType.ACTION_MIXER_EFFECTS_CUTOFF );
    put( new MidiShortMessage( 2, 0, MidiKeyMap.controlChangeStatus, 15 ), ActionType.ACTION_MIXER_EFFECTS_FLANGER );
    put( new MidiShortMessage( 2, 0, MidiKeyMap.controlChangeStatus, 16 ), ActionType.ACTION_MIXER_EFFECTS_CUTOFF );

    // effect on/off buttons
    put( new MidiShortMessage( 1, 0, MidiKeyMap.noteOnStatus, 31 ), ActionType.ACTION_MIXER_EFFECTS_FLANGER_ONOFF );
    // The effect on/off buttons follow the same layout as note-ons 31 to 34.
    put( new MidiShortMessage( 1, 0, MidiKeyMap.noteOnStatus, 32 ), ActionType.ACTION_MIXER_EFFECTS_CUTOFF_ONOFF );
    put( new MidiShortMessage( 2, 0, MidiKeyMap.noteOnStatus, 33 ), ActionType.ACTION_MIXER_EFFECTS_FLANGER_ONOFF );
    put( new MidiShortMessage( 2, 0, MidiKeyMap.noteOnStatus, 34 ), ActionType.ACTION_MIXER_EFFECTS_CUTOFF_ONOFF );

    // switches the tool panel
    put( new MidiShortMessage( 0, MidiKeyMap.noteOnStatus, 4 ), ActionType.ACTION_GUI_CHANGE_TOOLSWITCHPANEL );
    // switches the console mode
    put( new MidiShortMessage( 0, MidiKeyMap.noteOnStatus, 10 ), ActionType.ACTION_MIDI_CHANGE_CONSOLE_MODE );

    // switches between pitch and time
    put( new MidiShortMessage( 0, MidiKeyMap.noteOnStatus, 28 ), ActionType.ACTION_SP_SWITCH_PITCH_TIME );

    // sample player slots
    put( new MidiShortMessage( 0, MidiKeyMap.noteOnStatus, 16 ), ActionType.ACTION_SAMPLEPLAYER_SLOT_1 );
    // Sample slots 1 and 2 are note-ons 16 and 24, built with the three-argument form.
    put( new MidiShortMessage( 0, MidiKeyMap.noteOnStatus, 24 ), ActionType.ACTION_SAMPLEPLAYER_SLOT_2 );
  }
}

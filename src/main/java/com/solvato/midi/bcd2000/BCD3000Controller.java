/*
 * Defines control-change messages for the switch keys and wires the deck and mixer buttons of both
 * players to LED output. createDeckListeners fetches player 1 and 2 panels and the left and right
 * mixer panels from singletons, stores each button in a field and registers a listener built with
 * this controller, so a mode change leads to a sendMidiOut call on this instance. Most of those
 * fields are inherited from BCD2000Controller; only the five declared here are new.
 * createSamplerActions maps the pitch/time switch action to SwitchDeckClickAction, which clicks
 * the sync buttons of both players.
 */
package com.solvato.midi.bcd2000;

import javax.sound.midi.Receiver;

import solvato.DualSoundPlayer;
import solvato.LoopToggleButton;
import solvato.AutomixToggleButton;
import solvato.ActionType;
import solvato.MixerMuteButton;
import solvato.MidiKeyMap;
import solvato.SoundPlayerPanel;
import solvato.MidiShortMessage;
import solvato.MixerPanel;

/**
 * Variant of the BCD2000 controller with its own LED listeners and its own
 * pitch/time switch action.
 */
public final class BCD3000Controller extends BCD2000Controller
{
  // MIDI messages of the switch keys
  public static final MidiShortMessage switchKeyA = new MidiShortMessage( 0, MidiKeyMap.controlChangeStatus, 18 );
  /**
   * The switch key messages share the first two arguments and differ only in the last one (18, 17,
   * 10, 9, 7 and 25).
   */
  public static final MidiShortMessage switchKeyB = new MidiShortMessage( 0, MidiKeyMap.controlChangeStatus, 17 );
  public static final MidiShortMessage switchKeyC = new MidiShortMessage( 0, MidiKeyMap.controlChangeStatus, 10 );
  public static final MidiShortMessage switchKeyD = new MidiShortMessage( 0, MidiKeyMap.controlChangeStatus, 9 );

  static
  {
    // created but not kept
    new MidiShortMessage( 0, MidiKeyMap.controlChangeStatus, 8 );
  }

  public static final MidiShortMessage switchKeyE = new MidiShortMessage( 0, MidiKeyMap.controlChangeStatus, 7 );
  public static final MidiShortMessage switchKeyF = new MidiShortMessage( 0, MidiKeyMap.controlChangeStatus, 25 );

  /**
   * These five fields hold the controls that have no inherited field; they are filled in
   * createDeckListeners.
   */
  private AutomixToggleButton modeSwitch;
  private MixerMuteButton mixerMuteOne;
  private MixerMuteButton mixerMuteTwo;
  private LoopToggleButton loopToggleOne;
  private LoopToggleButton loopToggleTwo;

  /**
   * @param controller the MIDI receiver
   * @param midiPort ignored, 1 is passed on instead
   */
  public BCD3000Controller( Receiver controller, int midiPort )
  {
    super( controller, 1 );
  }

  /**
   * Registers the LED listeners on the player and mixer controls.
   */
  @Override
  protected final void createDeckListeners()
  {
    // IDs 1 and 2 select the two players; every deck button below is taken from one of these two
    // panels.
    SoundPlayerPanel playerOne = DualSoundPlayer.getInstance().getPlayer( 1 );
    SoundPlayerPanel playerTwo = DualSoundPlayer.getInstance().getPlayer( 2 );

    cueLightsOne = playerOne.getPlayButton();
    // Each listener receives this controller and calls its sendMidiOut with the LED message it is
    // tied to.
    cueLightsOne.addButtonModeListener( new SendLedListenerX( this ) );

    cueLightsTwo = playerTwo.getPlayButton();
    cueLightsTwo.addButtonModeListener( new SendLedListenerZ( this ) );

    sampleLightsOne = playerOne.getCueButton();
    sampleLightsOne.addButtonModeListener( new LedListenerY( this ) );

    sampleLightsTwo = playerTwo.getCueButton();
    sampleLightsTwo.addButtonModeListener( new SecondCueLedListener( this ) );

    loopToggleOne = playerOne.getSideBar();
    loopToggleOne.addButtonModeListener( new SideBarLedListener( this ) );

    loopToggleTwo = playerTwo.getSideBar();
    loopToggleTwo.addButtonModeListener( new LedListenerU( this ) );

    // jogLights holds the left mixer panel and mixerLights the right one; the monitor, flanger,
    // cutoff, mute and EQ kill lookups below read these fields, so they must be assigned first.
    jogLights = MixerPanel.getInstance().getLeftPanel();
    mixerLights = MixerPanel.getInstance().getRightPanel();

    playerOneLights = jogLights.getMonitorButton();
    playerOneLights.addButtonModeListener( new MonitorLedListener( this ) );

    playerTwoLights = mixerLights.getMonitorButton();
    playerTwoLights.addButtonModeListener( new SendLedListenerT( this ) );

    faderLightsOne = jogLights.getFlangerButton();
    faderLightsOne.addButtonModeListener( new PlayerLedListener( this ) );

    faderLightsTwo = mixerLights.getFlangerButton();
    faderLightsTwo.addButtonModeListener( new SendLedListenerQ( this ) );

    loopLightsOne = jogLights.getCutoffButton();
    loopLightsOne.addButtonModeListener( new LedListenerR( this ) );

    loopLightsTwo = mixerLights.getCutoffButton();
    loopLightsTwo.addButtonModeListener( new SendLedListenerS( this ) );

    //MixerMute
    mixerMuteOne = jogLights.getMuteButton();
    mixerMuteOne.addButtonModeListener( new SendLedListenerE( this ) );

    mixerMuteTwo = mixerLights.getMuteButton();
    mixerMuteTwo.addButtonModeListener( new SendLedListenerF( this ) );

    // Equalizer
    buttonLightsTwoA = jogLights.getEqLowKillButton();
    // The low-kill buttons use the EQ-order listeners, so the LED they drive depends on the EQ
    // order preference at the time of each mode change.
    buttonLightsTwoA.addButtonModeListener( new EqOrderLedListenerReversed( this ) );

    buttonLightsTwoB = mixerLights.getEqLowKillButton();
    buttonLightsTwoB.addButtonModeListener( new EqOrderButtonListener( this ) );

    buttonLightsOneA = jogLights.getEqMidKillButton();
    buttonLightsOneA.addButtonModeListener( new SendLedListenerI( this ) );

    buttonLightsOneB = mixerLights.getEqMidKillButton();
    buttonLightsOneB.addButtonModeListener( new AbSendLedListenerL( this ) );

    buttonLightsThreeA = jogLights.getEqHighKillButton();
    // Because this is a BCD3000Controller, Java picks the more specific EqOrderLedListener
    // constructor, so the listener takes its controller path and not its owner path.
    buttonLightsThreeA.addButtonModeListener( new EqOrderLedListener( this ) );

    buttonLightsThreeB = mixerLights.getEqHighKillButton();
    buttonLightsThreeB.addButtonModeListener( new SecondHighKillLedListener( this ) );

    // mode switch of the mid panel
    modeSwitch = MixerPanel.getInstance().getMidPanel().getFadingPanel().getFadeToggle();
    modeSwitch.addButtonModeListener( new SwitchLedListener( this ) );
  }

  /**
   * Replaces the pitch/time switch action with one that clicks the buttons of
   * both players.
   */
  @Override
  protected final void createSamplerActions()
  {
    SwitchDeckClickAction switchDecksAction = new SwitchDeckClickAction( this );

    // Only the pitch/time switch key is mapped here, and it is mapped to the action that clicks
    // both players' sync buttons.
    actionMap.put( ActionType.ACTION_SP_SWITCH_PITCH_TIME, switchDecksAction );
  }
}

/*
 * Maps an attached DJ console's MIDI controls to player and mixer actions and sends button states
 * back to the console's lights. The constructor passes the output receiver and channel to
 * MidiConsoleMapper, sets the jog sensitivity, calls createPitchTimer and attaches LED listeners
 * to the deck and mixer buttons. Only after that does it push the initial light states, because
 * initConsoleButtons uses the buttons that createDeckListeners stores. createDefaultActions fills
 * the action map with this package's action objects and the inherited helpers. Jog-wheel messages
 * become pitch changes scaled by how fast ticks follow each other, or frame-search steps once
 * enough movement has built up.
 */
package com.solvato.midi.bcd2000;

import javax.sound.midi.Receiver;

import solvato.ActionType;
import solvato.BoundedSlider;
import solvato.DualSoundPlayer;
import solvato.MidiConsoleMapper;
import solvato.MidiKeyMap;
import solvato.MidiShortMessage;
import solvato.MixerPanel;
import solvato.SoundPlayerPanel;

public class BCD2000Controller extends MidiConsoleMapper
{

    //Console Main Buttons
   protected MidiShortMessage pitchFaderButton = new MidiShortMessage(0, MidiKeyMap.controlChangeStatus, 0x11);
    protected MidiShortMessage pitchTimeButton = new MidiShortMessage(0, MidiKeyMap.controlChangeStatus, 0x12);
    public MidiShortMessage talkoverButton = new MidiShortMessage(0, MidiKeyMap.controlChangeStatus, 0x09);
    public MidiShortMessage monitorButton = new MidiShortMessage(0, MidiKeyMap.controlChangeStatus, 0x0a);
    
    //Console Button Lights
    public static final MidiShortMessage LIGHT_CC_19 = new MidiShortMessage(0, MidiKeyMap.controlChangeStatus, 0x13);
    public static final MidiShortMessage LIGHT_CC_11 = new MidiShortMessage(0, MidiKeyMap.controlChangeStatus, 0x0b);
    public static final MidiShortMessage LIGHT_CC_7 = new MidiShortMessage(0, MidiKeyMap.controlChangeStatus, 0x07);

    static
    {
        new MidiShortMessage(0, MidiKeyMap.controlChangeStatus, 0x08);
        new MidiShortMessage(0, MidiKeyMap.controlChangeStatus, 0x15);
        new MidiShortMessage(0, MidiKeyMap.controlChangeStatus, 0x0D);
    }

    public static final MidiShortMessage LIGHT_CC_22 = new MidiShortMessage(0, MidiKeyMap.controlChangeStatus, 0x16);
    public static final MidiShortMessage LIGHT_CC_23 = new MidiShortMessage(0, MidiKeyMap.controlChangeStatus, 0x17);
    public static final MidiShortMessage LIGHT_CC_24 = new MidiShortMessage(0, MidiKeyMap.controlChangeStatus, 0x18);
    public static final MidiShortMessage LIGHT_CC_14 = new MidiShortMessage(0, MidiKeyMap.controlChangeStatus, 0x0e);
    public static final MidiShortMessage LIGHT_CC_15 = new MidiShortMessage(0, MidiKeyMap.controlChangeStatus, 0x0f);
    public static final MidiShortMessage LIGHT_CC_16 = new MidiShortMessage(0, MidiKeyMap.controlChangeStatus, 0x10);
    public static final MidiShortMessage LIGHT_CC_6 = new MidiShortMessage(0, MidiKeyMap.controlChangeStatus, 0x06);
    public static final MidiShortMessage LIGHT_CC_5 = new MidiShortMessage(0, MidiKeyMap.controlChangeStatus, 0x05);
    public static final MidiShortMessage LIGHT_CC_4 = new MidiShortMessage(0, MidiKeyMap.controlChangeStatus, 0x04);
    public static final MidiShortMessage LIGHT_CC_3 = new MidiShortMessage(0, MidiKeyMap.controlChangeStatus, 0x03);
    public static final MidiShortMessage LIGHT_CC_2 = new MidiShortMessage(0, MidiKeyMap.controlChangeStatus, 0x02);
    public static final MidiShortMessage LIGHT_CC_1 = new MidiShortMessage(0, MidiKeyMap.controlChangeStatus, 0x01);
    public static final MidiShortMessage LIGHT_CC_21 = new MidiShortMessage(0, MidiKeyMap.controlChangeStatus, 0x15);
    public static final MidiShortMessage LIGHT_CC_13 = new MidiShortMessage(0, MidiKeyMap.controlChangeStatus, 0x0D);

    // the lights by the names the LED listeners use (left channel / right channel)
    public static final MidiShortMessage highKillLed = LIGHT_CC_1, ledM = LIGHT_CC_14;
    /**
     * The aliases point to the same objects: midKillLed and ledI both send LIGHT_CC_2, ledN and
     * ledL both send LIGHT_CC_21, and ledR and ledS both send LIGHT_CC_13.
     */
    public static final MidiShortMessage lowKillLed = LIGHT_CC_6, ledK = LIGHT_CC_16;
    public static final MidiShortMessage midKillLed = LIGHT_CC_2, ledI = LIGHT_CC_2, ledN = LIGHT_CC_21, ledL = LIGHT_CC_21;
    public static final MidiShortMessage muteLed = LIGHT_CC_3, ledE = LIGHT_CC_3, ledF = LIGHT_CC_23;
    public static final MidiShortMessage flangerLed = LIGHT_CC_4, ledQ = LIGHT_CC_24;
    public static final MidiShortMessage cutoffLed = LIGHT_CC_5, ledR = LIGHT_CC_13, ledS = LIGHT_CC_13;
    public static final MidiShortMessage playLed = LIGHT_CC_19, cueLed = LIGHT_CC_11;
    public static final MidiShortMessage ledP = LIGHT_CC_11, ledT = LIGHT_CC_19, sideBarLed = LIGHT_CC_22;
    public static final MidiShortMessage ledG = LIGHT_CC_7;
    
    protected BoundedSlider leftMonitorSlider;
    protected BoundedSlider rightMonitorSlider;
    /**
     * Divides 10000 in jogwheelForPitching, so it must not be zero. The constructor's value of 15
     * gives steps of 666 and at most 15 extra pitch units.
     */
    protected int jogwheelSensitivity;

    public BCD2000Controller(Receiver outputReceiver, int bcd200ChannelID)
    {
        super(outputReceiver, bcd200ChannelID);
                
        jogwheelSensitivity = 15;
        //preference settings
        MidiPreferences_BCD2000.getInstance();
        
        // The order is timers, then button listeners, then initial lights. initConsoleButtons
        // calls into the button fields set by createDeckListeners and would hit nulls if it ran
        // earlier.
        createPitchTimer();
        createDeckListeners();
        initConsoleButtons();
    }

   /**
    * Helpers overridden in this class, such as _pitch, _eq, _sampler, _setLoopIn, _setLoopOut and
    * _monitorSwitch, register this class's versions. A subclass can therefore change one key's
    * action by overriding its helper.
    */
   @Override
   protected void createDefaultActions()
   {            
              
        _play();       
        _stop();
        _pitch();
        _volume();
        _crossfader();
        _eq();
        
        // The three EQ kill keys get this package's own toggle actions instead of inherited
        // helpers.
        ToggleSelectAction highKill = new ToggleSelectAction(this);
        put(ActionType.ACTION_MIXER_EQ_HIGH_KILL, highKill);
        
        EqMidKillAction midKill = new EqMidKillAction(this);
        put(ActionType.ACTION_MIXER_EQ_MID_KILL, midKill);
        
        ToggleMuteAction lowKill = new ToggleMuteAction(this);
        put(ActionType.ACTION_MIXER_EQ_LOW_KILL, lowKill);
        
        _searchForward();   
        _searchBackward();
        _jogwheel();
        
        PitchUpAction pitchUp = new PitchUpAction(this);
        put(ActionType.ACTION_SP_PITCH_VALUE_UP, pitchUp);
        PitchDownAction pitchDown = new PitchDownAction(this);
        put(ActionType.ACTION_SP_PITCH_VALUE_DOWN, pitchDown);        
        
        EffectsCutoffAction effectsCutoff = new EffectsCutoffAction(this);
        // Cutoff and flanger effects go straight into actionMap, while their on/off switches come
        // from the inherited helpers below.
        actionMap.put(ActionType.ACTION_MIXER_EFFECTS_CUTOFF,effectsCutoff);
        FaderOutputAction effectsFlanger = new FaderOutputAction(this);
        actionMap.put(ActionType.ACTION_MIXER_EFFECTS_FLANGER,effectsFlanger);
        _cutoff_onoff();
        _resonance_onoff();        
        _flanger_onoff();
        
        ChannelFaderAction gain = new ChannelFaderAction(this);
         actionMap.put(ActionType.ACTION_MIXER_GAIN,gain);        
        
        _setLoopIn();
        _setLoopOut();
        
        PflMixAction pflMix = new PflMixAction(this);
        put(ActionType.ACTION_MIXER_PFL_MIX, pflMix);
        
        // only for the root action map
        if (getActionMap().getParent() == null)
        {
            DeckSelectAction talkover = new DeckSelectAction(this);
            put(ActionType.ACTION_MIXER_TALKOVER_MANUAL, talkover);
        }
        
        _pitchBendUp();
        _pitchBendDown();
        _mute();
        _monitorSwitch();
        PlayerVolumeResetAction backToTop = new PlayerVolumeResetAction(this);
        put(ActionType.ACTION_SP_BACK_TO_TOP, backToTop);
        
        _changeToolSwitchPanel();
        _changeConsoleMode();
        _next();

        createSamplerActions();   
        
        _sampler();
       
        
   }

   /**
    * Hook for subclasses; here it only binds the pitch/time switch, and createDefaultActions calls
    * it just before _sampler.
    */
   protected void createSamplerActions()
   {
       SwitchPitchTimeAction switchPitchTime = new SwitchPitchTimeAction(this);
        actionMap.put(ActionType.ACTION_SP_SWITCH_PITCH_TIME, switchPitchTime);     
        
   }

   /**
    * Synchronized because lastTimeStamp is one field shared by both decks. Direction comes from
    * data2: above 64 raises pitch, 64 or below lowers it. The step is jogwheelPitchOffset plus a
    * bonus that grows as ticks arrive closer together.
    */
   @Override
   protected synchronized void jogwheelForPitching(int playerID, MidiShortMessage message)
   {
      // Because of this, the very first message has a gap of 0 and gets the largest bonus.
      if (lastTimeStamp == -1)// first use, initialize it
      {
         lastTimeStamp = message.getTimestamp();
      }
        // The deck's pitch timer is stopped here and started again just before the pitch is set,
        // so it runs again from each tick.
        if (this.pitchTimers[playerID - 1].isRunning())
        {
            this.pitchTimers[playerID - 1].stop();
        }

        int data2 = message.getData2();
        SoundPlayerPanel spp = getSoundPlayerPanelByPlayerID(playerID);
        // The base value is the panel's volume level plus 100.
        double percent = spp.getVolumeLevel() + 100.0;
        
        double newPitch;
                
      long currentTimeStamp = message.getTimestamp();
      long difference = currentTimeStamp - lastTimeStamp;
      
      if (difference > 10000)//if we stop turning for too long, don't apply add value !
      {
         difference = 10000;         
      }
      
      // Clamped to the range 0 to 10000, so equal or out-of-order timestamps count as no gap.
      if (difference <= 0)
      {
         difference = 0;          
      }

      long unitySize = 10000 / jogwheelSensitivity;
        // With sensitivity 15, unitySize is 666. A gap of 4000 gives 6000 / 666 = 9, no gap gives
        // 15, and a gap of 10000 or more gives 0.
        int addedValue = (int) ((10000 - difference) / unitySize);
        
        if (data2 > 64)
        {
            newPitch = percent + jogwheelPitchOffset + addedValue;
        }
        else
        {
            newPitch = percent - jogwheelPitchOffset - addedValue;
        }
        
        pitchTimers[playerID - 1].start();
        spp.getPlayer().setPitch(newPitch);
        
        // Stored after use, so the next gap is measured from the last jog message of either deck.
        lastTimeStamp = message.getTimestamp();
    }

   @Override
   protected void _pitch()
    {
        PlayerSlotAction pitchFaderAction = new PlayerSlotAction(this);
        put(ActionType.ACTION_SP_PITCH_FADER, pitchFaderAction);
    }
    
   /**
    * Stores the play, cue and mixer buttons of both decks in the inherited light fields and
    * attaches a listener to each one that sends its mode to a console light. Player 1 and the
    * mixer's left panel form the left side; player 2 and the right panel form the right side.
    */
   protected void createDeckListeners()
   {
       SoundPlayerPanel spp1 = DualSoundPlayer.getInstance().getPlayer(1);
       SoundPlayerPanel spp2 = DualSoundPlayer.getInstance().getPlayer(2);
       //define play button
       cueLightsOne = spp1.getPlayButton();
       cueLightsOne.addButtonModeListener(new SendLedListenerPlayLeft(this)); // play button listener
       cueLightsTwo = spp2.getPlayButton();
       cueLightsTwo.addButtonModeListener(new SendLedListenerPlayRight(this)); // play button listener       
       //define cue button
       sampleLightsOne = spp1.getCueButton();
       sampleLightsOne.addButtonModeListener(new SendLedListenerCueLeft(this)); // cue button listener
       sampleLightsTwo = spp2.getCueButton();
       sampleLightsTwo.addButtonModeListener(new SendLedListenerCueRight(this)); // cue button listener       
       // jogLights and mixerLights hold the mixer's left and right panels; the remaining buttons
       // are taken from them.
       jogLights = MixerPanel.getInstance().getLeftPanel();
       mixerLights = MixerPanel.getInstance().getRightPanel();
       
       faderLightsOne = jogLights.getFlangerButton();
       faderLightsOne.addButtonModeListener(new PlayerLedListener(this));
       faderLightsTwo = mixerLights.getFlangerButton();
       faderLightsTwo.addButtonModeListener(new SendLedListenerFaderRight(this));
       
       loopLightsOne = jogLights.getCutoffButton();
       loopLightsOne.addButtonModeListener(new SendLedListenerLoopLeft(this));
       loopLightsTwo = mixerLights.getCutoffButton();
       loopLightsTwo.addButtonModeListener(new SendLedListenerLoopRight(this));
       
       playerOneLights = jogLights.getMonitorButton();
       playerOneLights.addButtonModeListener(new MonitorLedListener(this));
       playerTwoLights = mixerLights.getMonitorButton();
       playerTwoLights.addButtonModeListener(new SendLedListenerPlayerRight(this));
       
       deckOneLights = jogLights.getMuteButton();
       deckOneLights.addButtonModeListener(new SendLedListenerDeckLeft(this));
       deckTwoLights = mixerLights.getMuteButton();
       deckTwoLights.addButtonModeListener(new SendLedListenerDeckRight(this));
       
       buttonLightsThreeA = jogLights.getEqHighKillButton();
       buttonLightsThreeA.addButtonModeListener(new SendLedListenerButtonThreeLeft(this));
       buttonLightsThreeB = mixerLights.getEqHighKillButton();
       buttonLightsThreeB.addButtonModeListener(new EqOrderLedListener(this));
       
       buttonLightsOneA = jogLights.getEqMidKillButton();
       buttonLightsOneA.addButtonModeListener(new SendLedListenerButtonOneLeft(this));
       buttonLightsOneB = mixerLights.getEqMidKillButton();
       buttonLightsOneB.addButtonModeListener(new SendLedListenerButtonOneRight(this));
       
       buttonLightsTwoA = jogLights.getEqLowKillButton();
       buttonLightsTwoA.addButtonModeListener(new SendLedListenerButtonTwoLeft(this));
       buttonLightsTwoB = mixerLights.getEqLowKillButton();
       buttonLightsTwoB.addButtonModeListener(new EqOrderLedListenerSwapped(this));
      
   }

    /**
     * Deck 1 selects the mixer's left panel and any other deck ID the right panel. Control type 2
     * is the high EQ slider, 1 the mid and 0 the low; any other type returns null.
     */
    protected static BoundedSlider findDeckControl(int deckID, int controlType)
   {
      BoundedSlider value = null;
      if( deckID==1)
      {
         if( controlType == 2)
         {
            value = MixerPanel.getInstance().getLeftPanel().getEqHighSlider();
         }
         else if( controlType == 1)
         {
                value = MixerPanel.getInstance().getLeftPanel().getEqMidSlider();
         }
         else if( controlType == 0)
         {
                value = MixerPanel.getInstance().getLeftPanel().getEqLowSlider();
         }
      }
      else
      {
         if(controlType == 2)
         {
            value = MixerPanel.getInstance().getRightPanel().getEqHighSlider();
         }
         else if( controlType==1)
         {
                value = MixerPanel.getInstance().getRightPanel().getEqMidSlider();
         }
         else if( controlType==0)
         {
                value = MixerPanel.getInstance().getRightPanel().getEqLowSlider();
         }
      }
      return value;

   }

    /**
     * Binds high, mid and low EQ to this package's action classes in place of the inherited
     * version of this helper.
     */
    @Override
    protected void _eq()
    {
        EqHighAction eqHigh = new EqHighAction(this);
        actionMap.put(ActionType.ACTION_MIXER_EQ_HIGH, eqHigh);  
        EqMidAction eqMid = new EqMidAction(this);
        actionMap.put(ActionType.ACTION_MIXER_EQ_MID, eqMid);  
        EqLowAction eqLow = new EqLowAction(this);
        actionMap.put(ActionType.ACTION_MIXER_EQ_LOW, eqLow);

    }
    
    @Override
   public void _sampler()
   {
      Deck1ToggleAction sampler1 = new Deck1ToggleAction(this);
      put(ActionType.ACTION_SAMPLEPLAYER_SLOT_1, sampler1);
       
      Deck2ToggleAction sampler2 = new Deck2ToggleAction(this);
      put(ActionType.ACTION_SAMPLEPLAYER_SLOT_2, sampler2);
   }

    @Override
    protected void _setLoopIn()
    {
          SetLoopInAction setLoopIn = new SetLoopInAction(this);
           put(ActionType.ACTION_SP_SET_LOOP_IN, setLoopIn);
    }
    
    @Override
    protected void _setLoopOut()
    {
          SetLoopOutAction setLoopOut = new SetLoopOutAction(this);
           put(ActionType.ACTION_SP_SET_LOOP_OUT, setLoopOut);
    }
    
    /**
     * Firing each button's mode change makes its LED listener send the current state, so the
     * console lights match the screen after connecting. The monitor, play, cue, three EQ kill and
     * cutoff buttons of both sides are refreshed; the flanger and mute buttons are not.
     */
    @Override
    public void initConsoleButtons()
    {
        logger.info("init Console Button Lights");
        
        this.playerOneLights.fireButtonModeChanged();
        this.playerTwoLights.fireButtonModeChanged();
        this.cueLightsOne.fireButtonModeChanged();
        this.cueLightsTwo.fireButtonModeChanged();
        this.sampleLightsOne.fireButtonModeChanged();
        this.sampleLightsTwo.fireButtonModeChanged();
        
        this.buttonLightsThreeA.fireButtonModeChanged();
        this.buttonLightsThreeB.fireButtonModeChanged();
        this.buttonLightsOneA.fireButtonModeChanged();
        this.buttonLightsOneB.fireButtonModeChanged();
        this.buttonLightsTwoA.fireButtonModeChanged();
        this.buttonLightsTwoB.fireButtonModeChanged();
        this.loopLightsOne.fireButtonModeChanged();
        this.loopLightsTwo.fireButtonModeChanged();
    }

    @Override
    protected void _monitorSwitch()
    {
        ToggleDeckButtonAction monitor = new ToggleDeckButtonAction(this);
        actionMap.put(ActionType.ACTION_MIXER_MONITOR_ONOFF, monitor);     

    }
    
    /**
     * Each tick adds its distance from the centre value: data2 66 adds 2 going forward, and data2
     * 63 adds 65 - 63 = 2 going backward. Both directions feed one counter. Once it reaches
     * jogwheelFrameSearchThreshold, the counter resets and one step is taken in the direction of
     * the message that crossed the threshold.
     */
    @Override
    protected void jogwheelForFrameSearching(int playerID, MidiShortMessage message)
    {
        boolean forward = false;
        int data2 = message.getMessage().getData2();
        if (data2 > 64)
        {
            forward = true;
            frameSearchAccumulator += data2 - 64;
        }
        else
        {
            frameSearchAccumulator += 65 - data2;
        }
        if(frameSearchAccumulator >= jogwheelFrameSearchThreshold)
      {
        frameSearchAccumulator = 0;
         if (forward)
         {
            SoundPlayerPanel spp = getSoundPlayerPanelByPlayerID(playerID);
            // Forward steps go through the volume fader's searchForward, backward steps through
            // the gain slider's trigger.
            spp.getVolumeFader().searchForward();
         }
         else
         {
            SoundPlayerPanel spp = getSoundPlayerPanelByPlayerID(playerID);
            spp.getGainSlider().trigger();
         }
      }
        
    }

    /**
     * Static helper that lets classes in this package send a light state through a controller's
     * sendMidiOut.
     */
    static void sendLight(BCD2000Controller controller, MidiShortMessage message, boolean on)
    {
        controller.sendMidiOut(message, on);
    }
}

/*
 * Maps a MIDI console onto the two sound players and the mixer panels. The constructor looks up
 * each GUI control, stores it in a field and attaches a listener that forwards the control's mode
 * to one note message. It then calls initConsoleButtons, which fires every one of those controls
 * and sends the focus note. createDefaultActions overrides the superclass hook to bind each
 * ActionType to an action object, and five of the underscore helpers it calls are replaced here.
 * clearAllLights sends zero-value control changes across a fixed range of numbers and then pauses.
 */
package com.solvato.midi.totalcontrol;

import java.util.logging.Level;

import javax.sound.midi.Receiver;

import solvato.ActionType;
import solvato.BoundedSlider;
import solvato.SoundPlayerPanel;
import solvato.DualSoundPlayer;
import solvato.LoopOutButton;
import solvato.LoopInButton;
import solvato.MidiCommand;
import solvato.MidiConsoleMapper;
import solvato.MidiKeyMap;
import solvato.MidiShortMessage;
import solvato.MixerPanel;
import solvato.PitchModeButton;

public final class TotalControlController extends MidiConsoleMapper
{
	/**
	 * Each message is built from 0, MidiKeyMap.noteOnStatus and a number written in hex or decimal
	 * (cueButtonNote's 61 sits between stopButtonNote's 0x3c, which is 60, and playButtonNote's
	 * 0x3e, which is 62). These five button notes and micNote are non-final instance fields, while
	 * the rest are static constants. That is why listeners read controller.stopButtonNote but
	 * TotalControlController.eqLowKillNote.
	 */
	protected MidiShortMessage playButtonNote = new MidiShortMessage(0, MidiKeyMap.noteOnStatus, 0x3e);
	public MidiShortMessage pauseButtonNote = new MidiShortMessage(0, MidiKeyMap.noteOnStatus, 0x4e);
	protected MidiShortMessage stopButtonNote = new MidiShortMessage(0, MidiKeyMap.noteOnStatus, 0x3c);
	public MidiShortMessage syncButtonNote = new MidiShortMessage(0, MidiKeyMap.noteOnStatus, 0x4c);
	protected MidiShortMessage cueButtonNote = new MidiShortMessage(0, MidiKeyMap.noteOnStatus, 61);
	public static final MidiShortMessage searchForwardNote = new MidiShortMessage(0, MidiKeyMap.noteOnStatus, 0x32);
	public static final MidiShortMessage searchBackwardNote = new MidiShortMessage(0, MidiKeyMap.noteOnStatus, 0x31);
	private static final MidiShortMessage auxButtonNote = new MidiShortMessage(0, MidiKeyMap.noteOnStatus, 48);
	public static final MidiShortMessage loopInNote = new MidiShortMessage(0, MidiKeyMap.noteOnStatus, 0x44);
	public static final MidiShortMessage loopOutNote = new MidiShortMessage(0, MidiKeyMap.noteOnStatus, 0x53);
	public static final MidiShortMessage monitorNote = new MidiShortMessage(0, MidiKeyMap.noteOnStatus, 0x54);
	public static final MidiShortMessage jogwheelNote = new MidiShortMessage(0, MidiKeyMap.noteOnStatus, 0x51);
	public static final MidiShortMessage pitchBendUpNote = new MidiShortMessage(0, MidiKeyMap.noteOnStatus, 0x50);
	public static final MidiShortMessage pitchBendDownNote = new MidiShortMessage(0, MidiKeyMap.noteOnStatus, 0x55);
	public static final MidiShortMessage pflNote = new MidiShortMessage(0, MidiKeyMap.noteOnStatus, 0x52);
	private static final MidiShortMessage aTrack1Note = new MidiShortMessage(0, MidiKeyMap.noteOnStatus, 56);
	private static final MidiShortMessage aTrack2Note = new MidiShortMessage(0, MidiKeyMap.noteOnStatus, 57);
	private static final MidiShortMessage aTrack3Note = new MidiShortMessage(0, MidiKeyMap.noteOnStatus, 72);
	private static final MidiShortMessage aTrack4Note = new MidiShortMessage(0, MidiKeyMap.noteOnStatus, 73);
	public static final MidiShortMessage eqKillNote = new MidiShortMessage(0, MidiKeyMap.noteOnStatus, 0x33);
	public static final MidiShortMessage eqHighKillNote = new MidiShortMessage(0, MidiKeyMap.noteOnStatus, 0x3a);
	public static final MidiShortMessage eqMidKillNote = new MidiShortMessage(0, MidiKeyMap.noteOnStatus, 0x4a);
	public static final MidiShortMessage eqLowKillNote = new MidiShortMessage(0, MidiKeyMap.noteOnStatus, 0x3b);
	public static final MidiShortMessage effectsFlangerNote = new MidiShortMessage(0, MidiKeyMap.noteOnStatus, 0x4b);
	public static final MidiShortMessage effectsCutoffNote = new MidiShortMessage(0, MidiKeyMap.noteOnStatus, 0x45);
	public static final MidiShortMessage effectsResonanceNote = new MidiShortMessage(0, MidiKeyMap.noteOnStatus, 0x46);
	private static final MidiShortMessage faderKillNote = new MidiShortMessage(0, MidiKeyMap.noteOnStatus, 71);
	private static final MidiShortMessage ch1DimmerKillNote = new MidiShortMessage(0, MidiKeyMap.noteOnStatus, 2);
	private static final MidiShortMessage ch2DimmerKillNote = new MidiShortMessage(0, MidiKeyMap.noteOnStatus, 1);
	private static final MidiShortMessage ch3DimmerKillNote = new MidiShortMessage(0, MidiKeyMap.noteOnStatus, 21);
	private static final MidiShortMessage ch4DimmerKillNote = new MidiShortMessage(0, MidiKeyMap.noteOnStatus, 13);
	public static final MidiShortMessage crossfaderNote = new MidiShortMessage(0, MidiKeyMap.noteOnStatus, 53);
	public static final MidiShortMessage volumeNote = new MidiShortMessage(0, MidiKeyMap.noteOnStatus, 0x40);
	public static final MidiShortMessage player1FocusNote = new MidiShortMessage(0, MidiKeyMap.noteOnStatus, 63);
	public static final MidiShortMessage player2FocusNote = new MidiShortMessage(0, MidiKeyMap.noteOnStatus, 0x4f);
	private static final MidiShortMessage ch1FaderFocusNote = new MidiShortMessage(0, MidiKeyMap.noteOnStatus, 0x37);
	private static final MidiShortMessage ch2FaderFocusNote = new MidiShortMessage(0, MidiKeyMap.noteOnStatus, 66);
	public static final MidiShortMessage player1LoopNote = new MidiShortMessage(0, MidiKeyMap.noteOnStatus, 0x36);
	public static final MidiShortMessage player2LoopNote = new MidiShortMessage(0, MidiKeyMap.noteOnStatus, 65);
	public static final MidiShortMessage browseNote = new MidiShortMessage(0, MidiKeyMap.noteOnStatus, 0x34);
	public static final MidiShortMessage playlistLoadNote = new MidiShortMessage(0, MidiKeyMap.noteOnStatus, 67);
	private MidiShortMessage micNote = new MidiShortMessage(0, MidiKeyMap.noteOnStatus, 77);
	protected BoundedSlider player1Led;
	protected BoundedSlider player2Led;
	protected int midiChannel;
	/**
	 * These fields hold, per player, the echo control, the filter control and the waveform view;
	 * each gets a listener in the constructor and is fired again by initConsoleButtons.
	 */
	private LoopInButton player1CueListener;
	private LoopInButton player2CueListener;
	private LoopOutButton player1PlayListener;
	private LoopOutButton player2PlayListener;
	private PitchModeButton player1SoundListener;
	private PitchModeButton player2SoundListener;

	public TotalControlController(Receiver receiver, int midiInPortId)
	{
		super(receiver, 1);
		midiChannel = 15;
		MidiPreferences_TotalControl.getInstance();
		createPitchTimer();
		// Each control below is fetched from the singleton player or mixer panels and paired with
		// one listener, and that pairing fixes which note it drives. For example, player 1's cue
		// button drives stopButtonNote through Deck1ModeListener, and player 1's filter control
		// drives eqLowKillNote through Deck1LoopModeListener.
		SoundPlayerPanel player1 = DualSoundPlayer.getInstance().
				getPlayer(1);
		SoundPlayerPanel player2 = DualSoundPlayer.getInstance().
				getPlayer(2);
		cueLightsOne = player1.getPlayButton();
		cueLightsOne.addButtonModeListener(new LoopModeListener(this));
		cueLightsTwo = player2.getPlayButton();
		cueLightsTwo.addButtonModeListener(new Player2TempoModeListener(this));
		sampleLightsOne = player1.getCueButton();
		sampleLightsOne.addButtonModeListener(new Deck1ModeListener(this));
		sampleLightsTwo = player2.getCueButton();
		sampleLightsTwo.addButtonModeListener(new Player2SyncModeListener(this));
		player1CueListener = player1.getEchoControl();
		player1CueListener.addButtonModeListener(new Player1EchoModeListener(this));
		player2CueListener = player2.getEchoControl();
		player2CueListener.addButtonModeListener(new Player2EchoModeListener(this));
		player1PlayListener = player1.getFilterControl();
		player1PlayListener.addButtonModeListener(new Deck1LoopModeListener(this));
		player2PlayListener = player2.getFilterControl();
		player2PlayListener.addButtonModeListener(new Deck2ModeListener(this));
		// jogLights is the mixer's left panel and mixerLights the right one. Each button below is
		// fetched from both, so the left and right copies of the same control get separate
		// listeners and separate notes.
		jogLights = MixerPanel.getInstance().getLeftPanel();
		mixerLights = MixerPanel.getInstance().getRightPanel();
		deckOneLights = jogLights.getMuteButton();
		deckOneLights.addButtonModeListener(new Player1VolumeModeListener(this));
		deckTwoLights = mixerLights.getMuteButton();
		deckTwoLights.addButtonModeListener(new Player2VolumeModeListener(this));
		eqLightsOne = jogLights.getResonanceButton();
		eqLightsOne.addButtonModeListener(new Player1EqModeListener(this));
		eqLightsTwo = mixerLights.getResonanceButton();
		eqLightsTwo.addButtonModeListener(new MasterModeListener(this));
		buttonLightsThreeA = jogLights.getEqHighKillButton();
		buttonLightsThreeA.addButtonModeListener(new Player1PitchModeListener(this));
		buttonLightsThreeB = mixerLights.getEqHighKillButton();
		buttonLightsThreeB.addButtonModeListener(new Player2PitchModeListener(this));
		playerOneLights = jogLights.getMonitorButton();
		playerOneLights.addButtonModeListener(new Player1CueModeListener(this));
		playerTwoLights = mixerLights.getMonitorButton();
		playerTwoLights.addButtonModeListener(new Player2CueModeListener(this));
		loopLightsOne = jogLights.getCutoffButton();
		loopLightsOne.addButtonModeListener(new Player1LoopButtonModeListener(this));
		loopLightsTwo = mixerLights.getCutoffButton();
		loopLightsTwo.addButtonModeListener(new Player2LoopButtonModeListener(this));
		buttonLightsOneA = jogLights.getEqMidKillButton();
		buttonLightsOneA.addButtonModeListener(new Player1BrowseModeListener(this));
		buttonLightsOneB = mixerLights.getEqMidKillButton();
		buttonLightsOneB.addButtonModeListener(new SearchModeListener(this));
		faderLightsOne = jogLights.getFlangerButton();
		faderLightsOne.addButtonModeListener(new Player1FaderModeListener(this));
		faderLightsTwo = mixerLights.getFlangerButton();
		faderLightsTwo.addButtonModeListener(new Player2FaderModeListener(this));
		// The waveform views come from getSoundPlayer1 and getSoundPlayer2 rather than from the
		// player1 and player2 locals used above.
		player1SoundListener = getSoundPlayer1().getWaveformView();
		player1SoundListener.addButtonModeListener(new Player1SoundModeListener(this));
		player2SoundListener = getSoundPlayer2().getWaveformView();
		player2SoundListener.addButtonModeListener(new Deck2LoopModeListener(this));
		// This call must stay last. initConsoleButtons calls fireButtonModeChanged on
		// player1CueListener and every other control assigned above, so calling it earlier would
		// dereference fields that are still null.
		initConsoleButtons();
	}

	/**
	 * Registers the action for each ActionType. The helpers overridden in this class (_pitch,
	 * _crossfader, _monitorSwitch, _setLoopIn and _setLoopOut) resolve to the versions below,
	 * while the other underscore helpers come from the superclass. Some entries go through put and
	 * others straight into actionMap.
	 */
	@Override
	protected final void createDefaultActions()
	{
		_play();
		_pause();
		_stop();
		_pitch();
		_volume();
		_crossfader();
		_eq();
		put(ActionType.ACTION_MIXER_EQ_HIGH_KILL, new ToggleSelectionAction(this));
		put(ActionType.ACTION_MIXER_EQ_MID_KILL, new PlayerLToggleAction(this));
		put(ActionType.ACTION_MIXER_EQ_LOW_KILL, new PlayerMToggleAction(this));
		_searchForward();
		_searchBackward();
		_monitorSwitch();
		_jogwheel();
		_pitchBendUp();
		_pitchBendDown();
		put(ActionType.ACTION_SP_PITCH_VALUE_UP, new PlayerIncrementAction(this));
		put(ActionType.ACTION_SP_PITCH_VALUE_DOWN, new MinorTickDecreaseAction(this));
		// The continuous effect values for cutoff, flanger and resonance are bound here, while
		// their on/off switches are bound separately by the three helpers that follow.
		actionMap.put(ActionType.ACTION_MIXER_EFFECTS_CUTOFF, new ParameterValueAction(this));
		actionMap.put(ActionType.ACTION_MIXER_EFFECTS_FLANGER, new FaderValueAction(this));
		actionMap.put(ActionType.ACTION_MIXER_EFFECTS_RESONANCE, new SecondFaderValueAction(this));
		_cutoff_onoff();
		_resonance_onoff();
		_flanger_onoff();
		actionMap.put(ActionType.ACTION_MIXER_GAIN, new PlayerValueAction(this));
		_setLoopIn();
		_setLoopOut();
		put(ActionType.ACTION_MIXER_PFL_MIX, new PFLAction(this));
		_next();
		actionMap.put(ActionType.ACTION_PL_SCROLL, new FocusedPlayerAction(this));
		actionMap.put(ActionType.ACTION_PL_LOAD_SELECTED_PLAYLIST_FILE, new FocusedPanelAction(this));
		actionMap.put(ActionType.ACTION_GUI_SET_PLAYER_FOCUS_TO_PLAYER1, new DeckSyncAction(this));
		actionMap.put(ActionType.ACTION_GUI_SET_PLAYER_FOCUS_TO_PLAYER2, new Player2FocusAction(this));
		actionMap.put(ActionType.ACTION_MIXER_MASTER_VOLUME, new MasterControlAction(this));
		actionMap.put(ActionType.ACTION_SP_SWITCH_PITCH_TIME, new ThirdPlayerPanelInvokeAction(this));
	}

	/**
	 * This override is the crossfader registration that createDefaultActions actually uses, and it
	 * binds the crossfader to InvertedValueAction.
	 */
	@Override
	protected final void _crossfader()
	{
		actionMap.put(ActionType.ACTION_MIXER_CROSSFADER, new InvertedValueAction(this));
	}

	/**
	 * In this mapping ACTION_SP_PITCH_FADER is served by JogWheelAction, registered through put
	 * like the loop actions below.
	 */
	@Override
	protected final void _pitch()
	{
		put(ActionType.ACTION_SP_PITCH_FADER, new JogWheelAction(this));
	}

	/**
	 * Loop in and loop out use two different panel-invoke action classes;
	 * ThirdPlayerPanelInvokeAction, bound in createDefaultActions for the pitch/time switch, is a
	 * third.
	 */
	@Override
	protected final void _setLoopIn()
	{
		put(ActionType.ACTION_SP_SET_LOOP_IN, new PlayerPanelInvokeAction(this));
	}

	@Override
	protected final void _setLoopOut()
	{
		put(ActionType.ACTION_SP_SET_LOOP_OUT, new SecondPlayerPanelInvokeAction(this));
	}

	/**
	 * Fires every stored control in a fixed order: first the four per-player panel controls, then
	 * the paired player and mixer buttons, then the focus note, and finally the two waveform
	 * views. All of these fields are set only once the constructor reaches its last line.
	 */
	@Override
	public final void initConsoleButtons()
	{
		logger.info("init Console Button Lights");
		player1CueListener.fireButtonModeChanged();
		player2CueListener.fireButtonModeChanged();
		player1PlayListener.fireButtonModeChanged();
		player2PlayListener.fireButtonModeChanged();
		cueLightsOne.fireButtonModeChanged();
		cueLightsTwo.fireButtonModeChanged();
		sampleLightsOne.fireButtonModeChanged();
		sampleLightsTwo.fireButtonModeChanged();
		playerOneLights.fireButtonModeChanged();
		playerTwoLights.fireButtonModeChanged();
		loopLightsOne.fireButtonModeChanged();
		loopLightsTwo.fireButtonModeChanged();
		buttonLightsOneA.fireButtonModeChanged();
		buttonLightsOneB.fireButtonModeChanged();
		eqLightsOne.fireButtonModeChanged();
		eqLightsTwo.fireButtonModeChanged();
		deckOneLights.fireButtonModeChanged();
		deckTwoLights.fireButtonModeChanged();
		buttonLightsThreeA.fireButtonModeChanged();
		buttonLightsThreeB.fireButtonModeChanged();
		faderLightsOne.fireButtonModeChanged();
		faderLightsTwo.fireButtonModeChanged();
		SoundPlayerPanel focusedSoundPlayerPanel;
		// Only the focused player's focus note is sent, with the value true. For example, a
		// focused panel with id 2 sends player2FocusNote, and no focus note is sent for any id
		// other than 1 or 2. The other player's focus note is not sent false here.
		if ((focusedSoundPlayerPanel = getFocusedSoundPlayerPanel()).getPlayerId() == 1)
		{
			sendMidiOut(player1FocusNote, true);
		}
		else if (focusedSoundPlayerPanel.getPlayerId() == 2)
		{
			sendMidiOut(player2FocusNote, true);
		}
		player1SoundListener.fireButtonModeChanged();
		player2SoundListener.fireButtonModeChanged();
	}

	/**
	 * Binds ACTION_MIXER_MONITOR_ONOFF to ToggleButtonAction in place of the superclass
	 * registration.
	 */
	@Override
	protected final void _monitorSwitch()
	{
		actionMap.put(ActionType.ACTION_MIXER_MONITOR_ONOFF, new ToggleButtonAction(this));
	}

	/**
	 * Sends a control change with value 0 for each number from 48 to 86 inclusive, which is 39
	 * messages, and then blocks the calling thread for two seconds. The range includes every
	 * number used by the note constants above except 1, 2, 13 and 21.
	 */
	public final void clearAllLights()
	{
		// A single message object is rewritten by update on every pass of the loop instead of
		// creating a new message each time.
		MidiShortMessage message = new MidiShortMessage();
		for (int i = 48;i <= 86;i++)
		{
			// The arguments are 0, the control-change status byte, the loop counter and 0. For
			// example, the first pass sends number 48 with value 0 and the last pass sends number
			// 86.
			message.update(0, MidiCommand.CONTROL_CHANGE.statusByte, i, 0);
			sendMidiOut(message);
		}
		try
		{
			// The pause runs on the caller's thread. An interruption ends it early and is only
			// logged at WARNING level with an empty message.
			Thread.sleep(2000L);
		}
		catch (InterruptedException ex)
		{
			logger.log(Level.WARNING, "", ex);
		}
	}
}

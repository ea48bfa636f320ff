/*
 * Binds ActionType keys to action objects and drives console jogwheel and MIDI output for one
 * deck, with deckNumber choosing which main-view player it falls back to. The constructor
 * registers for preference changes, fills one ActionMap, creates pairs of Swing timers, then reads
 * the pitch-slider mode. Components receive the bindings through loadActionMap or getActionMap.
 * Jogwheel handlers turn relative encoder values into frame-search steps, pitch changes or row
 * moves in the file archive and playlists, and they share accumulator, direction and tick-count
 * fields across calls. Outgoing messages go through sendMidiOut with a per-instance increasing
 * timestamp, and static fields hold console-wide settings shared by every instance.
 */
package solvato;

import com.solvato.main.view.MainWindow;
import com.solvato.midi.herculesdjconsole.MidiPreferences_HerculesConsole;
import com.solvato.preferences.SystemPreferences;
import com.solvato.widgets.filearchive.ArchiveEntry;
import com.solvato.widgets.filearchive.FileArchivePanel;
import com.solvato.widgets.filearchive.FileArchiveTable;
import com.solvato.widgets.filearchive.FileArchiveTree;

import java.awt.AWTException;
import java.awt.Robot;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.PreferenceChangeEvent;
import java.util.prefs.PreferenceChangeListener;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.Receiver;
import javax.sound.midi.SysexMessage;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.tree.TreePath;

/**
 * Implements PreferenceChangeListener so that a change to a pitch-slider mode key in
 * SystemPreferences refreshes the per-player absolute or relative flags while the mapper is
 * running.
 */
public class MidiConsoleMapper implements PreferenceChangeListener {

	/**
	 * The sum of jogwheel tick magnitudes that jogwheelForFrameSearching needs before it takes one
	 * step. It is static, so every deck's mapper reads the same value.
	 */
	public static int jogwheelFrameSearchThreshold = 30;
	
	/**
	 * Base pitch change that jogwheelForPitching adds or subtracts before the scaled part, and the
	 * whole change in jogwheelForPitchingOld.
	 */
	public static double 	jogwheelPitchOffset 		 = 2.0;
	/**
	 * Multiplier for the value-dependent part of the jogwheel pitch change. With 10, the extra
	 * offset stays within 0 to 9 because of integer division by 63 or 65.
	 */
	public static int 		pitchRangeScale = 10;
	/**
	 * Cached copy of the console MIDI mode. getConsoleMode overwrites it from preferences on each
	 * call, so direct reads of this field can be stale.
	 */
	public static int consoleMode = 0;
	public static int threeButtonMode = 0; // 0 = eq
	public static float vinylSearchSpeed = 3.0f;
	
	/**
	 * Persists the mode through the Hercules console preferences first and then mirrors it in the
	 * static field, so the next getConsoleMode returns the same value.
	 */
	public static void setConsoleMode(int mode){
		MidiPreferences_HerculesConsole.getInstance().setMidiMode(mode);
		MidiConsoleMapper.consoleMode = mode;
	}
	
	/**
	 * Reads the mode from preferences on every call and caches it in the static field. A change
	 * made in preferences elsewhere is therefore picked up here.
	 */
	public static int getConsoleMode(){
		MidiConsoleMapper.consoleMode = MidiPreferences_HerculesConsole.getInstance().getMidiMode();
		return consoleMode;
	}
	
	/**
	 * Any mode other than 0 stores eqMode false in the preferences, so 1 and 5 are persisted the
	 * same way; only the static field keeps the exact number.
	 */
	public static void setThreeButtonMode(int mode){
		MidiPreferences_HerculesConsole.getInstance().setEqMode(mode == 0);
		MidiConsoleMapper.threeButtonMode = mode;
	}
	
	/**
	 * The order of steps matters: actionMap must exist before createDefaultActions stores bindings
	 * into it, and the pitch flags stay false, which reads as relative mode, until updatePitchMode
	 * runs last.
	 */
	public MidiConsoleMapper(Receiver midiReceiver, int deckNumber) {
		// The listener is registered before any field is set, so a preference event delivered
		// during construction could reach preferenceChange early. That method only touches the
		// pitch-mode flags.
		SystemPreferences.getInstance().addPreferencesChangeListener(this);
		this.midiReceiver = midiReceiver;
		
		this.deckNumber = deckNumber;
		
		// A new map for each mapper, so two decks keep separate bindings even when they register
		// the same ActionType keys.
		actionMap = new ActionMap();
		
		createPitchTimer();
				
		createDefaultActions();
		
		createSearchForwardTimers();
		createSearchBackwardTimers();
		
		createFrameSearchBackwardTimers();
		createFrameSearchForwardTimers();
		
		// The vinyl search timers are not created here; vinylSearchForwardTimers and
		// vinylSearchForwardResetTimers stay null until their create methods are called.
		updatePitchMode();

	}
	
	/**
	 * jogwheelForPitching indexes this array with playerID - 1, so slot 0 belongs to player 1 and
	 * slot 1 to player 2.
	 */
	protected void createPitchTimer() {
		pitchTimers = new Timer[2];
		pitchTimers[0] = new Timer(0, new CrossfadeShiftListener(this));
		pitchTimers[0].setCoalesce(true);
		// With repeats off and a delay of 0, each start fires the listener once after 250 ms.
		// Because jogwheelForPitching stops and restarts the timer on every tick, the listener
		// fires only 250 ms after the last tick.
		pitchTimers[0].setInitialDelay(250);
		pitchTimers[0].setRepeats(false);
		
		pitchTimers[1] = new Timer(0, new VolumeBoostListener(this));
		pitchTimers[1].setCoalesce(true);
		pitchTimers[1].setInitialDelay(250);
		pitchTimers[1].setRepeats(false);
	}
	
	/**
	 * Encoder values above this count as movement the other way, with magnitude 128 - value. So
	 * 127 counts as 1 and 65 counts as 63.
	 */
	public int jogwheelCenterValue = 64;
	
	/**
	 * 0 before any tick, 1 after a value below 65 and 2 after any other value. Both
	 * list-navigation handlers share this field, whichever player sent the tick.
	 */
	protected int jogwheelDirection = 0;
	
	public boolean enabled = false;
	

	protected Receiver midiReceiver;

	public boolean[] playerFlags = new boolean[2];
	
	private Robot keyRobot;
	
	protected Logger logger = Logger
			.getLogger(getClass().getName());

	/**
	 * Running total of tick magnitudes, reset to 0 each time the threshold is reached. Direction
	 * is not tracked, so turning forward and then back still adds up toward the same step.
	 */
	protected int frameSearchAccumulator = 0;

	/**
	 * Lazily filled by getSoundPlayerPanel and then kept for the life of the mapper.
	 */
	protected SoundPlayerPanel soundPlayerPanel;

	public int deckNumber;
	protected ActionMap actionMap;
	/**
	 * Counts ticks in the current direction; it returns to 0 on a direction change or after a
	 * step.
	 */
	protected int jogwheelTickCount = 0;

	protected long lastTimeStamp = -1;
	public Timer[] frameSearchForwardTimers;
	public Timer[] frameSearchBackwardTimers;
	
	private Timer[] vinylSearchForwardTimers;
	
	/**
	 * Two one-shot timers built in createPitchTimer and restarted by jogwheelForPitching.
	 */
	protected Timer pitchTimers[];
	public Timer[] searchForwardTimers;
	public Timer[] searchBackwardTimers;
	
	/**
	 * Cached on first non-null lookup from DualSoundPlayer. While the lookup returns null, later
	 * calls try again.
	 */
	public SoundPlayerPanel soundPlayer1Panel;
	public SoundPlayerPanel soundPlayer2Panel;
	
	/**
	 * These light fields are null unless assigned elsewhere; initConsoleButtons checks each one
	 * for null before refreshing it.
	 */
	protected MonitorToggleButton playerOneLights;
	protected MonitorToggleButton playerTwoLights;
	protected MixerMuteButton deckOneLights;
	protected MixerMuteButton deckTwoLights;
	protected EqKillButton buttonLightsOneA;
	protected EqKillButton buttonLightsOneB;
	protected EqKillButton buttonLightsTwoA;
	protected EqKillButton buttonLightsTwoB;
	protected EqKillButton buttonLightsThreeA;
	protected EqKillButton buttonLightsThreeB;
	protected BeatDetectorToggleButton eqLightsOne;
	protected BeatDetectorToggleButton eqLightsTwo;
	protected CutoffToggleButton loopLightsOne;
	protected CutoffToggleButton loopLightsTwo;
	protected FlangerToggleButton faderLightsOne;
	protected FlangerToggleButton faderLightsTwo;
	protected MixerPanel2 jogLights;
	protected DeckControlsPanel	mixerLights;
	protected CueButton sampleLightsOne;
	protected CueButton sampleLightsTwo;
	protected PlayButton cueLightsOne;
	protected PlayButton cueLightsTwo;
 
	
	/**
	 * Each helper stores one or more new action instances in actionMap. When two helpers use the
	 * same key, the later put replaces the earlier entry.
	 */
	protected void createDefaultActions() {

		_play();
		_stop();
		_cue();
		_trackForward();
		_trackBackward();
		_loadSelectedFile();
		_searchForward();
		_searchBackward();
		_search();
		_pitchBendUp();
		_pitchBendDown();
		_pitch();
		_pitchFine();
		_fade();
		_frameSearching();
		_eq();
		_threeButtons();
		_volume();
		_crossfader();
		_monitorSwitch();	
		_jogwheel();
		_mute();
		_setPlaylistFocus();
		_changeConsoleMode();
		_changeToolSwitchPanel();
		_changePitchMode();
		_openAndCloseTree();
		_searchForwardAndOpenTree();
		_searchBackwardAndCloseTree();
		_loadSelectedPlaylistFile();
		_searchForwardAndAddToPlaylist();
		_searchBackwardAndAddToPlaylist();
		_addFileArchiveFileToPlaylist();
		_syncBPM();
	}

	// /////////////////////////////////////////////// ACTION SOUNDPLAYER PLAY
	// ///////////////////////////////////////////////

	protected void _play() {
		PlayAction action = new PlayAction(this);
		put(ActionType.ACTION_SP_PLAY, action);
	}

	protected void _stop() {
		DeferredActionHandler2 action = new DeferredActionHandler2(this);
		// Bound to ACTION_SP_CUE; the separate cue pressed and cue released keys are bound in
		// _cue.
		put(ActionType.ACTION_SP_CUE, action);
	}
	
	/**
	 * Press and release are two keys, so a console button can send one message when it goes down
	 * and another when it comes up.
	 */
	protected void _cue() {
		CuePressedAction action = new CuePressedAction(this);
		put(ActionType.ACTION_SP_CUE_PRESSED, action);
		
		ReleaseLockAction action2 = new ReleaseLockAction(this);
		put(ActionType.ACTION_SP_CUE_RELEASED, action2);
	}
	
	

	// /////////////////////////////////////////////// ACTION FILEARCHIVE SELECT
	// TRACK FORWARD
	// ///////////////////////////////////////////////

	protected void _trackForward() {
		OpenArchiveGroupAction action = new OpenArchiveGroupAction(this);
         // Calling actionMap.put directly has the same effect as the put helper used elsewhere.
         actionMap.put(ActionType.ACTION_SP_TRACK_FORWARD, action);
	}

	// /////////////////////////////////////////////// ACTION FILEARCHIVE SELECT
	// TRACK BACKWARD
	// ///////////////////////////////////////////////

	protected void _trackBackward() {
		FileArchiveAction action = new FileArchiveAction(this);
        actionMap.put(ActionType.ACTION_SP_TRACK_BACKWARD, action);
	}


	protected void _loadSelectedFile() {
		InvokeLaterAction action = new InvokeLaterAction(this);
        actionMap.put(ActionType.ACTION_SP_LOAD_SELECTED_FILE, action);
	}
	

	// /////////////////////////////////////////////// ACTION SOUNDPLAYER SEARCH
	// FORWARD
	// ///////////////////////////////////////////////

	protected void _searchForward() {
		PlaybackToggler action = new PlaybackToggler(this);
        actionMap.put(ActionType.ACTION_SP_SEARCH_FORWARD, action);
	}

	// /////////////////////////////////////////////// ACTION SOUNDPLAYER SEARCH
	// BACKWARD
	// ///////////////////////////////////////////////

	protected void _searchBackward() {
		FadeTimerHandler action = new FadeTimerHandler(this);
        actionMap.put(ActionType.ACTION_SP_SEARCH_BACKWARD, action);
	}

	// /////////////////////////////////////////////// ACTION SOUNDPLAYER SEARCH
	// SCRATCHING
	// ///////////////////////////////////////////////

	protected void _search() {
		SearchAction action = new SearchAction(this);
        actionMap.put(ActionType.ACTION_SP_SEARCH, action);
	}

	// /////////////////////////////////////////////// ACTION SOUNDPLAYER SEARCH
	// BENDING UP
	// ///////////////////////////////////////////////

	protected void _pitchBendUp() {
		PlayerSlotAction action = new PlayerSlotAction(this);
		put(ActionType.ACTION_SP_PITCH_BEND_UP, action);
	}

	// /////////////////////////////////////////////// ACTION SOUNDPLAYER SEARCH
	// BENDING DOWN
	// ///////////////////////////////////////////////

	protected void _pitchBendDown() {
		DeckStateAction action = new DeckStateAction(this);
		put(ActionType.ACTION_SP_PITCH_BEND_DOWN, action);
	}

	// /////////////////////////////////////////////// ACTION SOUNDPLAYER PITCH
	// ///////////////////////////////////////////////

	protected void _pitch() {
		PitchFaderAction action = new PitchFaderAction(this);
		put(ActionType.ACTION_SP_PITCH_FADER, action);
	}

	// /////////////////////////////////////////////// ACTION SOUNDPLAYER PITCH
	// FINE
	// ///////////////////////////////////////////////

	protected void _pitchFine() {
		PitchIncrementalAction action = new PitchIncrementalAction(this);
		put(ActionType.ACTION_SP_PITCH_INCREMENTAL, action);
	}

	// /////////////////////////////////////////////// ACTION MIXER FADER
	// ///////////////////////////////////////////////

	protected void _fade() {
		MixerNextAction action = new MixerNextAction(this);
		put(ActionType.ACTION_MIXER_NEXT, action);
		
		// Two mixer keys are bound here, the mixer-next key and the auto-DJ key, each to its own
		// new action.
		DeferredInvokeAction action2 = new DeferredInvokeAction(this);
		put(ActionType.ACTION_MIXER_AUTODJ, action2);
	}

	// /////////////////////////////////////////////// ACTION SOUNDPLAYER
	// FRAMESEARCH
	// ///////////////////////////////////////////////

	protected void _frameSearching() {
		// Forward and backward frame search use separate keys and separate action objects.
		DeferredAction action = new DeferredAction(this);
		put(ActionType.ACTION_SP_FRAMESEARCH_FORWARD, action);

		FrameSearchBackwardAction action2 = new FrameSearchBackwardAction(this);
		put(ActionType.ACTION_SP_FRAMESEARCH_BACKWARD, action2);

	}

	// /////////////////////////////////////////////// ACTION MIXER EQ
	// ///////////////////////////////////////////////

	protected void _eq() {
		// Binds the three EQ band keys, high, mid and low, to three separate action instances.
		DeferredPlayerAction actionHi = new DeferredPlayerAction(this);
        actionMap.put(ActionType.ACTION_MIXER_EQ_HIGH, actionHi);
        
        SelectionActionHandler actionMid = new SelectionActionHandler(this);
        actionMap.put(ActionType.ACTION_MIXER_EQ_MID, actionMid);
        
        ShowPlayerDialogAction action = new ShowPlayerDialogAction(this);
        actionMap.put(ActionType.ACTION_MIXER_EQ_LOW, action);
        
	}
	
	/**
	 * Binds the kill keys for the same three bands; the continuous EQ keys are bound separately in
	 * _eq.
	 */
	protected void _threeButtons() {
		ToggleSelectAction2 action = new ToggleSelectAction2(this);
        actionMap.put(ActionType.ACTION_MIXER_EQ_HIGH_KILL, action);
        
        EqMidKillAction action2 = new EqMidKillAction(this);
        actionMap.put(ActionType.ACTION_MIXER_EQ_MID_KILL, action2);
        
        EqLowKillAction action3 = new EqLowKillAction(this);
        actionMap.put(ActionType.ACTION_MIXER_EQ_LOW_KILL, action3);
	}

	// /////////////////////////////////////////////// ACTION MIXER GAIN
	// ///////////////////////////////////////////////

	protected void _volume() {
		VolumeFaderAction action = new VolumeFaderAction(this);
        actionMap.put(ActionType.ACTION_MIXER_VOLUME, action);
	}

	// /////////////////////////////////////////////// ACTION MIXER CROSSFADER
	// ///////////////////////////////////////////////

	protected void _crossfader() {
		FaderValueHandler action = new FaderValueHandler(this);
		actionMap.put(ActionType.ACTION_MIXER_CROSSFADER, action);
	}

	// /////////////////////////////////////////////// ACTION MIXER MONITOR
	// ///////////////////////////////////////////////
	
	protected void _monitorSwitch() {
		CueToggleAction action = new CueToggleAction(this);
        actionMap.put(ActionType.ACTION_MIXER_MONITOR_ONOFF, action);
	}

	// /////////////////////////////////////////////// JOGWHEEL ACTION
	// ///////////////////////////////////////////////
	protected void _jogwheel() {
		JogWheelAction jogwheel = new JogWheelAction(this);
		put(ActionType.ACTION_SP_JOGWHEEL, jogwheel);
	}

	/**
	 * The step is taken on the message that pushes the total to the threshold, and the direction
	 * comes from that message alone. With a threshold of 30, ten ticks of value 3 (or of 125,
	 * which counts as 3) add up to 30, reset the total and take one step.
	 */
	protected void jogwheelForFrameSearching(int playerID, MidiShortMessage shortMessage) {
		int actionValue = shortMessage.getMessage().getData2();
		// Value 64 does not take this branch, so it adds a full 64 and always passes a threshold
		// of 30 by itself.
		if (actionValue > jogwheelCenterValue) {
			frameSearchAccumulator += (128 - actionValue);
		} else {
			frameSearchAccumulator += actionValue;
		}

		if (frameSearchAccumulator >= jogwheelFrameSearchThreshold) {
			frameSearchAccumulator = 0;
			// Values 1 to 64 choose the volume fader's searchForward, and 65 to 127 choose the
			// gain slider's trigger. The dividing line is 65 here, while the accumulation above
			// splits at jogwheelCenterValue.
			if (actionValue < 65) {
				getSoundPlayerPanelByPlayerID(playerID).getVolumeFader().searchForward();
			} else {
				getSoundPlayerPanelByPlayerID(playerID).getGainSlider().trigger();
			}
		}
	}
	
	
	
	/**
	 * Player IDs 1 and 2 resolve through DualSoundPlayer. Any other ID, including -1, falls back
	 * to this mapper's own deck panel from getSoundPlayerPanel.
	 */
	public SoundPlayerPanel getSoundPlayerPanelByPlayerID(int playerID){
		if(playerID == -1){
			return this.getSoundPlayerPanel();
		}
		if(playerID == 1){
			return this.getSoundPlayer1();
		}
		if(playerID == 2){
			return this.getSoundPlayer2();
		}
		return this.getSoundPlayerPanel();
	}
	
	/**
	 * Caches the panel on the first non-null result.
	 */
	public SoundPlayerPanel getSoundPlayer1(){
		if(soundPlayer1Panel == null){
			soundPlayer1Panel=DualSoundPlayer.getInstance().getPlayer1();
		}
		return soundPlayer1Panel;
	}
	
	public SoundPlayerPanel getSoundPlayer2(){
		if(soundPlayer2Panel == null){
			soundPlayer2Panel=DualSoundPlayer.getInstance().getPlayer2();
		}
		return soundPlayer2Panel;
	}
	
	/**
	 * Computes an absolute pitch from a base plus or minus an offset and applies it immediately;
	 * the one-shot timer then fires 250 ms after the last tick. playerID must be 1 or 2, because
	 * it indexes pitchTimers directly. The method is synchronized on the mapper, so ticks from
	 * different threads do not interleave their stop and start calls.
	 */
	protected synchronized void jogwheelForPitching(int playerID, MidiShortMessage shortMessage) {
		// Stopping first means a running countdown starts over from 250 ms.
		if (pitchTimers[playerID-1].isRunning()) {
			pitchTimers[playerID-1].stop();
		}
		int actionValue = shortMessage.getData2();
		double v;

		
			SoundPlayerPanel player = getSoundPlayerPanelByPlayerID(playerID);
			v = player.getVolumeLevel() + 100;

		// In relative mode (slider mode not 0), the base is fixed at 100, so each tick sets a
		// pitch near 100 and does not build on the panel's current level.
		if ((playerID == 1) && player1PitchSliderAbsolute == false) {
			v = 100;
		}
		if ((playerID == 2) && player2PitchSliderAbsolute == false) {
			v = 100;
		}
		System.out.println("value = " + actionValue);

			// Example with pitchRangeScale 10 and offset 2.0 on base 100: value 1 gives vofs 0 and
			// pitch 102, and value 63 gives 620 / 63 = 9, so pitch 111.
			if (actionValue < jogwheelCenterValue) {
				int vofs = ((actionValue-1) * pitchRangeScale) / 63;
				
				v = v + jogwheelPitchOffset + vofs;
			} else {
				// Example on base 100: value 127 gives vofs 0 and pitch 98, and value 65 gives 620
				// / 65 = 9, so pitch 89. Value 64 also lands here, with 630 / 65 = 9, so pitch 89.
				int vofs = ((127 - actionValue)* pitchRangeScale) / 65;
				v = v - jogwheelPitchOffset - vofs;
			}

	
		System.out.println("jogwheelPitchingOffset = " + jogwheelPitchOffset);

		System.out.println("v = " + v);
		// The timer starts before setPitch, so the 250 ms countdown runs even if setPitch throws.
		pitchTimers[playerID-1].start();
		player.getPlayer().setPitch(v);

	}
	
	/**
	 * Uses the same base as jogwheelForPitching but always reads it from the panel level, ignoring
	 * the absolute or relative flags, and changes it by exactly jogwheelPitchOffset per tick. For
	 * example, a level of 0 becomes 102 for values below 65 and 98 otherwise.
	 */
	protected synchronized void jogwheelForPitchingOld(int playerID, MidiShortMessage shortMessage) {
		int actionValue = shortMessage.getMessage().getData2();

		if (pitchTimers[playerID-1].isRunning()) {

			pitchTimers[playerID-1].stop();
		}
		double v = getSoundPlayerPanelByPlayerID(playerID).getVolumeLevel() + 100;

			if (actionValue < 65) {
				v = v + jogwheelPitchOffset;
			} else {
				v = v - jogwheelPitchOffset;
			}

		pitchTimers[playerID-1].start();

		getSoundPlayerPanelByPlayerID(playerID).getPlayer().setPitch(v);
	}

	/**
	 * Turns jogwheel ticks into single-row moves in the file archive. Player 1 moves the tree and
	 * player 2 moves the table, and any other ID only updates the counters.
	 */
	protected void jogwheelForFAMode(int playerID, MidiShortMessage shortMessage) {
		int actionValue = shortMessage.getMessage().getData2();

		// A reversal resets the count, so after turning one way the wheel needs six ticks the
		// other way before the selection moves.
		if (actionValue < 65) {
			if (jogwheelDirection == 2) {
				jogwheelTickCount = 0;
			}
			jogwheelDirection = 1;
		} else {
			if (jogwheelDirection == 1) {
				jogwheelTickCount = 0;
			}
			jogwheelDirection = 2;
		}

		// only every sixth tick in the same direction moves the selection
		if (jogwheelTickCount < 5) {
			jogwheelTickCount++;
			return;
		} else
			jogwheelTickCount = 0;

		// Direction 1, for values below 65, selects the next row, and direction 2 selects the
		// previous row.
		if (playerID == 1) {
			
					FileArchiveTree tree = FileArchivePanel.getInstance().getTree();
					if (jogwheelDirection == 1)
						tree.selectNextRow(true);
					else
						tree.selectPreviousRow(true);
		} else if (playerID == 2) {
			 // The table is cast to FileArchiveTable, so the archive must supply that type here or
			 // the cast throws ClassCastException.
			 WrapNavigableTable table = FileArchivePanel.getInstance().getTable();
			if (jogwheelDirection == 1)
				 ((FileArchiveTable)table).selectNextRow(true);
			else
				 ((FileArchiveTable)table).selectPreviousRow(true);
		}

	}
	
	/**
	 * Uses the same direction and six-tick rule as jogwheelForFAMode on the same shared counters,
	 * but moves rows in the chosen player's song-control table.
	 */
	protected void jogwheelForPlaylistMode(int playerID, MidiShortMessage shortMessage) {
		int actionValue = shortMessage.getMessage().getData2();

		if (actionValue < 65) {
			if (jogwheelDirection == 2) {
				jogwheelTickCount = 0;
			}
			jogwheelDirection = 1;
		} else {
			if (jogwheelDirection == 1) {
				jogwheelTickCount = 0;
			}
			jogwheelDirection = 2;
		}

		// only every sixth tick in the same direction moves the selection
		if (jogwheelTickCount < 5) {
			jogwheelTickCount++;
			return;
		} else
			jogwheelTickCount = 0;

		// Each branch looks the player up again through getSoundPlayer1 or getSoundPlayer2 and
		// casts its table to WrapNavigableTable.
		if (playerID == 1) {
			
					if (jogwheelDirection == 1)
						((WrapNavigableTable)getSoundPlayer1().getSongControl().getTable()).selectNextRow(true);
					else
						((WrapNavigableTable)getSoundPlayer1().getSongControl().getTable()).selectPreviousRow(true);
		} else if (playerID == 2) {
			if (jogwheelDirection == 1)
				 ((WrapNavigableTable)getSoundPlayer2().getSongControl().getTable()).selectNextRow(true);
			else
				 ((WrapNavigableTable)getSoundPlayer2().getSongControl().getTable()).selectPreviousRow(true);
		}

	}

	// /////////////////////////////////////////////// ACTION MIXER MUTE
	// ///////////////////////////////////////////////

	protected void _mute() {
		MixerMuteAction action = new MixerMuteAction(this);
		put(ActionType.ACTION_MIXER_MUTE, action);
	}

	// /////////////////////////////////////////////// ACTION
	// PLAYLIST_FOCUS ///////////////////////////////////////////////

	protected void _setPlaylistFocus() {
		ChangePlayerFocusAction action = new ChangePlayerFocusAction(this);
		put(ActionType.ACTION_GUI_CHANGE_PLAYER_FOCUS, action);
	}
	
	/**
	 * True when the preference for that player's pitch-slider mode is 0; read by
	 * jogwheelForPitching to choose between the panel level and a fixed base of 100.
	 */
	protected boolean player1PitchSliderAbsolute;
	protected boolean player2PitchSliderAbsolute;
	
	/**
	 * Reads both players' modes on every call, so either flag is refreshed whichever player's
	 * preference changed.
	 */
	private void updatePitchMode(){
		player1PitchSliderAbsolute = SystemPreferences.getInstance().sp_getPitchSliderMode(1)==0;
		player2PitchSliderAbsolute = SystemPreferences.getInstance().sp_getPitchSliderMode(2)==0;
	}
	
	

	// /////////////////////////////////////////////// ACTION CHANGE CONSOLE MODE
	// ///////////////////////////////////////////////

	protected void _changeConsoleMode() {
		ItemActionDispatcher action = new ItemActionDispatcher(this);
		put(ActionType.ACTION_MIDI_CHANGE_CONSOLE_MODE, action);
	}
	
	public void preferenceChange(PreferenceChangeEvent event) {
		// A substring match, so any key containing this text triggers the refresh and other
		// preference changes are ignored.
		if (event.getKey().contains("soundplayerpitchslider_mode.")) {
			updatePitchMode();
		}
	}
	

	// /////////////////////////////////////////////// ACTION CHANGE TOOL SWITCH PANEL
	// ///////////////////////////////////////////////

	protected void _changeToolSwitchPanel() {
		PlaylistActionListener action = new PlaylistActionListener(this);
		put(ActionType.ACTION_GUI_CHANGE_TOOLSWITCHPANEL, action);
	}
	
	protected void _cutoff_onoff(){
		ToggleSelectedAction action = new ToggleSelectedAction(this);
		put(ActionType.ACTION_MIXER_EFFECTS_CUTOFF_ONOFF, action);
	}
	
	protected void _flanger_onoff(){
		ToggleCheckBoxAction action = new ToggleCheckBoxAction(this);
		put(ActionType.ACTION_MIXER_EFFECTS_FLANGER_ONOFF, action);
	}
	
	
	protected void _mouse(){
		MouseMoveAction action = new MouseMoveAction(this);
		MouseMoveAction2 action2 = new MouseMoveAction2(this);
		actionMap.put(ActionType.ACTION_GUI_MOUSE_X, action);
		actionMap.put(ActionType.ACTION_GUI_MOUSE_Y, action2);
	}
	
	/**
	 * Creates the Robot on first use. If creation throws AWTException, the warning is logged, null
	 * is returned, and the next call tries again.
	 */
	protected Robot getRobot() {
		if (keyRobot == null) {
			try {
				keyRobot = new Robot();

			} catch (AWTException ex) {
				logger.log(Level.WARNING, "", ex);
			}
		}
		return keyRobot;
	}
	
	/**
	 * Deck 1 takes player 1 from the main view, and any other deckNumber takes player 2. The
	 * result is cached, so a later change to deckNumber has no effect once the panel is set.
	 */
	public SoundPlayerPanel getSoundPlayerPanel() {

		if (soundPlayerPanel == null) {
			if (deckNumber == 1) {
				soundPlayerPanel = MainWindow.getInstance().getMainView().getPlayer1();
			} else {
				soundPlayerPanel = MainWindow.getInstance().getMainView().getPlayer2();
			}
		}
		return soundPlayerPanel;
	}
	
	protected void _changePitchMode(){
		
		SoundPlayerClickAction action = new SoundPlayerClickAction(this);
		
        actionMap.put(ActionType.ACTION_SP_SWITCH_PITCH_TIME, action);
			
	}
	
	protected void _openAndCloseTree(){
        OpenArchiveAction action2 = new OpenArchiveAction(this);
        put(ActionType.ACTION_FA_OPEN_SELECTED_GROUP, action2);
        
        ArchiveCloseListener action3 = new ArchiveCloseListener(this);
        put(ActionType.ACTION_FA_CLOSE_SELECTED_GROUP, action3);
	}
	
	/**
	 * Toggles the selected tree group: expanded groups are collapsed and others are expanded. The
	 * selection is read again inside the helper that runs.
	 */
	public void openOrCloseSelectedFileArchiveGroup(){
		FileArchiveTree tree = FileArchivePanel.getInstance().getTree();
		TreePath path = tree.getSelectionPath();
		 if (tree.isExpanded(path)) {
			 closeSelectedFileArchiveGroup();
         } else {
             openSelectedFileArchiveGroup();
         }
	}
	
	/**
	 * Expands the currently selected path in the file archive tree.
	 */
	protected void openSelectedFileArchiveGroup(){
		FileArchiveTree tree = FileArchivePanel.getInstance().getTree();
		TreePath path = tree.getSelectionPath();
	
		tree.expandPath(path);
	}
	
	protected void closeSelectedFileArchiveGroup(){
		FileArchiveTree tree = FileArchivePanel.getInstance().getTree();
		TreePath path = tree.getSelectionPath();
	
		tree.collapsePath(path);
	}
	
	protected void _searchForwardAndOpenTree(){
		DispatchAction action2 = new DispatchAction(this);
       actionMap.put(ActionType.ACTION_SPECIAL_SEARCH_FORWARD_AND_OPEN_TREE, action2);
	}
	
	protected void _searchBackwardAndCloseTree(){
		ActionDispatcher2 action2 = new ActionDispatcher2(this);
       actionMap.put(ActionType.ACTION_SPECIAL_SEARCH_BACKWARD_AND_CLOSE_TREE, action2);
	}
	
	protected void _loadSelectedPlaylistFile(){
        PlaylistClickListener action = new PlaylistClickListener(this);
		put(ActionType.ACTION_PL_LOAD_SELECTED_PLAYLIST_FILE, action);
	}
	
	/**
	 * Only IDs 1 and 2 load anything; any other value does nothing.
	 */
	public void loadSelectedPlaylistFile(int playerID){
		if(playerID == 1){
			getSoundPlayer1().loadSelectedFile();
		}
		else if(playerID == 2){
			getSoundPlayer2().loadSelectedFile();
		}
	}
	
	protected void _searchForwardAndAddToPlaylist(){
		ContextActionDispatcher action = new ContextActionDispatcher(this);
	        actionMap.put(ActionType.ACTION_SPECIAL_SEARCH_FORWARD_AND_ADD_FILE_TO_PLAYLIST, action);
	}
	
	protected void _searchBackwardAndAddToPlaylist(){
		PlayerShortcutAction action2 = new PlayerShortcutAction(this);
	        actionMap.put(ActionType.ACTION_SPECIAL_SEARCH_BACKWARD_AND_ADD_FILE_TO_PLAYLIST, action2);
	}
	
	protected void _addFileArchiveFileToPlaylist(){
		AddFileArchiveFileToPlaylistAction action2 = new AddFileArchiveFileToPlaylistAction(this);
	        actionMap.put(ActionType.ACTION_FA_ADD_TO_PLAYLIST, action2);
	}
	
	/**
	 * Only the first selected archive entry is loaded. With an empty selection, or a null first
	 * entry, nothing is scheduled.
	 */
	protected void loadSelectedSongToPlayer(int playerID){
		System.out.println("loadddd ");
		ArchiveEntry[] entries = FileArchivePanel.getInstance().getTable().getSelectedFiles();
		ArchiveEntry entry;
		if(entries.length > 0 && (entry = entries[0]) != null){
			// The load runs later on the Swing event thread through invokeLater, so it has not
			// happened when this method returns.
			SwingUtilities.invokeLater(new LoadItemTask(this, playerID, entry));
		}
	}
	
	public void _useNextPitchRange(){
		ActionDispatcher action = new ActionDispatcher(this);
		actionMap.put(ActionType.ACTION_SP_USE_NEXT_PITCHRANGE, action);
	}
	
	/**
	 * Uses the ACTION_MIXER_NEXT key that _fade also binds; whichever of the two runs later
	 * decides the action stored in the map.
	 */
	protected void _next() {
		StopAllAction action = new StopAllAction(this);
		put(ActionType.ACTION_MIXER_NEXT, action);
	}
	
	protected void _pause(){
		PlayerActionHandler action = new PlayerActionHandler(this);
		put(ActionType.ACTION_SP_PAUSE, action);
	}
	
	protected void _pitchValueFineDown(){
		PlayerLevelDownAction action = new PlayerLevelDownAction(this);
		put(ActionType.ACTION_SP_PITCH_VALUE_DOWN, action);
	}
	
	protected void _pitchValueFineUp(){

		LevelIncreaseAction action = new LevelIncreaseAction(this);
		put(ActionType.ACTION_SP_PITCH_VALUE_UP, action);
	}
	
	
	/**
	 * Uses the same ACTION_SP_PLAY key as _play, so calling this after createDefaultActions
	 * replaces the PlayAction binding.
	 */
	protected void _play2(){
		Play2Action action = new Play2Action(this);
		put(ActionType.ACTION_SP_PLAY, action);
		
	}
	
	protected void _resonance_onoff(){
		ToggleOptionAction action = new ToggleOptionAction(this);
		put(ActionType.ACTION_MIXER_EFFECTS_RESONANCE_ONOFF, action);
	}
	
	protected void _showMenu(){
		ToggleSelectAction3 action = new ToggleSelectAction3(this);
		put(ActionType.ACTION_GUI_SHOW_MENU, action);
	}
	
	protected void _showPitchConfigDialog(){
		PlayerPanelAction2 action = new PlayerPanelAction2(this);
		actionMap.put(ActionType.ACTION_SP_PITCH_SHOW_CONFIG_DIALOG, action);
	}
	
	/**
	 * Returns a fresh instance on each call without storing it in actionMap.
	 */
	public Action createActionGUIShowFileArchive() {
        return new ThresholdAction(this);
    }
	

    public Action createActionGUIShowMixer() {
        return new JogwheelFocusListener(this);
    }
    
    /**
     * This method and createDirectPlayAction each return a new DirectPlayAction.
     */
    public Action createDirectPlay2Action() {
        return new DirectPlayAction(this);
    }
    
    public Action createDirectPlayAction() {
        return new DirectPlayAction(this);
    }
    
	/**
	 * Both timers repeat every 200 ms (Swing timers repeat by default), and an initial delay of 0
	 * makes the first fire come right after start.
	 */
	protected void createFrameSearchForwardTimers(){
		frameSearchForwardTimers = new Timer[2];
		frameSearchForwardTimers[0] = new Timer(200, new PlayerOneActionListener(this));
		frameSearchForwardTimers[0].setInitialDelay(0);
		
		frameSearchForwardTimers[1] = new Timer(200, new PlayerTwoListener(this));
		frameSearchForwardTimers[1].setInitialDelay(0);
		
	}
	
	
	protected void createFrameSearchBackwardTimers(){
		frameSearchBackwardTimers = new Timer[2];
		
		frameSearchBackwardTimers[0] = new Timer(200, new PlayerOneQueueListener(this));
		frameSearchBackwardTimers[0].setInitialDelay(0);
		
		frameSearchBackwardTimers[1] = new Timer(200, new SoundPlayerToggleListener(this));
		frameSearchBackwardTimers[1].setInitialDelay(0);
		
	}
	
	/**
	 * Slot 0 repeats with a delay of 0, so it fires on every pass of the event queue until
	 * stopped, with coalescing merging fires that back up. Slot 1 fires once after start.
	 */
	protected void createVinylSearchForwardResetTimers(){
		vinylSearchForwardResetTimers = new Timer[2];
		vinylSearchForwardResetTimers[0] = new Timer(0, new VolumeDownListener(this));
		vinylSearchForwardResetTimers[0].setInitialDelay(0);
		vinylSearchForwardResetTimers[0].setCoalesce(true);
		vinylSearchForwardResetTimers[0].setRepeats(true);
		
		vinylSearchForwardResetTimers[1] = new Timer(1, new DecreaseVolumeListener(this));
		vinylSearchForwardResetTimers[1].setInitialDelay(0);
		vinylSearchForwardResetTimers[1].setCoalesce(true);
		vinylSearchForwardResetTimers[1].setRepeats(false);
	}
	
	Timer[] vinylSearchForwardResetTimers;
	
	/**
	 * Both slots are one-shot timers with no initial delay; the delays of 20 and 200 ms do not
	 * matter for a single fire.
	 */
	protected void createVinylSearchForwardTimers(){
		vinylSearchForwardTimers = new Timer[2];
		vinylSearchForwardTimers[0] = new Timer(20, new PlayButtonListener(this));
		vinylSearchForwardTimers[0].setInitialDelay(0);
		vinylSearchForwardTimers[0].setCoalesce(true);
		vinylSearchForwardTimers[0].setRepeats(false);
		
		vinylSearchForwardTimers[1] = new Timer(200, new MuteToggleListener(this));
		vinylSearchForwardTimers[1].setInitialDelay(0);
		vinylSearchForwardTimers[1].setCoalesce(true);
		vinylSearchForwardTimers[1].setRepeats(false);
	}
	
	
	
	/**
	 * Two repeating 200 ms timers that fire at once on start and keep firing until stopped.
	 */
	protected void createSearchForwardTimers() {
		searchForwardTimers = new Timer[2];
		searchForwardTimers[0] = new Timer(200, new SearchForwardTimerListener(this));
		
		searchForwardTimers[0].setInitialDelay(0);
		
		searchForwardTimers[1] = new Timer(200, new PlayerPanelAction(this));
		
		searchForwardTimers[1].setInitialDelay(0);
	}

	
	
	/**
	 * Built the same way as the forward search timers: repeating 200 ms with an immediate first
	 * fire.
	 */
	protected void createSearchBackwardTimers() {
		searchBackwardTimers = new Timer[2];
		searchBackwardTimers[0] = new Timer(200, new VolumeDownListener2(this));
		searchBackwardTimers[0].setInitialDelay(0);
		
		searchBackwardTimers[1] = new Timer(200, new MixerLeftNudgeListener(this));
		
		searchBackwardTimers[1].setInitialDelay(0);
	}
	
	protected void _syncBPM(){
		SlotActionHandler action = new SlotActionHandler(this);
		put(ActionType.ACTION_SP_SYNC_BPM, action);
	}
	
	
	protected void _setLoopIn(){
		MixerHost action = new MixerHost(this);
		put(ActionType.ACTION_SP_SET_LOOP_IN, action);
	}
	
	protected void _setLoopOut(){
		PlayerManager action = new PlayerManager(this);
		put(ActionType.ACTION_SP_SET_LOOP_OUT, action);
	}
	
	protected void _setLoopActive(){
		SetLoopActivateAction action = new SetLoopActivateAction(this);
		put(ActionType.ACTION_SP_SET_LOOP_ACTIVATE, action);
	}

	/**
	 * Returns the live map, not a copy, so bindings added after this call are visible to the
	 * holder.
	 */
	public ActionMap getActionMap() {
		return actionMap;
		
	}

	/**
	 * Player 2 is returned only when its song table owns keyboard focus; in every other case,
	 * including when nothing has focus, player 1 is returned.
	 */
	public SoundPlayerPanel getFocusedSoundPlayerPanel() {
		SoundPlayerPanel pl = DualSoundPlayer.getInstance().getPlayer2();
		if(pl.getSongControl().getTable().isFocusOwner()){
			return pl;
		}else{
			return DualSoundPlayer.getInstance().getPlayer1();
		}
	}
	
	/**
	 * Only sends the identity request; the returned string is the same constant whatever the
	 * device, and no reply is read here.
	 */
	public String getVendorID() {
		SysexMessage msg = new SysexMessage();
		// universal MIDI identity request
		byte[] versionData = new byte[] { (byte) 0xF0, 0x7E, 0x7F , 0x06, 0x01, (byte) 0xF7};

		// An InvalidMidiDataException from building or sending the message is logged and does not
		// propagate.
		try {
			msg.setMessage(versionData, versionData.length);
			midiReceiver.send(msg, getNextTimeStamp());
		} catch (InvalidMidiDataException e) {
			logger.log(Level.WARNING, "", e);
		}
		return "";
	}
	
	/**
	 * Refreshes the fourteen light fields checked below; the mixer, fader, EQ, deck and jog light
	 * fields are not touched here.
	 */
	public void initConsoleButtons(){
		logger.info("init Console Button Lights");
		if(playerOneLights!=null)
		this.playerOneLights.fireButtonModeChanged();
		if(playerTwoLights!=null)
		this.playerTwoLights.fireButtonModeChanged();
		if(cueLightsOne!=null)
		this.cueLightsOne.fireButtonModeChanged();
		if(cueLightsTwo!=null)
		this.cueLightsTwo.fireButtonModeChanged();
		if(sampleLightsOne!=null)
		this.sampleLightsOne.fireButtonModeChanged();
		if(sampleLightsTwo!=null)
		this.sampleLightsTwo.fireButtonModeChanged();
		if(buttonLightsThreeA!=null)
		this.buttonLightsThreeA.fireButtonModeChanged();
		if(buttonLightsThreeB!=null)
		this.buttonLightsThreeB.fireButtonModeChanged();
		if(buttonLightsTwoA!=null)
		this.buttonLightsTwoA.fireButtonModeChanged();
		if(buttonLightsTwoB!=null)
		this.buttonLightsTwoB.fireButtonModeChanged();
		if(buttonLightsOneA!=null)
		this.buttonLightsOneA.fireButtonModeChanged();
		if(buttonLightsOneB!=null)
		this.buttonLightsOneB.fireButtonModeChanged();
		if(loopLightsOne!=null)
		this.loopLightsOne.fireButtonModeChanged();
		if(loopLightsTwo!=null)
		this.loopLightsTwo.fireButtonModeChanged();
		
	}
	
	/**
	 * Installs this mapper's map by reference, so several components given it share one set of
	 * bindings.
	 */
	public void loadActionMap(JComponent jc){
		jc.setActionMap(this.actionMap);
	}
	
	/**
	 * Sends nothing when there is no receiver or MidiManager.closed is set. Any exception from
	 * send is logged at WARNING and swallowed, so callers get no failure signal.
	 */
	public void sendMidiOut(MidiShortMessage shortMessage) {
		if(midiReceiver!=null&&!MidiManager.closed){
		try {
			midiReceiver.send(shortMessage.getMessage(), getNextTimeStamp());
		
		} catch (Exception ex) {
			logger.log(Level.WARNING, "", ex);
		}
		}
	}
	
	/**
	 * Sets data byte 2 on the caller's message through trySetData2 before sending, using 127 for
	 * on and 0 for off, and uses the same guards and logging as the one-argument overload.
	 */
	public void sendMidiOut(MidiShortMessage shortMessage, boolean on) {
		if (midiReceiver != null && !MidiManager.closed) {
			if (on == true) {
				shortMessage.trySetData2(127);
			} else {
				shortMessage.trySetData2(0);
			}
			try {
				midiReceiver.send(shortMessage.getMessage(), getNextTimeStamp());

			} catch (Exception ex) {
				logger.log(Level.WARNING, "", ex);
			}
		}
	}

	/**
	 * Increments before returning, so the first stamp is 1 and each later stamp is one higher.
	 * These are counter values passed as the Receiver timestamp, which Java Sound reads in
	 * microseconds, not readings of a clock.
	 */
	protected long getNextTimeStamp() {
		timeStampCounter++;
		
		return timeStampCounter;
	}
	
	/**
	 * Per-instance counter, so each mapper's stamps count up independently from 1.
	 */
	private long timeStampCounter = 0;
	
	/**
	 * Binds the twelve sample-player slot keys, each to its own new action instance.
	 */
	public void _sampler(){
		Slot1ToggleHandler action = new Slot1ToggleHandler(this);
		
		put(ActionType.ACTION_SAMPLEPLAYER_SLOT_1, action);
        
		SampleSlot2Action action2 = new SampleSlot2Action(this);
		 
		put(ActionType.ACTION_SAMPLEPLAYER_SLOT_2, action2);
		
		Slot3ToggleAction action3 = new Slot3ToggleAction(this);
		put(ActionType.ACTION_SAMPLEPLAYER_SLOT_3, action3);
        
		
		SampleSlot4Action action4 = new SampleSlot4Action(this);
		put(ActionType.ACTION_SAMPLEPLAYER_SLOT_4, action4);
		
		Slot5Action action5 = new Slot5Action(this);
		put(ActionType.ACTION_SAMPLEPLAYER_SLOT_5, action5);
		
		Slot6Handler action6 = new Slot6Handler(this);
		put(ActionType.ACTION_SAMPLEPLAYER_SLOT_6, action6);
		
		Slot7Listener action7 = new Slot7Listener(this);
		put(ActionType.ACTION_SAMPLEPLAYER_SLOT_7, action7);
		
        
		SampleSlot8ToggleAction action8 = new SampleSlot8ToggleAction(this);
		put(ActionType.ACTION_SAMPLEPLAYER_SLOT_8, action8);
		
		Slot9Action action9 = new Slot9Action(this);
		put(ActionType.ACTION_SAMPLEPLAYER_SLOT_9, action9);
		
		SampleSlot10Action action10 = new SampleSlot10Action(this);
		put(ActionType.ACTION_SAMPLEPLAYER_SLOT_10, action10);
		
		Slot11Action action11 = new Slot11Action(this);
		put(ActionType.ACTION_SAMPLEPLAYER_SLOT_11, action11);

		SampleSlot12Action action12 = new SampleSlot12Action(this);
		put(ActionType.ACTION_SAMPLEPLAYER_SLOT_12, action12);

		
	}
	
	/**
	 * Thin wrapper over actionMap.put keyed by an Action2 value; putting an existing key replaces
	 * the previous action.
	 */
	protected void put(Action2 actionKey, Action action){
		actionMap.put(actionKey, action);
	}

}

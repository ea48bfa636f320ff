/*
 * Maps EKS XP10 MIDI input to deck, file-archive and sampler actions. createDefaultActions fills
 * the inherited action map with action objects that hold this controller, several of which ask
 * getSoundPlayerPanel for the deck to act on, while soundPlayerPanel2 is the focus that
 * ChangePlayerFocusAction rewrites. The wheel handlers share inherited direction and tick-count
 * fields to throttle movement, and the pitch offset follows MidiPreferences_EKS_XP10 through
 * preferenceChange.
 */
package com.solvato.midi.eksxp10;

import com.solvato.main.view.MainWindow;
import com.solvato.widgets.filearchive.FileArchivePanel;
import com.solvato.widgets.filearchive.FileArchiveTable;
import com.solvato.widgets.filearchive.FileArchiveTree;

import java.util.prefs.PreferenceChangeEvent;
import java.util.prefs.PreferenceChangeListener;

import javax.sound.midi.Receiver;
import javax.sound.midi.ShortMessage;
import javax.swing.ActionMap;
import javax.swing.Timer;

import solvato.ActionType;
import solvato.MidiConsoleMapper;
import solvato.MidiShortMessage;
import solvato.OverridableAction;
import solvato.SoundPlayerPanel;
import solvato.WrapNavigableTable;

public final class EksXp10Controller extends MidiConsoleMapper implements PreferenceChangeListener {

	private Timer timer;
	
	/**
	 * Focused deck; package-visible so ChangePlayerFocusAction can swap it, and set lazily to the
	 * main view's player 1 by getSoundPlayerPanel.
	 */
	SoundPlayerPanel soundPlayerPanel2;

	private MidiPreferences_EKS_XP10 preferences;

	public EksXp10Controller(Receiver r, int player) {
		
		super(r, 1);
		// Inherited wheel tuning: jogwheelCenterValue 63 and a frame-search threshold of 50 steps,
		// which handleScrollStep counts against.
		jogwheelCenterValue = 63;
		jogwheelFrameSearchThreshold = 50;
		
		preferences = MidiPreferences_EKS_XP10.getInstance();
		// Single-shot timer that fires once 250 ms after start, coalesces queued events and
		// notifies a PitchTimerListener.
		timer = new Timer(0, new PitchTimerListener(this));
		timer.setCoalesce(true);
		timer.setInitialDelay(250);
		timer.setRepeats(false);
		// Read once here; later changes arrive through preferenceChange.
		jogwheelPitchOffset = preferences.getJogwheelPitchOffset();
	}

	protected final void _jogwheel() {
		//VJ Mode Jogwheel
		final OverridableAction jogwheelAct = new JogwheelAction(this);
		put( ActionType.ACTION_SP_JOGWHEEL, jogwheelAct );
	}

	protected final void _pitch() {
		OverridableAction pitchFaderAct = new PitchFaderAction(this);
		put( ActionType.ACTION_SP_PITCH_FADER, pitchFaderAct );
	}

	/**
	 * Each helper or inline block pairs an ActionType key with an action object; focus change,
	 * loop activation and break-and-spin-up are registered inline.
	 */
	protected final void createDefaultActions() {
		_play();
		_stop();
		_cue();
		_showMenu();
		_jogwheel();

		OverridableAction changePlayerFocusAct = new ChangePlayerFocusAction(this);
		put( ActionType.ACTION_GUI_CHANGE_PLAYER_FOCUS, changePlayerFocusAct );
		_changePitchMode();
		_pitch();
		_showPitchConfigDialog();
		_pitchValueFineUp();
		_pitchValueFineDown();
		_searchForward();
		_searchBackward();
		
		_setLoopIn();
		_setLoopOut();
		final OverridableAction setLoopActivateAct = new LoopActivateAction(this);
		put( ActionType.ACTION_SP_SET_LOOP_ACTIVATE,setLoopActivateAct);
		final OverridableAction breakAndSpinUpAct = new BreakAndSpinUpAction(this);
		put( ActionType.ACTION_SP_BREAK_AND_SPIN_UP,breakAndSpinUpAct);
		
		_changeToolSwitchPanel();
		_sampler();
	}

	public final void _sampler() {
		OverridableAction act = new SamplePlayerSlot1Action(this);
		put( ActionType.ACTION_SAMPLEPLAYER_SLOT_1, act );
		act = new SamplePlayerSlot2Action(this);
		put( ActionType.ACTION_SAMPLEPLAYER_SLOT_2, act );
		act = new SamplePlayerSlot3Action(this);
		put( ActionType.ACTION_SAMPLEPLAYER_SLOT_3, act );
	}

	/**
	 * Moves the file-archive selection one row per six wheel ticks in one direction: deck 1 steps
	 * the tree, deck 2 the table.
	 */
	protected final void handleFileArchiveWheel(MidiShortMessage msg) {
		ShortMessage shortMsg = msg.getMessage();
		final int value = shortMsg.getData2();

		// Values above 64 mean direction 1 (next row), others direction 2; a reversal resets the
		// tick count so earlier ticks don't carry over.
		if (value > 64) {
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

		// Counts 0 to 4 only increment and return, so the sixth consecutive tick acts and resets
		// the count to 0.
		if (jogwheelTickCount < 5) {
			jogwheelTickCount++;
			return;
		} else {
			jogwheelTickCount = 0;
		}

		if(deckNumber == 1 ) {
			FileArchiveTree tree = FileArchivePanel.getInstance().getTree();
			if ( jogwheelDirection == 1) {
				tree.selectNextRow(true);
			} else {
				tree.selectPreviousRow(true);
			}
		} else if ( this.deckNumber == 2) {
			WrapNavigableTable tab = FileArchivePanel.getInstance().getTable();
			if (jogwheelDirection == 1) {
				((FileArchiveTable)tab).selectNextRow(true);
			} else {
				((FileArchiveTable)tab).selectPreviousRow(true);
			}
		}
	}

	/**
	 * Every 50th call (the threshold set in the constructor) does one step: values above 64 call
	 * the volume fader's searchForward, others the gain slider's trigger; calls below the
	 * threshold only count.
	 */
	protected final void handleScrollStep(int value) {
		frameSearchAccumulator ++;
		if (frameSearchAccumulator>=jogwheelFrameSearchThreshold) {
			frameSearchAccumulator = 0;
			if ( value > 64 ) {
				getSoundPlayerPanel().getVolumeFader().searchForward();
			} else {
				getSoundPlayerPanel().getGainSlider().trigger();
			}
		} else {
			return;
		}
	}


	/**
	 * Synchronized so concurrent wheel messages don't interleave the stop, start and setPitch for
	 * this deck.
	 */
	protected final synchronized void handlePitchWheel(MidiShortMessage msg) {
		// Stopping here and starting below restarts this deck's pitch timer on each message;
		// deckNumber must be at least 1 to index pitchTimers.
		if (pitchTimers[deckNumber - 1].isRunning()) {
			pitchTimers[deckNumber - 1].stop();
		}

		final int value = msg.getData2();

		double pitch = getSoundPlayerPanel().getVolumeLevel() + 100.0;
		double offset = 0.0;

		// Integer arithmetic before widening, with base = volume level + 100: value 80 gives
		// (80-65)*80/62 = 19, so pitch = base + offset + 19; value 63 gives 0, so base - offset;
		// value 64 gives -80/63 = -1, so base - offset + 1.
		if (value > 64) {
			offset = (value - 65) * 80 / 62;
			pitch = pitch + jogwheelPitchOffset + offset;
		} else {
			offset = (63 - value) * 80 / 63;
			pitch = pitch - jogwheelPitchOffset - offset;
		}

		pitchTimers[deckNumber - 1].start();

		getSoundPlayerPanel().getPlayer().setPitch(pitch);
	}

	protected final void _play() {
		OverridableAction act = new PlayAction (this);
		put( ActionType.ACTION_SP_PLAY, act );
	}

	protected final void _stop() {
		OverridableAction act = new CueAction(this);
		put( ActionType.ACTION_SP_CUE, act );
	}

	public final ActionMap getActionMap() {
		return actionMap;
	}

	/**
	 * Same six-tick throttle and direction reset as handleFileArchiveWheel, but steps the song
	 * table of sound player 1 or 2 according to deckNumber.
	 */
	protected final void handleSoundPlayerWheel(MidiShortMessage msg) {
		ShortMessage shortMsg = msg.getMessage();
		final int value = shortMsg.getData2();

		if (value > 64) {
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

		if (jogwheelTickCount < 5) {
			jogwheelTickCount++;
			return;
		} else {
			jogwheelTickCount = 0;
		}

		if(deckNumber == 1 ) {
			if ( jogwheelDirection == 1) {
				((WrapNavigableTable)getSoundPlayer1().getSongControl().getTable()).selectNextRow(true);
			} else {
				((WrapNavigableTable)getSoundPlayer1().getSongControl().getTable()).selectPreviousRow(true);
			}
		} else if ( deckNumber == 2) {
			if (jogwheelDirection == 1) {
				((WrapNavigableTable)getSoundPlayer2().getSongControl().getTable()).selectNextRow(true);
			} else {
				((WrapNavigableTable)getSoundPlayer2().getSongControl().getTable()).selectPreviousRow(true);
			}
		}
	}

	/**
	 * Lazily defaults the focus to the main view's player 1 the first time it is null.
	 */
	public final SoundPlayerPanel getSoundPlayerPanel() {
		if (soundPlayerPanel2 == null) {
			soundPlayerPanel2 = MainWindow.getInstance().getMainView().getPlayer1();
		}
		return soundPlayerPanel2;
	}

	/**
	 * Only the jogwheel.pitchoffset key reloads the offset; other keys are ignored.
	 */
	public final void preferenceChange(PreferenceChangeEvent evt) {
		String key = evt.getKey();
		if (key.equals("jogwheel.pitchoffset") ) {
			jogwheelPitchOffset = preferences.getJogwheelPitchOffset();
		}
	}

	protected final void _searchForward() {
		OverridableAction act = new SearchForwardAction(this);
		actionMap.put( ActionType.ACTION_SP_SEARCH_FORWARD, act );
	}

	protected final void _searchBackward() {
		OverridableAction act = new SearchBackwardAction(this);
		actionMap.put( ActionType.ACTION_SP_SEARCH_BACKWARD, act );
	}
}

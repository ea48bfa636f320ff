package com.solvato.midi.denonhc4500;

import javax.sound.midi.Receiver;

import solvato.AbstractSoundPanel;
import solvato.Action2;
import solvato.ActionType;
import solvato.BoundedSlider;
import solvato.MidiKeyMap;
import solvato.MidiConsoleMapper;
import solvato.MidiShortMessage;
import solvato.MixerPanel;
import solvato.SoundPlayerPanel;
import solvato.SoundPlayerToggle;

/**
 * MIDI console mapper of the Denon DN-HC4500: the actions of the MidiConsoleMapper
 * plus the Denon keys (effect knob, cue point keys, time, jog and function key
 * modes). The modes are kept in the MidiPreferences_DenonHC4500.
 */
public final class ActionMap_DenonHC4500 extends MidiConsoleMapper {

	/** knob modes: the effect that the knob of a deck controls */
	private static final int KNOB_FLANGER = 0, KNOB_CUTOFF = 1, KNOB_RESONANCE = 2;

	/** characters of one display line */
	private static final int DISPLAY_LENGTH = 12;

	/**
	 * Indexed by deck - 1, so decks are 1 and 2; turned on by the cue save key and cleared after
	 * one cue point is stored.
	 */
	private boolean[] cueSaveMode = new boolean[2];

	/**
	 * Indexed by deck - 1; true while the jog wheel is pressed, which moves the wheel from
	 * pitching to frame searching.
	 */
	private boolean[] jogPressed = new boolean[2];

	public ActionMap_DenonHC4500(Receiver receiver, int deckNumber) {
		super(receiver, deckNumber);
	}

	@Override
	protected final void createDefaultActions() {
		// Super first, so the puts below replace any default action for the same key.
		super.createDefaultActions();
		_setLoopIn();
		_setLoopOut();
		_setLoopActive();
		_pitchValueFineUp();
		_pitchValueFineDown();
		_sampler();
		put(ActionType.ACTION_SP_JOGWHEEL, new DenonAction(this, ActionType.ACTION_SP_JOGWHEEL));
		put(ActionType.ACTION_MIXER_SET_FOCUS_TO_FLANGER, new DenonAction(this, ActionType.ACTION_MIXER_SET_FOCUS_TO_FLANGER));
		put(ActionType.ACTION_MIXER_SET_FOCUS_TO_CUTOFF, new DenonAction(this, ActionType.ACTION_MIXER_SET_FOCUS_TO_CUTOFF));
		put(ActionType.ACTION_MIXER_SET_FOCUS_TO_RESONANCE, new DenonAction(this, ActionType.ACTION_MIXER_SET_FOCUS_TO_RESONANCE));
		put(ActionType.ACTION_SP_ENABLE_CUE_SAVE_MODE, new DenonAction(this, ActionType.ACTION_SP_ENABLE_CUE_SAVE_MODE));
		// Every Denon key gets the same dispatcher class; perform tells the keys apart.
		Denon_MidiActions[] keys = Denon_MidiActions.values();
		for (int i = 0; i < keys.length; i++) {
			put(keys[i], new DenonAction(this, keys[i]));
		}
	}

	/**
	 * Performs a key of the given deck.
	 * @param pressed true for note on, false for note off (and for control changes)
	 */
	final void perform(Action2 key, int deck, MidiShortMessage msg, boolean pressed) {
		MidiPreferences_DenonHC4500 prefs = MidiPreferences_DenonHC4500.getInstance();
		SoundPlayerPanel panel = getSoundPlayerPanelByPlayerID(deck);
		// File archive tree mode wins; pitching needs jog mode 0, a released wheel and a playing
		// deck; anything else searches frames.
		if (key == ActionType.ACTION_SP_JOGWHEEL) {
			if (prefs.isEnableFATreeMode()) {
				jogwheelForFAMode(deck, msg);
			} else if (prefs.getJogMode(deck) == 0 && !jogPressed[deck - 1] && panel.isPlaying()) {
				jogwheelForPitching(deck, msg);
			} else {
				jogwheelForFrameSearching(deck, msg);
			}
		} else if (key == Denon_MidiActions.ACTION_SP_JOGWHEEL_PRESSED) {
			// Note on sets it and note off clears it, since pressed is false for note off.
			jogPressed[deck - 1] = pressed;
		} else if (key == Denon_MidiActions.ACTION_FA_ENABLE_TREE_MODE) {
			prefs.setEnableFATreeMode(pressed);
		} else if (key == Denon_MidiActions.ACTION_MIDI_KNOB) {
			BoundedSlider knob = getEffectKnob(deck, prefs.getKnobMode(deck));
			// Values below the jog wheel center turn the knob up, the center and above turn it
			// down.
			if (msg.getData2() < jogwheelCenterValue) {
				knob.increaseValueByMinorTickSpacing();
			} else {
				knob.decreaseValueByMinorTickSpacing();
			}
		} else if (!pressed) {
			// the other keys act when pressed
		} else if (key == Denon_MidiActions.ACTION_MIDI_KNOB_CLICK) {
			SoundPlayerToggle toggle = getEffectToggle(deck, prefs.getKnobMode(deck));
			toggle.setSelected(!toggle.isSelected());
		} else if (key == Denon_MidiActions.ACTION_SP_SWITCH_KNOB_MODE) {
			// Cycles flanger, cutoff, resonance and back: mode 2 gives (2 + 1) % 3 = 0.
			prefs.setKnobMode(deck, (prefs.getKnobMode(deck) + 1) % 3);
		} else if (key == ActionType.ACTION_MIXER_SET_FOCUS_TO_FLANGER) {
			prefs.setKnobMode(deck, KNOB_FLANGER);
		} else if (key == ActionType.ACTION_MIXER_SET_FOCUS_TO_CUTOFF) {
			prefs.setKnobMode(deck, KNOB_CUTOFF);
		} else if (key == ActionType.ACTION_MIXER_SET_FOCUS_TO_RESONANCE) {
			prefs.setKnobMode(deck, KNOB_RESONANCE);
		} else if (key == ActionType.ACTION_SP_ENABLE_CUE_SAVE_MODE) {
			cueSaveMode[deck - 1] = !cueSaveMode[deck - 1];
		} else if (key == Denon_MidiActions.ACTION_SP_TIME_BUTTON) {
			// Toggles 0 and 1 (1 - 0 = 1, 1 - 1 = 0); the stored value must be 0 or 1, as 2 would
			// give -1.
			prefs.setTimeMode(deck, 1 - prefs.getTimeMode(deck));
		} else if (key == Denon_MidiActions.ACTION_PITCH_TIME_OR_RANGE) {
			panel.getWaveformView().doClick();
		} else if (key == Denon_MidiActions.ACTION_MIDI_JOG_MODE) {
			prefs.setJogMode(deck, 1 - prefs.getJogMode(deck));
		} else if (key == Denon_MidiActions.ACTION_MIDI_SWITCH_FUNCTION_KEYS_MODE) {
			prefs.setFunctionKeysMode(deck, 1 - prefs.getFunctionKeysMode(deck));
		} else if (key == Denon_MidiActions.ACTION_SP_SWITCH_SINGLE_TRACK) {
			prefs.setPlayListModeOn(deck, !prefs.isPlayListModeOn(deck));
		} else {
			// Any key not matched above is taken as a cue point key, numbered by its enum offset
			// from ACTION_SP_LOAD_CUEPOINT_1 (that key gives 0, the next 1). Only
			// Denon_MidiActions keys may reach here, another Action2 fails the cast.
			cuePoint(panel, deck, ((Denon_MidiActions) key).ordinal() - Denon_MidiActions.ACTION_SP_LOAD_CUEPOINT_1.ordinal());
		}
	}

	/**
	 * Jumps to the cue point of the function key, or stores the position as that
	 * cue point when the deck is in cue save mode.
	 */
	private void cuePoint(SoundPlayerPanel panel, int deck, int cueNumber) {
		// Without a loaded file nothing happens and a pending save mode stays on.
		if (panel.getCurrentFile() == null) {
			return;
		}
		if (cueSaveMode[deck - 1]) {
			panel.saveCuePoint(cueNumber);
			// Save mode covers one cue point only.
			cueSaveMode[deck - 1] = false;
		} else if (panel.getCurrentFile().getPositions().containsKey(cueNumber)) {
			panel.loadCuePoint(panel.getCurrentFile().getPosition(cueNumber));
		}
	}

	private AbstractSoundPanel getChannel(int deck) {
		// Deck 1 is the left channel; any other number, not only 2, gives the right one.
		if (deck == 1) {
			return MixerPanel.getInstance().getLeftPanel();
		}
		return MixerPanel.getInstance().getRightPanel();
	}

	private BoundedSlider getEffectKnob(int deck, int knobMode) {
		if (knobMode == KNOB_CUTOFF) {
			return getChannel(deck).getCutoffKnob();
		} else if (knobMode == KNOB_RESONANCE) {
			return getChannel(deck).getResonanceKnob();
		}
		// Every mode other than cutoff and resonance, KNOB_FLANGER included, gives the flanger.
		return getChannel(deck).getFlanger();
	}

	private SoundPlayerToggle getEffectToggle(int deck, int knobMode) {
		if (knobMode == KNOB_CUTOFF) {
			return getChannel(deck).getCutoffButton();
		} else if (knobMode == KNOB_RESONANCE) {
			return getChannel(deck).getResonanceButton();
		}
		return getChannel(deck).getFlangerButton();
	}

	/**
	 * Writes a text to the display of a deck: one control change per character
	 * position (1..12), the value is the character code.
	 */
	private void showText(int deck, String text) {
		MidiShortMessage message = new MidiShortMessage();
		for (int i = 0; i < DISPLAY_LENGTH; i++) {
			// Short texts are padded with spaces so that characters of a longer earlier text are
			// cleared; characters past 12 are dropped.
			char c = i < text.length() ? text.charAt(i) : ' ';
			// Channel deck - 1, controller number is the position 1..12; c & 0x7f keeps the 7-bit
			// MIDI data range, so a character above 127 keeps only its low seven bits.
			message.update(deck - 1, MidiKeyMap.controlChangeStatus, i + 1, c & 0x7f);
			sendMidiOut(message);
		}
	}

	/**
	 * Says goodbye on both displays before the port is closed.
	 */
	public final void showGoodbyDisplay() {
		showText(1, "  GOOD BYE");
		showText(2, "  GOOD BYE");
	}
}

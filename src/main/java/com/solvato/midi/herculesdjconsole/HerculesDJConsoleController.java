package com.solvato.midi.herculesdjconsole;

import javax.sound.midi.Receiver;

import solvato.ActionType;
import solvato.MidiConsoleMapper;
import solvato.MidiKeyMap;
import solvato.MidiShortMessage;
import solvato.VolumeIncrementAction;

/**
 * MIDI console mapper of the Hercules DJ consoles (DJ Console Mk1/Mk2, DJ Control MP3):
 * the actions of the MidiConsoleMapper, with the console mode and the three button
 * mode (EQ kills or effects) taken from the Hercules preferences.
 */
public class HerculesDJConsoleController extends MidiConsoleMapper {

	/**
	 * LED of the sync (pitch/time) button of the left deck.
	 */
	public static final MidiShortMessage syncLed = new MidiShortMessage(0, MidiKeyMap.controlChangeStatus, 22);

	public HerculesDJConsoleController(Receiver receiver, int deckNumber) {
		super(receiver, deckNumber);
		getConsoleMode();
		// Mode 0 is EQ kills, 1 effects; with no stored value EQ mode is the default, giving 0.
		threeButtonMode = MidiPreferences_HerculesConsole.getInstance().isEqMode() ? 0 : 1;
	}

	@Override
	protected void createDefaultActions() {
		super.createDefaultActions();
		// Added after the defaults, so these two keys replace any default mapping.
		put(ActionType.ACTION_MIDI_CHANGE_THREE_BUTTONS_MODE, new ThreeButtonModeAction(this));
		put(ActionType.ACTION_MIXER_VOLUME_INCREMENTAL, new VolumeIncrementAction(this));
	}
}

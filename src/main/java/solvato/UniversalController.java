/*
 * MIDI receiver for the universal mapping. The constructor sets the um logger and creates a
 * KeymapLoader for universal, and getActionMap builds its action map once from a MidiConsoleMapper
 * and then reuses it.
 */
package solvato;

import java.util.logging.Logger;

import javax.swing.ActionMap;

public class UniversalController extends MidiActionReceiver {
	
	public UniversalController(MidiManager midiManager) {
		logger = Logger.getLogger("um");
		new KeymapLoader("universal");
	}
	
	public ActionMap getActionMap() {
		if (actionMap == null) {
			MidiConsoleMapper keyMapMerge = new MidiConsoleMapper(null, 1);
			actionMap = keyMapMerge.getActionMap();
		}
		
		return actionMap;
	}

	/**
	 * Does nothing.
	 */
	public void close() {
		
	}
}

package com.solvato.midi.herculesdjconsole;

/**
 * variant of the hercules console keymap, using the same default mapping
 */
public final class HerculesConsoleKeyMapVariant extends HerculesConsoleKeyMap {

	/**
	 * Adds no mappings of its own; the parent's default map is used unchanged.
	 */
	public HerculesConsoleKeyMapVariant(String name) {
		super(name);
	}

}

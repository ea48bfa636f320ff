package solvato;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class PanelKeyReleaseAdapter extends KeyAdapter {
	
	/**
	 * @uml.property  name="panel"
	 * @uml.associationEnd  
	 */
	private EditTagsDialog panel;
	
	PanelKeyReleaseAdapter(EditTagsDialog panel) {
		super();
		this.panel = panel;
	}

	/**
	 * If enabled by preferences, updates the file name to match the pattern
	 * \<Artist\> - \<Title\> after the user released a key. 
	 */
	public final void keyReleased(KeyEvent e) {
		// The preference is checked on every key release, so a change applies without registering
		// the listener again.
		if (panel.preferences.fa_getRenameFilesToArtistMinusTitle()) {
			panel.updateFileNameField();
		}
	}
}

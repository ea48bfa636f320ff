/*
 * Hands each action event to the static PlaylistChooserPanel.importSelectedPlaylists method,
 * passing the panel given at construction.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to its owner panel.
 *
 */
final class KeyMappingLoadListener implements ActionListener {

private PlaylistChooserPanel owner;

KeyMappingLoadListener(PlaylistChooserPanel sectionContent) {
	owner = sectionContent;
}

public final void actionPerformed(ActionEvent e) {
	PlaylistChooserPanel.importSelectedPlaylists(owner);
}
}

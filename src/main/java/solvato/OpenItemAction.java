/*
 * Checks the event against the player's current state, then records the song as a new history
 * entry and updates the file archive view. The view gets a full refresh when the selected group is
 * exactly an ArchiveItem; otherwise the song is appended to the archive table.
 */
package solvato;

import com.solvato.widgets.filearchive.FileArchiveNode;
import com.solvato.widgets.filearchive.FileArchivePanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Adds the song of a player event to the history if the player is still playing it
 */
final class OpenItemAction implements ActionListener {
  
  private PlayerEvent evt;
  private HistoryManager hp;
  
  OpenItemAction(final HistoryManager p, final PlayerEvent evt) {
    this.hp = p;
    this.evt = evt;
  }
  
  public final void actionPerformed(final ActionEvent e) {
    
    final SoundPlayerPanel player = evt.getPlayer();
    // Nothing is recorded if playback stopped or moved to another file after the event was
    // created.
    if (!player.isPlaying() || !player.getCurrentFile().equals(evt.getSong())) {
      return;
    }
    
    final FileArchiveEntry fae = new FileArchiveEntry(evt.getSong());
    hp.addEntry(fae);
    final FileArchiveNode selGroup = FileArchivePanel.getInstance().getSelectedGroup();
    
    // getClass().equals matches only ArchiveItem itself, so a subclass or no selected group takes
    // the append branch.
    if (selGroup != null && selGroup.getClass().equals(ArchiveItem.class)) {
      FileArchivePanel.getInstance().refreshView();
      return;
    } else {
      FileArchivePanel.getInstance().getTable().addFile(evt.getSong());
    }
  }
}

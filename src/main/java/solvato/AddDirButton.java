package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * This class represents the 'Add Directory' button of the playlist.
 */
public final class AddDirButton extends SkinnedButton implements ActionListener {

  private PlaylistPanel soundPlayer;

  /**
   * Skin keys are built from the host player's id, so each player gets its own key, e.g. player 2
   * gives "p2_add_dir".
   */
  public AddDirButton(PlaylistPanel soundPlayer) {
    super(soundPlayer.getHost().getPlayer(), "soundplayer,playlist,b_add_dir", "p" + soundPlayer.getHost().getPlayerId() + "_add_dir");
    this.soundPlayer = soundPlayer;
    setOpaque(false);
    setText("");
    loadSkinByName("dualsoundplayer/soundplayer/playlist/button[@id='add_dir']");
    addActionListener(this);
  }

  /**
   * Implementation of the ActionListener interface.
   */
  public final void actionPerformed(ActionEvent e) {
    // Any click hands folder selection and adding to the owning playlist panel.
    soundPlayer.chooseAndAddFolders();
  }
}

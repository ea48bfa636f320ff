package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The "add CD" button of a player's playlist.
 */
public final class AddCdButton extends SkinnedButton implements ActionListener {
  
  /**
   * The playlist panel we are hosted in.
   * @uml.property  name="playlistPanel"
   * @uml.associationEnd  
   */
  private PlaylistPanel playlistPanel;

  /**
   * Constructor.
   * @param header the owning playlist panel.
   */
  public AddCdButton(PlaylistPanel header) {
    // The action key is built from the player id, e.g. player 2 gives "p2_add_cd".
    super(header.getHost().getPlayer(), "soundplayer,playlist,b_add_cd", 
        "p" + (header.getHost().getPlayerId()) + "_add_cd");
    this.playlistPanel = header;
    setOpaque(false);
    setText("");
    loadSkinByName("dualsoundplayer/soundplayer/playlist/button[@id='add_cd']");
    // The button listens to itself, so each click reaches actionPerformed and opens the CD dialog.
    addActionListener(this);
  }
  
  /**
   * Forwards a click on us to the playlist panel.
   * @param e the message.
   */
  public final void actionPerformed(ActionEvent e) {
    this.playlistPanel.openCdDialog();
  }
}

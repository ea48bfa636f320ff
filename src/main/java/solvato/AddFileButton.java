/*
 * Skinned playlist button that, when clicked, asks its playlist panel to let the user choose files
 * and add them.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public final class AddFileButton extends SkinnedButton implements ActionListener
{

	private PlaylistPanel owner;
	
	public AddFileButton(PlaylistPanel playlistPanel)
	{
		
		// The action key is built from the host's player id, so id 1 gives "p1_add_file".
		super(playlistPanel.getHost().getPlayer(), "soundplayer,playlist,b_add_file", "p" + playlistPanel.getHost().getPlayerId() + "_add_file");
		this.setText("");
		
		this.owner = playlistPanel;
		
		loadSkinByName("dualsoundplayer/soundplayer/playlist/button[@id='add_file']");
		addActionListener(this);
	}
	
	@Override
	public void actionPerformed(ActionEvent e)
	{
		this.owner.chooseAndAddFiles();
	}

}

package solvato;

import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.SwingUtilities;

/**
 * Toggle button that sets the loop-out point of the sound player.
 */
public final class LoopOutButton extends SoundPlayerToggle implements MouseListener {

	/**
	 * Create a new LoopOut button.
	 *
	 * @param panel Parent panel containing this button.
	 */
	public LoopOutButton(SoundPlayerPanel panel) {
		super(panel, "soundplayer,b_loop_out", "loopOut");
		this.loadSkin("dualsoundplayer,soundplayer,togglebutton" ,"loop_out");
		this.addMouseListener(this);

	}

	/**
	 * Handle a button press. When selected, the player's current position
	 * becomes the loop-out point. When deselected, the loop-out point is reset
	 * to the end of the song.
	 *
	 * @param e Event for this action.
	 */
	public final void itemStateChanged(ItemEvent e) {

		if ( e.getStateChange() == ItemEvent.SELECTED ) {
			
			// The playing position becomes the end of the loop.
			this.player.setEndFrame(this.player.getPosition());
			
			this.updateLoopOutTooltip();
							
			this.setButtonMode(1);
		} else {

				// Resets the end frame to the song length. setSelected(false) there raises no
				// second event, because the state is already deselected.
				this.clearLoopOut();
				
				this.setToolTipText(WidgetFactory.getInstance().createMessageNew("soundplayer/b_loop_out/tt"));
				this.setButtonMode(2);
		}
			
	}
	
	private void updateLoopOutTooltip() {
    	long miliseconds = player.getEndFrame();
        // Reads the end frame as milliseconds: 83450 gives " 01:23:45" (minutes, seconds,
        // hundredths).
        String time = String.format(" %02d:%02d:%02d", (miliseconds/1000)/60, (miliseconds/1000)%60, (miliseconds/10)%100);
        
       this.setToolTipText("Loop-Out: " + time);

	}

	public final void mouseClicked(MouseEvent e) {
		
	}

	public final void mousePressed(MouseEvent e) {
		if ( SwingUtilities.isRightMouseButton(e) ) {
			// right click moves the player to the loop-out point
			this.player.setPosition(this.player.getEndFrame());
			this.panel.updateProgress(true);
		}
	}

	public final void mouseReleased(MouseEvent e) {
	}

	public final void mouseEntered(MouseEvent e) {
	}

	public final void mouseExited(MouseEvent e) {
	}

	/**
	 * On a selected button, setSelected(false) fires a deselection that calls back here. That
	 * second call changes no state, so it stops.
	 */
	public final void clearLoopOut() {
		this.player.setEndFrame(this.player.getLength());
		this.setSelected(false);
	}
	
	public final void selectLoopOut(boolean selected, Long newPosition) {
		// Selecting fires itemStateChanged, which sets the end frame to the current position. The
		// next line must come after it to replace that with newPosition.
		this.setSelected(true);
		this.player.setEndFrame(newPosition);
  	  this.panel.updateProgress(true);
  	  this.updateLoopOutTooltip();
	}
}

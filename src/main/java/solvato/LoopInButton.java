package solvato;

import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.SwingUtilities;

/**
 * Toggle button that sets the loop-in point of the sound player.
 */
public final class LoopInButton extends SoundPlayerToggle implements MouseListener {

	/**
	 * Create a new LoopIn button.
	 *
	 * @param panel Parent panel containing this button.
	 */
	public LoopInButton(SoundPlayerPanel panel) {
		super(panel, "soundplayer,b_loop_in", "loopIn");
		this.setSkin("dualsoundplayer,soundplayer,togglebutton" ,"loop_in");
		this.addMouseListener(this);

	}

	public final void setSkin(String definition, String name) {
		super.loadSkin(definition, name);
	}

	/**
	 * Handle a button press. When selected, the player's current position
	 * becomes the loop-in point. When deselected, the loop-in point is reset
	 * to zero.
	 *
	 * @param e Event for this action.
	 */
	public final void itemStateChanged(ItemEvent e) {

		if ( e.getStateChange() == ItemEvent.SELECTED ) {
			
			// Selecting stores the player's current position as the loop-in point.
			this.player.setStartFrame(this.player.getPosition());
			
			this.updateLoopInTooltip();
							
			this.setButtonMode(1);
		} else {

				// setSelected(false) in clearLoopIn fires no second event, because the button is
				// already deselected.
				this.clearLoopIn();
				
				this.setToolTipText(WidgetFactory.getInstance().createMessageNew("soundplayer/b_loop_in/tt"));
				this.setButtonMode(2);
		}
			
	}
	
	private void updateLoopInTooltip() {
    	long miliseconds = player.getStartFrame();
        // Minutes, seconds and hundredths, e.g. 83450 gives " 01:23:45". Minutes do not wrap, so
        // 3600000 gives " 60:00:00".
        String time = String.format(" %02d:%02d:%02d", (miliseconds/1000)/60, (miliseconds/1000)%60, (miliseconds/10)%100);
        
       this.setToolTipText("Loop-In: " + time);

	}

	public final void mouseClicked(MouseEvent e) {
		
	}

	public final void mousePressed(MouseEvent e) {
		if ( SwingUtilities.isRightMouseButton(e) ) {
			// right click moves the player to the loop-in point
			this.player.setPosition(this.player.getStartFrame());
			this.panel.updateProgress(true);
		}
	}

	public final void mouseReleased(MouseEvent e) {
	}

	public final void mouseEntered(MouseEvent e) {
	}

	public final void mouseExited(MouseEvent e) {
	}

	public final void clearLoopIn() {
		this.player.setStartFrame((long)0);
		this.setSelected(false);
	}
	
	/**
	 * setSelected(true) may first fire itemStateChanged, which stores the current position; the
	 * next line then overwrites it with newPosition, so the order matters.
	 */
	public final void selectLoopIn(boolean selected, Long newPosition) {
		this.setSelected(true);
		this.player.setStartFrame(newPosition);
  	  this.panel.updateProgress(true);
  	  this.updateLoopInTooltip();
	}
}

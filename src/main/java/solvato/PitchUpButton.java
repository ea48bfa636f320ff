/*
 * Each press applies one step at once and starts a Swing Timer that repeats the step while the
 * button is held. Release stops whichever timer the press chose; currentTimer is the state the two
 * handlers share.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Increases the pitch value while pressed: by the major tick spacing on right clicks,
 * by the minor tick spacing otherwise
 */
public final class PitchUpButton extends BaseButton implements MouseListener {
  
  /**
   * Null until the first press, so mouseReleased relies on a press on this button first.
   */
  private Timer currentTimer;
  private Timer majorTimer;
  private Timer minorTimer;

  /**
   * Holding for one second gives the immediate step plus timer steps at 500, 620, 740, 860 and 980
   * ms, six steps in all.
   */
  private int initialDelay = 500;
  private int repeatInterval = 120;

  public PitchUpButton(final SoundPlayerPanel panel) {
    
    super(panel, "soundplayer,b_pitchvalue_up", "pitch_up"); //$NON-NLS-1$ //$NON-NLS-2$
    
    addMouseListener(this);

    this.loadSkin("dualsoundplayer,soundplayer,button", "pitchvalueup"); //$NON-NLS-1$ //$NON-NLS-2$

    // Both timers are built once and reused on every press.
    majorTimer = new Timer(repeatInterval, new MajorTickIncreaseListener(this));
    majorTimer.setInitialDelay(initialDelay);
    minorTimer = new Timer(repeatInterval, new MinorTickIncreaseListener(this));
    minorTimer.setInitialDelay(initialDelay);
    
  }
  
  @Override
  public final void mouseClicked(final MouseEvent e) {
  }

  @Override
  public final void mousePressed(final MouseEvent e) {
    
    deck.getPitchSlider().getValueDouble();
    // Only the right button picks the major step; left, middle and any other button take the minor
    // one.
    if (SwingUtilities.isRightMouseButton(e)) {
      currentTimer = majorTimer;
      deck.getPitchSlider().increaseValueByMajorTickSpacing();
    } else {
      currentTimer = minorTimer;
      deck.getPitchSlider().increaseValueByMinorTickSpacing();
    }
    
    currentTimer.start();
  }

  @Override
  public final void mouseReleased(final MouseEvent e) {

    currentTimer.stop();

  }

  @Override
  public final void mouseEntered(final MouseEvent e) {
  }

  @Override
  public final void mouseExited(final MouseEvent e) {
  }

  @Override
  public final void actionPerformed(final ActionEvent e) {    
  }  
}

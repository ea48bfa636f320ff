package solvato;

import com.solvato.preferences.SystemPreferences;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Class for setting the clock type by mouse
 */
final class ClockTypeListener extends MouseAdapter {
  
  private ClockPanel clockPanel;
  
  /**
   * Creates a new ClockTypeListener
   * 
   * @param clockPanel panel whose clock type is switched
   */
  ClockTypeListener(final ClockPanel clockPanel) {
    super();
    this.clockPanel = clockPanel;
  }
  
  /**
   * Cycles through the three clock types and stores the choice
   */
  @Override
  public final void mouseReleased(final MouseEvent e) {
    
    // Cycles the clock type through 0, 1 and 2. For example, 2 becomes (2 + 1) % 3 = 0.
    clockPanel.clockType = (clockPanel.clockType + 1) % 3;
	clockPanel.setClockType(clockPanel.clockType);
	
	// The new type is applied first, then stored so that it is kept in the preferences.
	SystemPreferences.getInstance().setGeneralClocktype( clockPanel.clockType );
	
  }
}

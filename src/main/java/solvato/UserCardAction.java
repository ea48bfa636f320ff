package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action for user card
 */
final class UserCardAction implements ActionListener {
  
  private MiddleConsolePanel panel;
  
  /**
   * Creates a new UserCardAction.
   * 
   * @param panel panel that shows the card
   */
  UserCardAction(final MiddleConsolePanel panel) {
    this.panel = panel;
  }
  
  public final void actionPerformed(final ActionEvent e) {
    // Any action event switches the panel to the card named "card.user".
    this.panel.showCard("card.user"); //$NON-NLS-1$
  }
}

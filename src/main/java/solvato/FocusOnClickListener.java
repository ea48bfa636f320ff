package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Clicking selects the given check box and, when the field is a JTextField, also moves keyboard
 * focus into it.
 */
final class FocusOnClickListener extends MouseAdapter {
  
  private CheckBox ev;
  private JComponent field;
  
  FocusOnClickListener(final EditTagsDialog editTagsDialog, final CheckBox ev, final JComponent field) {
    super();
    this.ev = ev;
    this.field = field;
  }
  
  @Override
  public final void mouseClicked(final MouseEvent e) {
    ev.setSelected(true);
    // Other component kinds only get the box selected.
    if (field instanceof JTextField) {
      ((JTextField) field).requestFocus();
    }
  }
}

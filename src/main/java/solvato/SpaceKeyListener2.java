/*
 * Key listener that toggles the selected flag of the highlighted playlist entry when the space key
 * is pressed.
 */
package solvato;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JList;

final class SpaceKeyListener2
extends KeyAdapter
{
private JList list;


SpaceKeyListener2(PlaylistChooserPanel playlistChooserPanel, JList list) {
  this.list = list;
}


@Override
public final void keyPressed(KeyEvent event) {
  if (event.getKeyCode() == KeyEvent.VK_SPACE) {
    int selectedIndex = list.
      getSelectedIndex();
    // -1 means nothing is selected, so the key is ignored.
    if (selectedIndex != -1)
    {
      PlaylistEntry pe = (PlaylistEntry)
        list.
        getModel().
        getElementAt(selectedIndex);
      // Changes the entry directly without notifying the model, so the list is repainted to show
      // the new state.
      pe.setSelected( !pe.isSelected() );
      list.repaint();
    }
  }
}
}

/*
 * Popup menu for the player LCD, built from a widget definition, with this menu as the action
 * listener. It sets a limited or full BPM range for the LCD's player, or saves the LCD's BPM value
 * into the current file and refreshes the archive view. Every action closes the menu afterwards.
 */
package solvato;

import com.solvato.preferences.SystemPreferences;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import com.solvato.widgets.filearchive.ArchiveEntry;
import com.solvato.widgets.filearchive.FileArchive;
import com.solvato.widgets.filearchive.FileArchivePanel;

public final class SoundPlayerPopupMenu2 extends JPopupMenu implements ActionListener {

  private LcdScreen lcd;

  
  /**
   * Popup-Menue des LCD-Displays zur Auswahl des BPM-Bereichs und zum Speichern des Wertes.
   * @param lcd
   */
  public SoundPlayerPopupMenu2(LcdScreen lcd){
    super();
    this.lcd = lcd;

    WidgetFactory.getInstance().createJPopupMenu("soundplayer,lcd,popupmenu", this, this);
    // Fills the $1 and $2 placeholders of the limited-range item with 70 and 165, so "Range $1-$2"
    // becomes "Range 70-165".
    JMenuItem menuItem = WidgetFactory.getInstance().getMenuItem(this, "limited_range"); 
    String label = menuItem.getText();
    label = label.replaceFirst("\\$1", "70");
    label = label.replaceFirst("\\$2", "165");
    menuItem.setText(label);
    

    addPopupMenuListener(new NoOpPopupListener(this) );
 }



  /**
   * The three fire overrides only call the superclass.
   */
  @Override
protected final void firePopupMenuCanceled() {
    super.firePopupMenuCanceled();
  }



  @Override
protected final void firePopupMenuWillBecomeInvisible() {
    super.firePopupMenuWillBecomeInvisible();
  }



  @Override
protected final void firePopupMenuWillBecomeVisible() {
    super.firePopupMenuWillBecomeVisible();
  }



  //	  ---------------------------------------------------------------------------
  //	  Listener
  //	  ---------------------------------------------------------------------------
  public final void actionPerformed(ActionEvent event) {
    // Picks the command by the component name of the clicked item.
    Component source = (Component) event.getSource();
    String name = source.getName();
    // Range code 0 is limited and 1 is full, stored per player id.
    if (name.equals("limited_range")) {
    	SystemPreferences.getInstance().setBPMRange(lcd.getPlayer().getPlayerId(), 0);
    } else if (name.equals("full_range")) {
      	SystemPreferences.getInstance().setBPMRange(lcd.getPlayer().getPlayerId(), 1);
 } else if (name.equals("save_bpm")) {
		// With no current file nothing is saved; otherwise the file is updated in the archive and
		// the view is redrawn.
		ArchiveEntry playlistItem = lcd.getCurrentFileItem();
		
		if (playlistItem != null) {
			playlistItem.setBeatsPerMinute(lcd.getValue() );
			FileArchive.getInstance().updateFile(playlistItem);
			FileArchivePanel.getInstance().refreshView();
		}
      }
    // Menu immer auch unsichtbar schalten:
    setVisible(false);
  }
}

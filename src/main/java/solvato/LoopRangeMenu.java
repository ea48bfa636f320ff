/*
 * Popup menu that saves and loads six loop ranges for the sound player's current archive entry.
 * The load and save submenus each get six items whose action commands end in bank number 1 to 6.
 * Before showing, the labels are refreshed from the entry's stored ranges, and the menu stays
 * hidden when no file is loaded. A save item stores the player's current start and end frames in
 * that bank through the archive manager; a load item applies a stored range as the player's loop
 * points.
 */
package solvato;

import com.solvato.widgets.filearchive.ArchiveEntry;
import com.solvato.widgets.filearchive.FileArchiveManager;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Logger;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

public final class LoopRangeMenu extends PopupMenuBase implements ActionListener {

   private SoundPlayerPanel player;
   private Logger logger = Logger.getLogger(getClass().getName());
   private JMenu loadMenu;
   private JMenu saveMenu;
   private WidgetFactory messages = WidgetFactory.getInstance();


   public LoopRangeMenu(SoundPlayerPanel player) {
      this.player = player;
      loadMenu = new JMenu(messages.createMessageNew("soundplayer/b_loop/popupmenu/jmenuitem[@id='load_loop_range']/label"));
      loadMenu.addActionListener(this);
      add(loadMenu);

      saveMenu = new JMenu(messages.createMessageNew("soundplayer/b_loop/popupmenu/jmenuitem[@id='save_loop_range']/label"));
      saveMenu.addActionListener(this);
      add(saveMenu);

      for (int i = 0; i < 6; i++) {

         JMenuItem item = new JMenuItem("LOOP " + (i + 1) + ": ");
         item.setActionCommand("load_loop_range" + (i + 1));
         item.addActionListener(this);
         loadMenu.add(item);

         JMenuItem item2 = new JMenuItem("LOOP " + (i + 1) + ": ");
         item2.setActionCommand("save_loop_range" + (i + 1));
         item2.addActionListener(this);
         saveMenu.add(item2);

      }
   }


   /**
    * Refresh menu items to reflect current ranges.
    */
   private boolean refreshLabels() {
      ArchiveEntry selected = player.getCurrentFile();
      if (selected == null) {
         return false;
      }
      // Index i serves both submenus, which relies on them holding the same number of items.
      for (int i = 0; i < loadMenu.getItemCount(); i++) {
         String text = "LOOP " + (i + 1) + ": ";
         if (selected.getRanges().containsKey(i)) {
            Long[] range = selected.getRange(i);
            // Values are read as milliseconds and shown as minutes, seconds and hundredths; for
            // example 83450 gives 01:23:45.
            text += String.format("%02d:%02d:%02d", range[0] / 1000 / 60, range[0] / 1000 % 60, (range[0] / 10) % 100)
                  + " - "
                  + String.format("%02d:%02d:%02d", range[1] / 1000 / 60, range[1] / 1000 % 60, (range[1] / 10) % 100);
         }
         loadMenu.getItem(i).setText(text);
         saveMenu.getItem(i).setText(text);
      }
      return true;
   }


   /**
    * Handle menu item selection.
    */
   public final void actionPerformed(ActionEvent e) {
      boolean success = false;
      String command = e.getActionCommand();
      // Both frames are read before branching, but only the save branch uses them.
      long startFrame = player.getPlayer().getStartFrame();
      long endFrame = player.getPlayer().getEndFrame();
      if (command.indexOf("save_loop_range") != -1) {
         //save loop range selected
         int bankNo = Integer.parseInt(command.substring(command.length() - 1)) - 1;
         logger.info("save loop range to bank " + bankNo);
         ArchiveEntry file = player.getCurrentFile();
         // A refused update is only logged; the labels are refreshed either way.
         if (!(success = FileArchiveManager.getInstance().updateEntryRange(file, bankNo, startFrame, endFrame))) {
            logger.warning("Couldn't save loop range " + startFrame + " for file " + file);
         }
         refreshLabels();
      } else {
         //load loop range selected
         int bankNo = Integer.parseInt(command.substring(command.length() - 1)) - 1;
         // A bank with no stored range leaves the loop points as they are.
         if (player.getCurrentFile().getRanges().containsKey(bankNo)) {
            Long[] range = player.getCurrentFile().getRange(bankNo);
            //load this range into player
            player.setLoopPoints(range);
         }
      }
      setVisible(false);
   }


   @Override
   public final void show(final Component comp, final int x, final int y) {
      //only show menu if there's already a track loaded
      if (refreshLabels()) {
         super.show(comp, x, y);
      }
   }

}

/*
 * Mouse adapter that shows the playlist's popup menu. It checks both pressed and released events,
 * because platforms differ on which one is the popup trigger, and clears the table selection. When
 * the event comes from the JScrollPane, it enables adding, disables the entries that act on
 * selected rows, and sets the whole-list entries by whether the table has rows.
 */
package solvato;

import com.l2fprod.util.OS;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

public final class PlaylistPopupAdapter extends MouseAdapter{
    private SoundPlayerPopupMenu popupMenu;
    private PlaylistTable table;

    public PlaylistPopupAdapter(PlaylistTable table){
       this.table=table;
       this.popupMenu=new SoundPlayerPopupMenu(this.table);
    }

    /*
    * If the event shows the popup menu, show the popup menu.
    * Returns true if the popup menu was brought up.
    */
    private boolean showPopup(MouseEvent e){
       boolean popupShown=false;

       // Besides the platform's popup trigger, a right button with meta down also counts on
       // Macintosh.
       if(e.isPopupTrigger() || (SwingUtilities.isRightMouseButton(e) && (e.isMetaDown() && OS.isMacintosh() ))){
          popupShown=true;
          this.table.clearSelection();
          // A popup trigger from a button other than the right one clears the selection and
          // returns true, but shows no menu.
          if(SwingUtilities.isRightMouseButton(e)){
             Component component;
             if((component=e.getComponent()) instanceof JScrollPane){
                // adjust menu items
                WidgetFactory.getInstance().setMenuItemEnabled(this.popupMenu,"pl_add_files",true);
                WidgetFactory.getInstance().setMenuItemEnabled(this.popupMenu,"pl_add_dir",true);
                WidgetFactory.getInstance().setMenuItemEnabled(this.popupMenu,"pl_remove",false);
                WidgetFactory.getInstance().setMenuItemEnabled(this.popupMenu,"pl_delete",false);
                WidgetFactory.getInstance().setMenuItemEnabled(this.popupMenu,"pl_edit",false);
                WidgetFactory.getInstance().setMenuItemEnabled(this.popupMenu,"pl_load",false);
                WidgetFactory.getInstance().setMenuItemEnabled(this.popupMenu,"pl_analyze",false);
                WidgetFactory.getInstance().setMenuItemEnabled(this.popupMenu,"pl_calc_bpm",false);

                // Example: an empty playlist disables select all, remove all and save.
                if(this.table.getRowCount()==0){
                   WidgetFactory.getInstance().setMenuItemEnabled(this.popupMenu,"select_all",false);
                   WidgetFactory.getInstance().setMenuItemEnabled(this.popupMenu,"pl_remove_all",false);
                   WidgetFactory.getInstance().setMenuItemEnabled(this.popupMenu,"pl_save",false);
                }
                else{
                   WidgetFactory.getInstance().setMenuItemEnabled(this.popupMenu,"select_all",true);
                   WidgetFactory.getInstance().setMenuItemEnabled(this.popupMenu,"pl_remove_all",true);
                   WidgetFactory.getInstance().setMenuItemEnabled(this.popupMenu,"pl_save",true);
                }

                // Any cell edit in progress is cancelled before the menu opens.
                this.table.getDefaultEditor(Object.class).cancelCellEditing();
             }
             // For events from other components, the menu keeps whatever enabled states it last
             // had.
             popupMenu.show(component,e.getX(),e.getY());
          }
       }

       return popupShown;
    }

    public final void mouseReleased(MouseEvent e){
       this.showPopup(e);
    }

    public final void mousePressed(MouseEvent e){
       this.showPopup(e);
    }

    public final SoundPlayerPopupMenu getPopupMenu(){
       return this.popupMenu;
    }
}

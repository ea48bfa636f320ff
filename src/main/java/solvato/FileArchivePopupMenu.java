/*
 * Singleton popup menu of file archive commands. The constructor builds the items through
 * WidgetFactory under the key "toolswitchpanel,popupmenu", with this menu as their listener. It
 * then disables and relabels items by name, depending on feature checks and the operating system.
 * Clicks arrive in actionPerformed, which hides the menu and dispatches on the clicked component's
 * name, mostly to the FileArchivePanel given to the first getInstance call.
 */
package solvato;

import com.l2fprod.util.OS;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Logger;

import javax.swing.JMenuItem;

import com.solvato.main.view.MainWindow;
import com.solvato.widgets.filearchive.FileArchiveImportDialog;
import com.solvato.widgets.filearchive.FileArchivePanel;

public final  class FileArchivePopupMenu
    extends PopupMenuBase
        implements ActionListener
{

    public static FileArchivePopupMenu instance;
    private FileArchivePanel archive = null;
    
    
    /**
     * Only the first call's panel is kept; later calls return the existing menu and ignore their
     * argument.
     */
    public static FileArchivePopupMenu getInstance(FileArchivePanel panel) {
        if (instance == null) {
            instance = new FileArchivePopupMenu(panel);
        }
        return instance;
    }

    private FileArchivePopupMenu(FileArchivePanel panel) {
        Logger.getLogger(this.getClass().getName());
        this.archive = panel;
        
        // Has to run before the disable and relabel steps below, because they look the items up by
        // name in the menu built here.
        WidgetFactory.getInstance().createJPopupMenu("toolswitchpanel,popupmenu", this, this);        
        
        // normalize feature works only on professional
        if (!NativeAudioPlayer.isFeatureAvailable(3) ) 
        {
            // BEGIN disable normalize option 
            this.disableItem("normalize_fa", false);
            JMenuItem item = WidgetFactory.getInstance().getMenuItem(this, "normalize_fa");
            // When no item comes back for the name, the label is left as it is; the item has
            // already been disabled either way.
            if (item != null) {
                item.setText((item.getText() + " (" + "MixDeck Professional" + ")"));
            }
            // END
        }
        
        // import iTunes Playlist works only on windows
        if (!OS.isWindows() ) 
        {
            // BEGIN disable import iTunes playlist option 
            this.disableItem("import_itunes", false);
            JMenuItem item = WidgetFactory.getInstance().getMenuItem(this, "import_itunes");
            if (item != null) {
                item.setText((item.getText() + " (Windows only)"));
            }
            // END
        }

        // features that need at least the basic edition
        if (!NativeAudioPlayer.isFeatureAvailable(10))
        {
            // BEGIN disable bpm calculation and analysis options 
            this.disableItem("calc_bpm", false);
            this.disableItem("analyze", false);

            // BEGIN disable export/import files only option
            this.disableItem("import_um_fa", false);
            this.disableItem("export_um_fa", false);
            JMenuItem item = WidgetFactory.getInstance().getMenuItem(this, "import_um_fa");
            if (item != null) {
                item.setText((item.getText() + " (>= " + "MixDeck Basic" + ")"));
            }
            JMenuItem item1 = WidgetFactory.getInstance().getMenuItem(this, "export_um_fa");
            if (item1 != null) {
                item1.setText((item1.getText() + " (>= " + "MixDeck Basic" + ")"));
            }
            // END
        }        
        // PopupUncheckListener receives this menu's show, hide and cancel events.
        this.addPopupMenuListener(new PopupUncheckListener(this));
    }

    

    public  void actionPerformed(ActionEvent e) {
        // Depends on each item carrying the name WidgetFactory gave it; a name that matches no
        // branch below does nothing.
        Component c = (Component) e.getSource();
        String name = c.getName();
        // The menu is hidden before any branch runs.
        this.setVisible(false);
        
        if (name.equals("import_um_fa")) {
            // The action is the construction of the import dialog itself; nothing else is called
            // on it.
            FileArchiveImportDialog importer = new FileArchiveImportDialog();
        }
        else if (name.equals("import_itunes")) {
            PlaylistChooserPanel playlistChooser = new PlaylistChooserPanel();
        }
        else if (name.equals("import_bpm_fa")) {
            // no action
        }
        else if (name.equals("export_um_fa")) {
            this.archive.exportFileArchive();
        }
        else if (name.equals("export_itunes")) {
            // no action
        }
        else if (name.equals("clear")) {
            this.archive.resetFileArchive();
        }
        else if (name.equals("search")) {
            this.archive.showImportDialog();
        }
        else if (name.equals("check_consistency")) {
            this.archive.removeMissingFiles();
        }
        else if ("reset_hits".equals(name)) {
            this.archive.resetHits();
        }
        else if ("analyze".equals(name)) {
            this.archive.analyzeAllFiles();
        }
        else if ("calc_bpm".equals(name)) {
            this.archive.calculateBpmOfAllFiles();
        }
        else if ("read_id3tags".equals(name)) {
            this.archive.reloadAllId3Tags();
        }  
        // undock filearchive tab
        else if ("undock".equals(name)) {
            // Undocking goes through the main window's panel rather than the archive panel.
            MainWindow.getInstance().getMainPanel().setFileArchiveDocked(false);
        }  
        else if ("sync_fa".equals(name)) {
            this.archive.refreshTree();
        }  
        
        
    }

    /**
     * Disables the named item through WidgetFactory, which finds it on this menu by name.
     */
    private void disableItem(String itemName, boolean enabled) {
        WidgetFactory.getInstance().setMenuItemEnabled(this, itemName, false);
    }
}

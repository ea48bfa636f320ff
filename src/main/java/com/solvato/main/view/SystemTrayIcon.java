package com.solvato.main.view;

import com.solvato.widgets.filearchive.ArchiveEntry;

import java.awt.Component;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;

import org.jdesktop.jdic.tray.SystemTray;
import org.jdesktop.jdic.tray.TrayIcon;

import solvato.DualSoundPlayer;
import solvato.KeyMapManager;
import solvato.PlayerEvent;
import solvato.PlayerStateListener;
import solvato.PopupMenuBase;
import solvato.WidgetFactory;

/**
 * System tray icon is a small icon in the system tray.
 * This icon can be used to detect events.
 * "trayIcon" makes this icon and "trayMenu" creates a list of items displayed in the icon, 
 * "trayMenuListener" waits for user activities (see TrayMenuListener.java).
 *  
 */
public final class SystemTrayIcon implements PlayerStateListener {

    /**
     * The tray icon and menu are built once, then shown and hidden through setMinimizedToTray.
     */
    public SystemTrayIcon() {
        
        PopupMenuBase trayMenu;
        TrayMenuListener trayMenuListener;
        ImageIcon iconImage;
        systemTray    = SystemTray.getDefaultSystemTray();
        URL sysTrayIconLocation = SystemTrayIcon.class.getResource("/res/pics/icon_frame.gif");
        iconImage = new ImageIcon(sysTrayIconLocation);


        trayMenu               = new PopupMenuBase();
        trayMenuListener       = new TrayMenuListener(SystemTrayIcon.this);
        WidgetFactory.getInstance().createJPopupMenu("tray,menu", trayMenu, trayMenuListener);

        // Add the shortcut keys to the menu items
        for (Component menuItem : trayMenu.getComponents()) {
            // Separators and other non-item components are skipped.
            if (menuItem instanceof JMenuItem) {
                // The component name is the key map id, so the shortcut text must not be null.
                String id = menuItem.getName();
                String shortcut = KeyMapManager.getInstance().getShortcutText(id);
                
                if (!shortcut.equals("")) {
                    String cur_text = ((JMenuItem)menuItem).getText();
                    ((JMenuItem)menuItem).setText(cur_text.concat(" (".concat(shortcut).concat(")")));
                }
            }
        }
        
        trayIcon = new TrayIcon(iconImage, "SoundDeck", trayMenu);

        trayIcon.setToolTip("Click on the icon to show SoundDeck");
        trayIcon.setIconAutoSize(true);


        trayIcon.addActionListener(new TrayRemoveListener(SystemTrayIcon.this));
    }
    
    public final void setMinimizedToTray(boolean minimized) {
        if (minimized) {
            // Add player state listener to track the active player and update the tray caption
            PlayerStateNotifier.getInstance().addListener(this);
            // Calling this directly sets the caption from the louder player's current file at
            // once, without waiting for the next player event.
            playerStateChanged(new PlayerEvent(DualSoundPlayer.getInstance().getLouderPlayer(), 1));
            
            // Add the icon and hide the main window
            systemTray.addTrayIcon(trayIcon);
            // The listener is registered and the caption set before the icon appears and the
            // window hides.
            MainWindow.getInstance().setVisible(false);
            
        } else {
            // Remove player state listener
            PlayerStateNotifier.getInstance().removeListener(this);
            
            // Show main window again
            MainWindow.getInstance().setVisible(true);
        }
    }

    public final void playerStateChanged(PlayerEvent playerEvent) {
        // Only event id 1 changes the caption, and all other events are ignored.
        if (playerEvent.getEventId() == 1) {
            ArchiveEntry entry = playerEvent.getPlayer().getCurrentFile();
            // With no current file the caption falls back to the bare application name.
            if (entry == null) {
                trayIcon.setCaption("SoundDeck");
            } else {
                trayIcon.setCaption("SoundDeck - " +
                    entry.getArtist() + " - " +
                    entry.getSongTitle() + " (" +
                    entry.getDurationText() + ")");
            }
        }
    }

    SystemTray systemTray = null;
    TrayIcon trayIcon             = null;

}

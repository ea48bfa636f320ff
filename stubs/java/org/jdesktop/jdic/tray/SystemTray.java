// Replaces JDIC's org.jdesktop.jdic.tray.SystemTray (not served by any registry): hands on to java.awt.SystemTray.
package org.jdesktop.jdic.tray;

import java.awt.AWTException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The desktop's system tray. Where the desktop has none, adding and removing icons does nothing.
 */
public final class SystemTray {

    private static Logger logger = Logger.getLogger(SystemTray.class.getName());

    private static final SystemTray instance = new SystemTray();

    private SystemTray() {
    }

    public static SystemTray getDefaultSystemTray() {
        return instance;
    }

    public void addTrayIcon(TrayIcon icon) {
        if (icon.awtIcon == null) {
            logger.warning("The desktop has no system tray");
            return;
        }
        try {
            java.awt.SystemTray.getSystemTray().add(icon.awtIcon);
        } catch (AWTException e) {
            logger.log(Level.WARNING, "", e);
        }
    }

    public void removeTrayIcon(TrayIcon icon) {
        if (icon.awtIcon != null) {
            java.awt.SystemTray.getSystemTray().remove(icon.awtIcon);
        }
    }
}

/*
 * Opens a fixed website in the system browser through JDIC when a click lands inside the rectangle
 * held in the tool switch panel's bounds field; clicks elsewhere do nothing.
 */
package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jdesktop.jdic.desktop.Desktop;
import org.jdesktop.jdic.desktop.DesktopException;

/**
 * Opens the website in the browser when the logo area of the tool switch panel is clicked.
 */
final class PanelMouseListener extends MouseAdapter {
    private static Logger logger = Logger.getLogger(PanelMouseListener.class.getName());

    private ToolSwitchPanel panel;

    PanelMouseListener(ToolSwitchPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void mouseClicked(MouseEvent evt) {
        // Bounds is read at click time, so a later change to the panel's rectangle takes effect
        // without a new listener.
        if (panel.bounds.contains(evt.getPoint())) {
            // A browser failure and a bad address are both only logged as warnings, so neither
            // ends the click handling with an exception.
            try {
                Desktop.browse(new URL("http://www.vendor.example"));
            } catch (DesktopException ex) {
                logger.log(Level.WARNING, "", ex);
            } catch (MalformedURLException ex) {
                logger.log(Level.WARNING, "", ex);
            }
        }
    }
}

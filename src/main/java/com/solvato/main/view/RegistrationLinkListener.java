/*
 * Opens each activated hyperlink of the registration message with the JDIC desktop browser and
 * logs a DesktopException instead of passing it on; the panel given to the constructor is not
 * kept.
 */
package com.solvato.main.view;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import org.jdesktop.jdic.desktop.Desktop;
import org.jdesktop.jdic.desktop.DesktopException;

/** Opens the links of the registration message in the browser. */
final class RegistrationLinkListener implements HyperlinkListener {

    private static Logger logger = Logger.getLogger(RegistrationLinkListener.class.getName());

    RegistrationLinkListener(RegistrationPanel panel) {
    }

    public final void hyperlinkUpdate(HyperlinkEvent e) {
        // Entered and exited events are ignored, and so are links with no URL.
        if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED && e.getURL() != null) {
            try {
                Desktop.browse(e.getURL());
            } catch (DesktopException ex) {
                logger.log(Level.WARNING, "", ex);
            }
        }
    }
}

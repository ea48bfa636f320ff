// Replaces JDIC's org.jdesktop.jdic.desktop.Desktop (not served by any registry): hands on to java.awt.Desktop.
package org.jdesktop.jdic.desktop;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;

/**
 * Opens URLs in the browser and files in their associated application.
 */
public final class Desktop {

    private Desktop() {
    }

    /**
     * Shows the URL in the system's web browser.
     */
    public static void browse(URL url) throws DesktopException {
        try {
            desktop(java.awt.Desktop.Action.BROWSE).browse(url.toURI());
        } catch (IOException | URISyntaxException e) {
            throw new DesktopException("Cannot browse to " + url + ": " + e.getMessage(), e);
        }
    }

    /**
     * Opens the file with the application the system associates with it.
     */
    public static void open(File file) throws DesktopException {
        try {
            desktop(java.awt.Desktop.Action.OPEN).open(file);
        } catch (IOException | IllegalArgumentException e) {
            throw new DesktopException("Cannot open " + file + ": " + e.getMessage(), e);
        }
    }

    private static java.awt.Desktop desktop(java.awt.Desktop.Action action) throws DesktopException {
        if (!java.awt.Desktop.isDesktopSupported() || !java.awt.Desktop.getDesktop().isSupported(action)) {
            throw new DesktopException("The desktop does not support " + action, null);
        }
        return java.awt.Desktop.getDesktop();
    }
}

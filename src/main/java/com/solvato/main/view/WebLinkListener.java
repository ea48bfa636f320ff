/*
 * Handles clicks on the splash window. A click inside the owner's link bounds opens a fixed web
 * page in the desktop browser. Any other click closes the splash when the owner's progressHidden
 * equals 1.
 */
package com.solvato.main.view;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;

import org.jdesktop.jdic.desktop.Desktop;
import org.jdesktop.jdic.desktop.DesktopException;

final class WebLinkListener
extends MouseAdapter {

    private SplashWindow owner;

    WebLinkListener(SplashWindow owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        if (this.owner.bounds.contains(e.getPoint())) {
            try {
                // If the browser can't be opened or the address is malformed, the error is only
                // logged; a click on the link never closes the splash.
                URL url = new URL("http://www.vendor.example/index.php?uma=1");
                Desktop.browse(url);
            }
            catch (DesktopException e1) {
                this.owner.logger.log(Level.WARNING, "", e1);
            }
            catch (MalformedURLException e2) {
                this.owner.logger.log(Level.WARNING, "", e2);
            }
        } else if (this.owner.progressHidden == 1) {
            this.owner.disposeFrame();
        }
    }
}

/*
 * Opens a hyperlink event's URL in the desktop browser, either as a deferred Runnable or by a
 * direct run() call.
 */
package com.solvato.widgets.advertising;

import java.util.logging.Level;

import javax.swing.event.HyperlinkEvent;

import org.jdesktop.jdic.desktop.Desktop;
import org.jdesktop.jdic.desktop.DesktopException;

/**
         * Opens the URL of the given hyperlink event in the browser.
         */
        class InfoPanelSwingXWSClosure1x1 implements Runnable
        {
            private HyperlinkEvent event;
            private InfoPanelSwingXWSClosure owner;

            /**
             * Keeps the creating closure so that failures can be logged through its panel's
             * logger.
             */
            InfoPanelSwingXWSClosure1x1( InfoPanelSwingXWSClosure o, HyperlinkEvent e )
            {
                owner = o;
                event = e;
            }

            public void run()
            {
                try
                {
                    // A DesktopException is logged as a warning, and nothing is opened.
                    Desktop.browse( event.getURL() );
                }
                catch( DesktopException e )
                {
                    owner.panel.logger.log(Level.WARNING, "", e);
                }
            }
        }

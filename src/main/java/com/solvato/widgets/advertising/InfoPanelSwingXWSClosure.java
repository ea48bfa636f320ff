package com.solvato.widgets.advertising;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Opens an activated link of the info panel in the browser, off the event dispatch thread.
 */
class InfoPanelSwingXWSClosure implements HyperlinkListener {

    InfoPanelSwingXWS panel;

    InfoPanelSwingXWSClosure(InfoPanelSwingXWS panel) {
        this.panel = panel;
    }

    public void hyperlinkUpdate(HyperlinkEvent e) {
        // Entered and exited events are ignored.
        if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
            // Each activation gets its own thread. Earlier clicks are neither queued nor merged.
            new Thread(new InfoPanelSwingXWSClosure1x1(this, e)).start();
        }
    }
}

/*
 * Background worker that starts the request of the popup panel for url and attaches a
 * PopupResizeListener, so the dialog is resized once the reply is in.
 */
package com.solvato.widgets.advertising;

import org.jdesktop.http.async.XmlHttpRequest;
import org.jdesktop.swingworker.SwingWorker;

final class PopupContentLoader extends SwingWorker {

    final InfoPopupDialog dialog;
    private String url;

    PopupContentLoader(InfoPopupDialog dialog,
            String url) {
        this.dialog = dialog;
        this.url = url;
    }

    @Override
    protected final Object doInBackground() {
        XmlHttpRequest request = this.dialog.infoPanel.loadRemoteConent(url);
        // Attached to the returned request after loadRemoteConent has sent it, next to the
        // InfoResponseListener that loadURL registered.
        request.addReadyStateChangeListener(new PopupResizeListener(this, request));
        return true;
    }
}

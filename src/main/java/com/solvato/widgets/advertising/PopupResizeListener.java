/*
 * Resizes an InfoPopupDialog to its loaded image when the popup panel's request completes. At
 * LOADED with no exception, it reads the panel's current content image and passes its width and
 * height to fitToContent. Errors, other states and a null image leave the size unchanged.
 */
package com.solvato.widgets.advertising;

import java.awt.Image;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.jdesktop.http.async.AsyncHttpRequest;
import org.jdesktop.http.async.XmlHttpRequest;

final class PopupResizeListener implements PropertyChangeListener {

    private XmlHttpRequest request;
    private PopupContentLoader worker;

    PopupResizeListener(PopupContentLoader peerWorker,
            XmlHttpRequest request) {
        this.worker = peerWorker;
        this.request = request;
    }

    public final void propertyChange(PropertyChangeEvent evt) {
        if (AsyncHttpRequest.ReadyState.OPEN == evt.getNewValue()) {
            // Nothing to do while the request is still open
        } else if (AsyncHttpRequest.ReadyState.LOADED == evt.getNewValue()) {
            Exception e = this.request.getException();
            if (e == null) {
                Image contentImage = this.worker.dialog.infoPanel.getContentImage();
                if (contentImage != null) {
                    this.worker.dialog.fitToContent(contentImage.getWidth(null), contentImage.getHeight(null));
                }
            }
        }
    }
}

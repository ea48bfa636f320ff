/*
 * Waits for the asynchronous HTML request to reach the LOADED state, then checks its exception and
 * status. It fills the panel's editor pane or calls one of the panel's two message methods.
 */
package com.solvato.widgets.advertising;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.SocketException;

import org.jdesktop.http.async.AsyncHttpRequest;
import org.jdesktop.http.async.HtmlHttpRequest;

/**
 * Puts the loaded info page into the panel, or the matching error message.
 */
class InfoPanelSwingXWSClosure3x1x1 implements PropertyChangeListener {

    private InfoPanelSwingXWS panel;

    private HtmlHttpRequest request;

    InfoPanelSwingXWSClosure3x1x1(InfoPanelSwingXWS panel, HtmlHttpRequest request) {
        this.panel = panel;
        this.request = request;
    }

    public void propertyChange(PropertyChangeEvent evt) {
        if (AsyncHttpRequest.ReadyState.LOADED == evt.getNewValue()) {
            Exception e = request.getException();
            // A socket exception is checked first, so it gets the no-connection message rather
            // than the server message.
            if (e instanceof SocketException) {
                panel.showMessage_NoInternetConnection();
            } else if (e != null || request.getStatus() != 200) {
                panel.showMessage_ServerProblems();
            } else {
                panel.editorPane.setContentType("text/html");
                panel.editorPane.setText(request.getResponseText());
            }
        }
    }
}

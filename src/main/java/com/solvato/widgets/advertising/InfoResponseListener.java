/*
 * Handles the completion of one XmlHttpRequest sent by the panel's loadURL and turns the reply
 * into what the panel shows. At LOADED it first hides the loading state. A socket failure then
 * gives the no-connection message, and a non-XML reply gives the default logo unless it is a 404
 * page. Other failures, a 404 page or a missing document give the server-problem message. A reply
 * with uminfo/content and a non-null rectangle-area list rebuilds the panel's image map and shows
 * the Base64-decoded content as an image.
 */
package com.solvato.widgets.advertising;

import com.bley.util.Base64;

import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.SocketException;
import java.util.logging.Level;

import javax.imageio.ImageIO;

import org.jdesktop.dom.SimpleDocument;
import org.jdesktop.dom.SimpleNodeList;
import org.jdesktop.http.async.AsyncHttpRequest;
import org.jdesktop.http.async.XmlHttpRequest;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.SAXParseException;

class InfoResponseListener implements PropertyChangeListener {

    private XmlHttpRequest request;
    private InfoPanelSwingXWSNew panel;

    InfoResponseListener(InfoPanelSwingXWSNew panel,
            XmlHttpRequest request) {
        this.panel = panel;
        this.request = request;
    }

    public void propertyChange(PropertyChangeEvent evt) {
        // Only OPEN and LOADED are distinguished; events carrying any other state are ignored.
        if (AsyncHttpRequest.ReadyState.OPEN == evt.getNewValue()) {
            // Nothing to do while the request is still open
        } else if (AsyncHttpRequest.ReadyState.LOADED == evt.getNewValue()) {
            this.panel.showLoadingImage(false);
            Exception e;
            if ((e = this.request.getException()) != null) {
                if (e instanceof SocketException) {
                    this.panel.showMessage_NoInternetConnection();
                } else {
                    String message = e.getMessage();
                    Document xmlDoc = null;
                    // A SAXParseException means a body arrived but could not be parsed as XML, so
                    // its raw text is checked instead.
                    if ((e instanceof SAXParseException)) {
                        String html = this.request.getResponseText();
                        // No XML and no 404 page: show the default logo
                        if (!html.contains("<TITLE>404 Not Found</TITLE>")) {
                            this.panel.showDisabledImage();
                        } else {
                            this.panel.showMessage_ServerProblems();
                        }
                    } else {
                        this.panel.showMessage_ServerProblems();
                    }
                }
            } else {
                SimpleDocument document = this.request.getResponseXML();
                if (document == null) {
                    this.panel.showMessage_ServerProblems();
                } else {
                    Node contentNode = document.getElement("uminfo/content");
                    // A document without the content element, or with a null area list or null
                    // content text, changes nothing beyond hiding the loading state.
                    if (contentNode != null) {
                        // Imagemap-Bereiche parsen
                        SimpleNodeList list = document.getElements("uminfo/imagemap/area[@shape='rect']");
                        if (list != null) {
                            String imageData = contentNode.getTextContent();
                            if (imageData != null) {
                                // Alte Zeugs löschen
                                this.panel.clearImageMap();

                                int numLinks = list.getLength();
                                for (int i = 0; i < numLinks; i++) {
                                    Node n = list.item(i);
                                    ImageMapArea area = this.panel.parseImageArea(n);
                                    if (area != null) {
                                        // Linked area
                                        this.panel.addLinkToImageMap(area);
                                    }
                                }
                                // The map is already rebuilt at this point, before the image is
                                // decoded.
                                byte[] imageBytes = Base64.decode(imageData);
                                InputStream is = new ByteArrayInputStream(imageBytes);
                                try {
                                    BufferedImage image = ImageIO.read(is);
                                    // ImageIO.read returns null when no registered reader
                                    // recognises the bytes, which is why the logo is the fallback.
                                    if (image != null) {
                                        this.panel.showImage(image);
                                    } else {
                                        // Statt dessen das default Logo zeigen
                                        this.panel.showDisabledImage();
                                    }
                                } catch (Exception ex) {
                                    // A read failure is only logged, and the label is left as it
                                    // was.
                                    this.panel.logger.log(Level.WARNING, "", ex);
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

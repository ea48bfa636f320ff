/*
 * Handles errors from parsing a skin. Every warning, error and fatal error is logged against the
 * owning loader's skin URL, and the first slot of the shared status array is set to -1 so the
 * loader can see afterwards that parsing failed. Only recoverable errors also show the user a
 * localized prompt naming the skin file.
 */
package com.solvato.main.view;

import java.util.logging.Level;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXParseException;

import solvato.AppOptionPane;

final class SkinErrorHandler implements ErrorHandler {
    public final void warning(SAXParseException exception) {
        owner.logger.log(Level.WARNING, "Skin error (" + owner.skinUrl + ")", exception);
        status[0] = -1;
    }

    public final void error(SAXParseException exception) {
        owner.logger.log(Level.WARNING, "Skin error (" + owner.skinUrl + ")", exception);
        String title = owner.settings.createMessageNew("setup/dialogs/dialog[@id='skin_corrupt_error']/title");
        String message = owner.settings.createMessageNew("setup/dialogs/dialog[@id='skin_corrupt_error']/message");

        // The "$1" placeholder in the message is replaced with the file part of the skin URL.
        AppOptionPane.showPrompt(MainWindow.getInstance(), message.replace("$1", owner.skinUrl.getFile()), title);

        status[0] = -1;
    }

    public final void fatalError(SAXParseException exception) {
        owner.logger.log(Level.WARNING, "Skin error (" + owner.skinUrl + ")", exception);
        status[0] = -1;
    }

    /**
     * The status array is shared with the caller and must have at least one element; only index 0
     * is written.
     */
    SkinErrorHandler(SkinLoader owner, int[] status) {
        this.owner = owner;
        this.status = status;
    }

    private SkinLoader owner;
    private int[] status;
}

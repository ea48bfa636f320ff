/*
 * Runs when the undocked file archive window is closed: it puts the archive back as the
 * filearchive card, marks it docked, saves the Swing properties, then disposes the window.
 */
package com.solvato.main.view;

import com.bley.javax.swing.SwingProperties;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Docks the file archive again when its separate window is closed.
 */
final class FileArchiveRedockListener extends WindowAdapter {

    private MainPanel mainPanel;

    FileArchiveRedockListener(final MainPanel aMainPanel) {
        this.mainPanel = aMainPanel;
    }

    /* (non-Javadoc)
     * @see java.awt.event.WindowAdapter#windowClosing(java.awt.event.WindowEvent)
     */
    @Override
    public void windowClosing(final WindowEvent evt) {
        this.mainPanel.cardPanel.add(this.mainPanel.fileArchive, "filearchive");
        // The card is added first so that the showFileArchive call made here can find it.
        this.mainPanel.setFileArchiveDocked(true);
        SwingProperties.getInstance().saveSwingProperties();
        this.mainPanel.undockedFrame.dispose();
        // Clearing undockedFrame lets showFileArchive build a new window the next time the archive
        // is undocked.
        this.mainPanel.undockedFrame = null;
    }
}

/*
 * Lets the user pick one file for the owning import dialog: each action opens a file-only chooser
 * that starts in the last directory from system preferences, and any chosen file is passed to the
 * dialog.
 */
package com.solvato.widgets.filearchive;

import com.solvato.preferences.SystemPreferences;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;

import solvato.SampleFileChooser;

final class BrowseActionListener implements ActionListener {
    private FileArchiveImportDialog owner;
    BrowseActionListener(FileArchiveImportDialog owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent evt) {
        FileArchiveImportDialog source = owner;
        SampleFileChooser f = SampleFileChooser
                .getInstance(SystemPreferences.getInstance().getLastDirectory());
        f.setFileSelectionMode(JFileChooser.FILES_ONLY);
        File file = f.chooseFile();
        // A cancelled chooser returns null, so the dialog's current selection stays as it was.
        if (file != null) {
            source.setSelectedFile(file);
        }
    }
}

/*
 * After every key release it receives, regenerates the dialog's file name field, but only while
 * the preference to rename files as artist minus title is enabled.
 */
package solvato;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class RenameKeyListener extends KeyAdapter
{
    /* the tag editing dialog */
    private EditTagsDialog panel;

    RenameKeyListener(EditTagsDialog editTagsDialog)
    {
        super();

        this.panel = editTagsDialog;
    }

    public final void keyReleased(KeyEvent keyEvent)
    {
        if (this.panel.preferences.fa_getRenameFilesToArtistMinusTitle()) {
            this.panel.updateFileNameField();
        }
    }
}

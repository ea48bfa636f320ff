/*
 * Any action event makes the CD dialog add its tracks and close, through addTracksAndClose.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ReloadActionListener implements ActionListener {
    
    private OpenCdDialog parent;

    ReloadActionListener(OpenCdDialog parent){
        this.parent = parent;
    }
    public final void actionPerformed(ActionEvent ae) {
        parent.addTracksAndClose();
    }
    
}

package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OwnerActionAdapter
        implements ActionListener  {
    private ModeFlagsOwner owner;


    OwnerActionAdapter(ModeFlagsOwner owner) {
        this.owner = owner;
    }


    public final void actionPerformed(ActionEvent e) {
        owner.applyModeFlags();
    }

}

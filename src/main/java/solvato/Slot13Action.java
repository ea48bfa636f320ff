package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

final class Slot13Action extends KeyEventAction {
    private OptionButton[] jbs;

    Slot13Action(ActionBindings ab, int s, OptionButton[] jbs) {
        super(401);
        this.jbs = jbs;
    }

    @Override
    public final void actionPerformed(ActionEvent ae) {
        OptionButton b = this.jbs[13];
        // simulate a mouse press on the button
        b.processMouseEvent(new MouseEvent(b, 501, System.currentTimeMillis(), 0, 1, 1, 1, false, 1));
    }
}

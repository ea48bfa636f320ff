package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

final class ButtonPressAction extends KeyEventAction {
    private OptionButton[] buttons;

    ButtonPressAction(ActionBindings ab, int s, OptionButton[] buttons) {
        super(401);
        this.buttons = buttons;
    }

    @Override
    public final void actionPerformed(ActionEvent ae) {
        OptionButton b = this.buttons[15];
        // simulate a mouse press on the button
        b.processMouseEvent(new MouseEvent(b, 501, System.currentTimeMillis(), 0, 1, 1, 1, false, 1));
    }
}

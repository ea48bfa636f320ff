/*
 * Base for click actions; both constructors do nothing with their arguments, and subclasses supply
 * actionPerformed.
 */
package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public abstract class MouseClickAction2 extends AbstractAction {
     
    public MouseClickAction2() {
    }

    public MouseClickAction2(int secondThreshold) {
    }

    public abstract void actionPerformed(ActionEvent event);
}

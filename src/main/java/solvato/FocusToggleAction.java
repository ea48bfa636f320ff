/*
 * Swing action that moves keyboard focus between the two players' playlist tables. If table one
 * has focus, table two gets it; in every other case, including when neither has focus, table one
 * does.
 */
package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JTable;

final class FocusToggleAction extends AbstractAction {

	FocusToggleAction(ActionBindings actionBindings) {}

	public final void actionPerformed(ActionEvent actionevent){
		JTable dt1 = DualSoundPlayer.getInstance().getPlayer1().getSongControl().getTable();
		JTable dt2 = DualSoundPlayer.getInstance().getPlayer2().getSongControl().getTable();
		if(dt1.hasFocus()) {
			dt2.requestFocus();
		} else {
			dt1.requestFocus();
		}
	}

}

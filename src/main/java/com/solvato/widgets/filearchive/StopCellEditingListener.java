/*
 * Action listener that ends the current edit of the text cell editor by calling stopCellEditing
 * whenever its action fires.
 */
package com.solvato.widgets.filearchive;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StopCellEditingListener implements ActionListener {
	private TextCellEditor editor;
	
	StopCellEditingListener(TextCellEditor editor){
		this.editor=editor;
	}
	 public final void actionPerformed(ActionEvent actionevent) {
      editor.stopCellEditing();
    }
}

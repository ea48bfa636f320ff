/*
 * Key listener for learn mode in the key mapping table. When a key other than a modifier is
 * released, the key event is written into the cell marked for learning. The row that was selected
 * before is selected again, and the learn button is switched off.
 */
package solvato;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/****************************************************************************************************
 * 
 * Klasse: TableCommitKeyListener
 * 
 ****************************************************************************************************/

final class TableCommitKeyListener extends KeyAdapter
{
	private KeyMappingPanel owner;
	
	TableCommitKeyListener(KeyMappingPanel owner)
	{
		super();
		this.owner = owner;
	}
	
	/**
	 * Erst bei Loslassen der Taste / Tasten wird der Code uebernommen.
	 */
	@Override
	public final void keyReleased(KeyEvent e)
	{
		// Moeglichkeit fuer MultiKey-Belegung
		if (e.getKeyCode() != KeyEvent.VK_CONTROL && e.getKeyCode() != KeyEvent.VK_SHIFT
				&& e.getKeyCode() != KeyEvent.VK_ALT && e.getKeyCode() != KeyEvent.VK_ALT_GRAPH)
		{
			int i = owner.table.getLearnRow();
			int j = owner.table.getLearnColumn();
			int currentRow = owner.table.getSelectedRow();		
			
			// The whole KeyEvent goes to the model, so a combination such as Ctrl plus a letter is
			// taken when the letter is released.
			owner.table.getKeymapModel().setValueAt(e,i,j);
			
			owner.table.setRowSelectionInterval(currentRow,currentRow);		
			// Deselecting the learn button ends learn mode, so later keys are not recorded.
			owner.learnButton.setSelected(false);
		}
	}	
}

/*
 * After each key release, refreshes the dialog's file name field, but only while the
 * rename-from-tags box is checked.
 */
package solvato;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class KeyReleaseAdapter extends KeyAdapter
{
	
	private EditTagsDialog owner;

	KeyReleaseAdapter(EditTagsDialog p_owner)
	{
		owner	= p_owner;
	}
	

	@Override
	public void keyReleased(KeyEvent e)
	{
		if (owner.renameFromTagsCheckBox.isSelected())
			owner.updateFileNameField();
	}
	

}

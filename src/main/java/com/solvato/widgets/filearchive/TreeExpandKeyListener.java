/*
 * Maps the left and right arrow keys to collapsing and expanding the tree's selected path; other
 * keys pass through untouched and no event is consumed.
 */
package com.solvato.widgets.filearchive;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class TreeExpandKeyListener
extends KeyAdapter
{
	private FileArchiveTree	tree;
	
	TreeExpandKeyListener(FileArchiveTree p_tree) 
	{
		super();
		this.tree = p_tree;
	}
	
	public final void keyPressed(KeyEvent p_evt)
	{
		if (p_evt.getKeyCode() == KeyEvent.VK_LEFT)
		{
			tree.collapsePath(tree.getSelectionPath());
		}
		else if (p_evt.getKeyCode() == KeyEvent.VK_RIGHT)
		{
			tree.expandPath(tree.getSelectionPath());
		}
	}
}

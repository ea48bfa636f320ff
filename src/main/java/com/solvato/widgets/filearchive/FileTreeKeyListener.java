package com.solvato.widgets.filearchive;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * KeyListener for the main tree
 */
public final class FileTreeKeyListener extends KeyAdapter {
	private FileArchiveTree tree;
	private FileArchivePanel widget;

	public FileTreeKeyListener(FileArchiveTree p_tree) {
		tree = p_tree;
		this.widget = tree.getWidget();
		this.tree.getModel();
	}

	public final void keyPressed(KeyEvent evt) {
		// With nothing selected, every key is swallowed.
		if (this.tree.getSelectionRows() == null) {
			evt.consume();
			return;
		}

		// delete pressed
		else if (evt.getKeyCode() == KeyEvent.VK_DELETE) {
			// get selected node
			FileArchiveNode node = this.tree.getSelectedUserObject();
			// check if it is a fixed node
			if (FileArchiveTree.isCategoryNode(node)) {
				// Category nodes cannot be removed, so Delete is swallowed for them.
				evt.consume();
				return;
			}
			this.widget.removeGroup();
		}
		// check if arrow up or down pressed with first element selected
		else if (evt.getKeyCode() == KeyEvent.VK_UP || evt.getKeyCode() == KeyEvent.VK_DOWN) {
			// if top element reached, consume event
			if (evt.getKeyCode() == KeyEvent.VK_UP && this.tree.getSelectionRows()[0] == 1) {
				// Up is stopped at row 1, so the selection never moves onto row 0.
				evt.consume();
			}
			return;
		}
		else {
			// Only Delete, Up and Down reach the tree's own key handling.
			evt.consume();
		}
	}
}

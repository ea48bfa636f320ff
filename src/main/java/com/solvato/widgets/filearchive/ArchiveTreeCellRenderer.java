/*
 * Renders nodes of the archive's group tree as text-only labels, coloring them from ViewTheme and
 * from each node's own color. The renderer registers as a system preference listener when it is
 * built. When the uppercase-font preference changes, it rereads the uppercase flag and locale and
 * reloads the tree model, so every row is drawn again. FileArchiveNode values get coloring,
 * padding and a tooltip, ArchiveItem values show their getName2 text, and any other value keeps
 * the default rendering.
 */
package com.solvato.widgets.filearchive;

import com.solvato.main.view.ViewTheme;
import com.solvato.preferences.SystemPreferences;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.Locale;
import java.util.prefs.PreferenceChangeEvent;
import java.util.prefs.PreferenceChangeListener;

import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.tree.DefaultMutableTreeNode;

import solvato.ArchiveItem;
import solvato.StyledTreeCellRenderer;
import solvato.WidgetFactory;

/**
 * This is the Renderer for the JTree on the left side of the FileArchive.
 * Each changes of preferences will affect the rendering of the tree.
 *
 */
@SuppressWarnings("serial")
public final class ArchiveTreeCellRenderer extends StyledTreeCellRenderer implements PreferenceChangeListener
{
	/**
	 * When true, FileArchiveNode labels are upper-cased using the stored locale.
	 */
	private boolean uppercaseFont;
	private FileArchiveTree tree;
	private Locale locale;

	public ArchiveTreeCellRenderer( FileArchiveTree tree )
	{
		// The tree is assigned before refreshFromPreferences runs, so that call can already reach
		// and reload the tree's model; the three null icons leave only text in each row.
		this.tree = tree;

		SystemPreferences.getInstance().addPreferencesChangeListener(this);
		refreshFromPreferences();
		setClosedIcon(null);
		setOpenIcon(null);
		setLeafIcon(null);
		setBackgroundSelectionColor(ViewTheme.selectionColor);

		WidgetFactory.getInstance().createMessage("filearchive,tree,header");
	}

	/**
	 * Sets the theme colors.
	 */
	@Override
	public final void updateUI()
	{
		super.updateUI();
		setTextNonSelectionColor(ViewTheme.tableForeground);
		setTextSelectionColor(ViewTheme.tableSelectionForeground);
		setBackgroundNonSelectionColor(ViewTheme.tableBackground);
		setBackgroundSelectionColor(ViewTheme.tableSelectionBackground);
	}


	/**
	 * Display a node in the StateTree of the FileArchive.
	 * The leftmost tree, not the FilesTable.
	 */
	@Override
	public final Component getTreeCellRendererComponent(JTree tree, Object value,
			boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus)
	{
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
		// hasFocus is always passed as false, so the default focus painting is never requested.
		Component renderer = super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, false);
		JLabel label = (JLabel) renderer;
		Object userObject = node.getUserObject();


		if(userObject instanceof FileArchiveNode )
		{
			FileArchiveNode currentNodeObject = (FileArchiveNode) node.getUserObject();
			setBorder(null);

			if (node.isRoot())
			{
					label.setOpaque(false);
				label.setText(FileArchiveNode.rootName);
			}
			else
			{
				// Nodes with guid "0" or "1" fall back to specialGroupForeground when they have no
				// color of their own. Other nodes first reset font and theme colors, because one
				// renderer instance draws every row.
				if(currentNodeObject.getGuid().equals("0") || currentNodeObject.getGuid().equals("1"))
				{
					Color color = currentNodeObject.getColor();

					if( color != null)
						setForeground(color);
					else
						setForeground(ViewTheme.specialGroupForeground);
				}
				else
				{
					setBackgroundNonSelectionColor(ViewTheme.tableBackground);
					setFont(ViewTheme.getInstance().defaultFont);
					setTextNonSelectionColor(ViewTheme.tableForeground);
					setTextSelectionColor(ViewTheme.tableSelectionForeground);

					Color color = currentNodeObject.getColor();
					if( color != null)
						setForeground(color);
				}


				// The cast requires this renderer to be used only on a FileArchiveTree; its
				// highlighted node overrides any earlier foreground with the error color.
				DefaultMutableTreeNode highlightedNode = ((FileArchiveTree) tree).getHighlightedNode();
				if( highlightedNode != null && highlightedNode.equals(node))
					setForeground(ViewTheme.errorColor);

				// selected is the inherited field filled from sel by the super call; unselected
				// rows are opaque, so the label paints its own background.
				if( selected )
					label.setOpaque(false);
				else
					label.setOpaque(true);

				// The tooltip takes the text before the leading space is added, so it shows the
				// plain node text.
				label.setToolTipText(getText());
				label.setHorizontalAlignment(SwingConstants.LEFT);
				label.setText(" " + getText());

			}

			// change case in any case
			if(uppercaseFont)
				label.setText(label.getText().toUpperCase(locale));

			return label;
		}
		else if(userObject instanceof ArchiveItem)
		{
			label.setText(((ArchiveItem)node.getUserObject()).getName2());
			return label;
		}

		return renderer;
	}






	public final void preferenceChange(PreferenceChangeEvent evt)
	{
		String key = evt.getKey();

		// Only the uppercase key triggers a refresh; other preference changes are ignored here.
		if(key.equals("fa.use_uppercase_font"))
		{
			this.refreshFromPreferences();
		}
	}






	/**
	 * Paints the component with the theme's rendering hints.
	 */
	@Override
	protected final void paintComponent(Graphics g)
    {
		Graphics2D g2 = (Graphics2D)g;
		g2.addRenderingHints(ViewTheme.getInstance().renderingHints);

        super.paintComponent(g2);
    }






	/**
	 * Reads the uppercase and locale settings from the system
	 * preferences and reloads the tree model.
	 */
	private void refreshFromPreferences()
	{
		uppercaseFont = SystemPreferences.getInstance().fa_useUpperCaseFontInTable();

		locale = SystemPreferences.getInstance().getLocale();

		// if view exists, update tree
		if(this.tree != null)
		{
			((FileArchiveTreeModel)tree.getModel()).reload();
		}
	}
}

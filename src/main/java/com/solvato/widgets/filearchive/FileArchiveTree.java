/*
 * Swing tree showing the archive manager's group tree, with single selection, in-place editing, a
 * custom renderer and editor, and key, mouse, drop and drag listeners. It listens to system
 * preferences to reapply its font and to switch dragging and editing on or off together. Selection
 * and expansion are saved to preferences as strings and later restored. The selected node is
 * stored as a comma list of child indexes from the root, and expansion through JTree_HC. It also
 * sets the popup menu state from the selected node's guid and type, and offers wrap-around row
 * navigation.
 */
package com.solvato.widgets.filearchive;

import com.bley.javax.swing.JTree_HC;
import com.l2fprod.util.OS;
import com.solvato.main.view.ViewTheme;
import com.solvato.preferences.SystemPreferences;

import java.awt.Component;
import java.awt.Font;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragGestureRecognizer;
import java.awt.dnd.DragSource;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.PreferenceChangeEvent;
import java.util.prefs.PreferenceChangeListener;

import javax.swing.BorderFactory;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import solvato.ArchiveItem;

/**
 * This widget is the tree which holds the groups and categories of the FileArchive.
 *
 * @see FileArchiveNode
 */
@SuppressWarnings("serial")
public final class FileArchiveTree extends JTree implements PreferenceChangeListener
{

	/**
	 * Archive manager singleton; its getGroupTree supplies the root both at construction and in
	 * reloadModel.
	 */
	private FileArchiveManager archive;
	FileArchivePanel widget;
	Logger logger = Logger.getLogger(this.getClass().getName());
	private TreePopupMenu popupMenu;
	DefaultMutableTreeNode	hoverNode;
	private DragGestureRecognizer dragRecognizer;
	private DragGestureListener dragListener;
	private SystemPreferences preferences;
	/**
	 * Read by ArchiveTreeCellRenderer, which paints this node in the error color.
	 */
	private DefaultMutableTreeNode highlightedNode=null;





	public FileArchiveTree(FileArchivePanel widget)
	{
				new Point2D.Double();
				this.widget = widget;
				this.archive = FileArchiveManager.getInstance();

				// The model is set before the renderer is created, because the renderer
				// constructor casts and reloads it; otherwise that cast would meet JTree's default
				// model.
				TreeModel model = new FileArchiveTreeModel(this.archive.getGroupTree());
				this.setModel(model);

				Font font = SystemPreferences.getInstance().getFileArchiveFont();
				applyFont(font);


				setRootVisible(true);
				setDoubleBuffered(true);
				setExpandsSelectedPaths(true);
				setScrollsOnExpand(true);
				setAutoscrolls(true);
				setShowsRootHandles(false);
				setBorder(BorderFactory.createEmptyBorder(0,3,0,0));
				updateUI();
				getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
				setEditable(true);
				setCellRenderer(new ArchiveTreeCellRenderer(this));
				// The editor is handed the renderer installed just above, so it must come after
				// setCellRenderer.
				setCellEditor(new FileArchiveCellEditor2(this,(DefaultTreeCellRenderer) getCellRenderer()));

				addKeyListener(new FileTreeKeyListener(this));
				addTreeSelectionListener(new FileTreeSelectionListener(this));
				addMouseListener(new MousePressReleaseListener(this));
				setDropTarget(new FileTreeDropTarget(this));

				// Drag starts with move actions; the recognizer is kept in a field so
				// preferenceChange can later set ACTION_NONE or ACTION_MOVE.
				DragSource dragSource = DragSource.getDefaultDragSource();
				dragListener = new TreeDragListener(this);
				dragRecognizer =
	    		    	dragSource.createDefaultDragGestureRecognizer(this,DnDConstants.ACTION_MOVE,dragListener);

				preferences = SystemPreferences.getInstance();
				preferences.addPreferencesChangeListener(this);
				addKeyListener(new TreeExpandKeyListener(this));
	}


	private void applyFont(Font font)
	{
		setFont(font);
		// Row height is 110% of the font's line height, truncated; for example, a height of 15
		// gives 16.5, so rows are 16 pixels.
		int height = getFontMetrics(getFont()).getHeight();

		// all dependent widget attributes
		setRowHeight((int)( height * 1.1));
	}



	/**
	 * Overrides the default implementation setting backgrond and forground colors.
	 */
	@Override
	public final void updateUI()
	{
			super.updateUI();

			// Colors are set after super.updateUI because the look-and-feel update replaces the
			// component's defaults.
			setBackground(ViewTheme.tableBackground);
			setForeground(ViewTheme.tableForeground);
	}


	/**
	 * Display the popupmenu in the right frame according to the current selected node.
	 */
	public final void showPopupMenu(Component s, int x, int y)
	{

			FileArchiveNode userObject = getSelectedUserObject();

			// No selection, or the node with guid "root", gets the empty state. Group nodes choose
			// between the play-history and history states. Other nodes pick a state by guid, then
			// enable or disable spreading depending on archive.hasNoFiles.
			if( userObject != null && !userObject.getGuid().equals("root"))
			{
					if( isGroupNode(userObject) )
					{
							if( userObject instanceof ArchiveItem)
								getPopupMenu().setPlayHistoryState();
							else
								getPopupMenu().setHistorySelectedState();
					}
					else
					{
							if(userObject.getGuid().equals("0"))
								getPopupMenu().setDefaultState();
							else if(userObject.getGuid().equals("1"))
								getPopupMenu().setGroupSelectedState();
							else
								getPopupMenu().setSyncState();

							if( userObject != null )
							{
									if( archive.hasNoFiles(userObject, true) )
										getPopupMenu().setSpreadDisabledState();
									else
										getPopupMenu().setSpreadEnabledState();
							}
					}
			}
			else
					getPopupMenu().setEmptyState();

						// The menu is shown in every case, including the empty state.
						getPopupMenu().show(s,x,y);
	}


	/**
	 * Saves the expansion state of the tree and the selected node.
	 */
	public final void persistState()
	{
		saveTreeState();
	}


	/**
	 * persists the tree expansion state and selected group node.
	 */
	@SuppressWarnings("deprecation")
	final void saveTreeState()
	{

		// save group selection
		TreePath selectedPathNodes = getSelectionPath();

		// Stays empty when nothing is selected, which restoreTreeState treats as a request to
		// select the first row.
		String selectedGroupNodeState="";
		if( selectedPathNodes != null )
		{
				Object[] path = selectedPathNodes.getPath();
				// Each step records the next path node's index within its parent. For example,
				// root, then its third child, then that child's first child is stored as "2,0";
				// the root itself is implicit.
				for( int i=0; i < path.length-1; i++ )
				{
						DefaultMutableTreeNode parent = (DefaultMutableTreeNode) path[i];

						if( i==0 )
							selectedGroupNodeState = selectedGroupNodeState + parent.getIndex((DefaultMutableTreeNode) path[i+1]);
						else

							selectedGroupNodeState = selectedGroupNodeState + "," + parent.getIndex((DefaultMutableTreeNode) path[i+1]);
				}
		}

		preferences.fa_set_selected_group(selectedGroupNodeState);

		// save tree expansion state
		String expansionState = JTree_HC.getExpansionState(this,0);
		preferences.fa_setTreeExpandingState(expansionState);
	}




	/**
	 * Returns the user object of the selected node.
	 */
	public final FileArchiveNode getSelectedUserObject()
	{
    			// Any exception, such as a user object that is not a FileArchiveNode, is logged
    			// and turned into a null result.
    			try
					 {
							TreePath path = getSelectionPath();
							if( path == null)
								return null;

							DefaultMutableTreeNode currentTreeNode = (DefaultMutableTreeNode)path.getLastPathComponent();
							FileArchiveNode userObject = (FileArchiveNode) currentTreeNode.getUserObject();

							return userObject;
						}
				 catch(Exception e)
				 {
						logger.log(Level.WARNING,"",e);
				 }

				return null;
	}


	/**
	 * Check, if query item is a group node.
	 */
	public static boolean isGroupNode( FileArchiveNode value )
	{
			// Group nodes are ArchiveItem instances or the node with guid "2"; null is never a
			// group.
			if(value != null && (value instanceof ArchiveItem || value.getGuid().equals("2")) )
				return true;

			return false;
	}


	/**
	 * Checks if the node is one of the special nodes with the guids "0", "1" or "2".
	 */
	public static boolean isCategoryNode( FileArchiveNode category )
	{
			// category must not be null, since getGuid is called on it directly.
			if( category.getGuid().equals("1") ||
							category.getGuid().equals("0") ||
							category.getGuid().equals("2"))
				return true;
			else
				return false;
	}



	public final DefaultMutableTreeNode getHoverNode()
	{
		return hoverNode;
	}

	public final void clearHoverNode(DefaultMutableTreeNode node)
	{
			hoverNode = null;
	}

	public final FileArchivePanel getWidget()
	{
		return this.widget;
	}



		//----------------------------------------------------------------------------------------------------------
		//                                           PreferencesChangeListener
		//----------------------------------------------------------------------------------------------------------
	public final void preferenceChange(PreferenceChangeEvent evt)
	{
		// A font change reapplies the row height through applyFont. The DnD setting couples drag
		// and in-place editing, turning both off or both on.
		if( evt.getKey().equals("fa.font"))
		{
				Font font = SystemPreferences.getInstance().getFileArchiveFont();
				applyFont(font);
				repaint();
		}
		else if( evt.getKey().equals("fa.disable_dnd_in_tree"))
		{
				boolean value = SystemPreferences.getInstance().fa_isDisableDnDInFATree();
				if(value)
				{
					dragRecognizer.setSourceActions(DnDConstants.ACTION_NONE);
					setEditable(false);
				}
				else
				{
					dragRecognizer.setSourceActions(DnDConstants.ACTION_MOVE);
					setEditable(true);
				}
		}
	}






	public final TreePopupMenu getPopupMenu()
	{
		// The popup is created on first use and then reused.
		if( popupMenu == null )
			popupMenu = TreePopupMenu.getInstance(widget);

		return popupMenu;
	}






	/**
	 * Expand the tree structure to restore the previous users tree design and selects the previous selected tree node.
	 */
	public final void restoreTreeState()
	{
			String selectedGroupState = preferences.fa_get_selected_group();
			String treeExpandState = preferences.fa_getTreeExpandingState();

			// An empty stored selection, as saved when nothing was selected, selects row 0
			// instead.
			if( selectedGroupState.equals(""))
			{
				selectFirstRow();
			}
			else
			{
					try
					{
						// Walks the stored comma list from the model root, one child index per
						// level. A non-numeric or out-of-range index throws, is logged, and falls
						// back to the first row.
						String[] path = selectedGroupState.split(",");
						FileArchiveTree tree = widget.getTree();
						FileArchiveTreeModel model = (FileArchiveTreeModel)tree.getModel();

						DefaultMutableTreeNode node = (DefaultMutableTreeNode) model.getRoot();
						for( String index : path )
						{
								int ndx = Integer.parseInt(index);
								node = (DefaultMutableTreeNode) node.getChildAt(ndx);
						}

						TreePath treePath = new TreePath(node.getPath());
						setSelectionPath(treePath);

					}
					catch(Exception e)
					{
						logger.info("Error while reading selectedGroupState.");
						selectFirstRow();
					}
			}

			// Expansion is restored after the selection in every branch, including the fallbacks.
			JTree_HC.restoreExpanstionState(this,0,treeExpandState);
	}




	private void selectFirstRow()
	{
				setSelectionRow(0);
				expandRow(0);

	}


	/**
	 * Reload the table, e.g. if new files have been added.
	 */
	public final void reloadModel()
	{
			logger.info("Reload Tree Model Data");

			// Clears the table model's cache, then gives the tree model a freshly built group tree
			// root.
			FileArchiveTableModel tablemodel =  (FileArchiveTableModel) widget.getTable().getModel();
			tablemodel.clearCache();

			((FileArchiveTreeModel)getModel()).setRoot(archive.getGroupTree());


	}



	/**
	 * Select the next/previous row, similiar to the output when
	 * pressing up and down arrow.
	 *
	 * @param navigateForward
	 */
	public final void selectNextRow(boolean navigateForward)
	{
		// Starts from 1 when nothing is selected, so the first step lands on row 2. Going past the
		// end wraps: with 5 rows and row 4 selected, 5 >= 5 gives row 1 when moving forward, or
		// the last row otherwise.
		int selectedRow=1;

			int[] rows = this.getSelectionRows();

			if( rows != null && rows.length != 0 )
				selectedRow = rows[0];

			selectedRow++;

			if(selectedRow >= this.getRowCount())
			{
				if( navigateForward )
					selectedRow = 1;
				else
					selectedRow = this.getRowCount()-1;
			}
			else if(selectedRow < 1)
			{
				if(navigateForward)
					selectedRow = this.getRowCount()-1;
				else
					selectedRow = 0;
			}


			this.setSelectionRow(selectedRow);
			this.scrollPathToVisible(this.getSelectionPath());
	}



	/**
	 * Select the prev/prev row, similiar to the output when
	 * pressing up and down arrow.
	 *
	 * @param navigateForward
	 */
	public final void selectPreviousRow(boolean navigateForward)
	{
		// Starts from 1 when nothing is selected, so the decrement gives 0, which is below 1. For
		// example, with row 1 selected, 0 resolves to the last row when navigateForward is true
		// and to row 0, the root, when it is false.
		int selectedRow=1;

			int[] rows = this.getSelectionRows();

			if( rows != null && rows.length != 0 )
				selectedRow = rows[0];

			selectedRow--;

			if(selectedRow >= this.getRowCount())
			{
				if( navigateForward )
					selectedRow = 1;
				else
					selectedRow = this.getRowCount()-1;
			}
			else if(selectedRow < 1)
			{
				if(navigateForward)
					selectedRow = this.getRowCount()-1;
				else
					selectedRow = 0;
			}


			this.setSelectionRow(selectedRow);
			this.scrollPathToVisible(this.getSelectionPath());
	}


	public final DefaultMutableTreeNode getHighlightedNode()
	{
		return highlightedNode;
	}

	public final void setHighlightedNode(DefaultMutableTreeNode node)
	{
		this.highlightedNode = node;
	}


	/**
	 * Loads the given node into the widget; the flags passed in are ignored.
	 */
	static void loadNode(FileArchiveTree tree, FileArchiveNode node, boolean recursive, boolean reload)
	{
		tree.widget.loadNode(node, false, true);
	}


	/**
	 * Selects the row under the mouse and shows the popup menu on a popup trigger.
	 */
	static void handlePopupTrigger(FileArchiveTree tree, MouseEvent e)
	{
		// && binds tighter than ||, so the macOS right-button-with-meta check is a single
		// alternative to isPopupTrigger. The row under the pointer is selected before the menu
		// state is chosen. When the click hits no row, the location gives -1 and the tree state is
		// saved before the menu is shown.
		if( e.isPopupTrigger()
				|| SwingUtilities.isRightMouseButton(e) && e.isMetaDown() && OS.isMacintosh())
		{
			tree.setSelectionRow(tree.getRowForLocation(e.getX(), e.getY()));

			if( tree.getRowForLocation(e.getX(), e.getY()) == -1 )
				tree.saveTreeState();

			tree.showPopupMenu(e.getComponent(), e.getX(), e.getY());
		}
	}

}

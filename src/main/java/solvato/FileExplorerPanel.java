/*
 * Two-pane file browser: on the left, a directory tree under a combo box offering FILEARCHIVE and
 * EXPLORER, and on the right a FileArchiveTable. The tree model is built during field
 * initialisation from roots that depend on the OS. On Windows, a "My Computer" directory in the
 * temp folder acts as a synthetic parent of the drive roots; on Unix-like systems the root is "/".
 * The static selectedNode is the shared notion of the current folder: model creation, selection
 * refresh and navigation write it, and handleFileClick resolves clicked table rows against it into
 * a File, which it then opens or navigates into.
 */
package solvato;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.jdesktop.jdic.desktop.Desktop;
import org.jdesktop.jdic.desktop.DesktopException;

import com.solvato.main.view.ViewTheme;

public final class FileExplorerPanel extends JPanel {
	/**
	 * Static and shared by all instances; each construction reassigns them, and a missing resource
	 * stops the loading at that icon, leaving it and the later ones as they were.
	 */
	public static ImageIcon computerIcon;
	public static ImageIcon driveIcon;
	public static ImageIcon folderIcon;
	/**
	 * A File equal to this path is treated as the computer level, where table labels are full root
	 * paths rather than names relative to a folder.
	 */
	public static String myComputerPath = System.getProperty("java.io.tmpdir") + File.separator + "My Computer";
	/**
	 * Static, so it is shared across instances and read by the tree model builder, selection
	 * refresh, navigation and click handling alike.
	 */
	public static FileNode selectedNode = null;
	private File selectedFile = null;
	private BorderLayout layout = new BorderLayout();
	private JSplitPane splitPane = new JSplitPane();
	/**
	 * Runs createTreeModel during field initialisation, before the constructor body, so an
	 * unsupported OS throws out of construction rather than into the constructor's catch;
	 * selectedFile is declared earlier, so its value set here survives.
	 */
	private JTree tree = new JTree(this.createTreeModel());
	private JScrollPane scrollPane = new JScrollPane();
	private FileArchiveTable fileTable = null;
	private Logger logger = Logger.getLogger(this.getClass().getName());
	private JPanel leftPanel;

	public FileExplorerPanel() {
		try {
			try {

				computerIcon = new ImageIcon(this.getClass().getResource("/res/pics/widgets/fileexplorer/Computer.gif"));
				driveIcon = new ImageIcon(this.getClass().getResource("/res/pics/widgets/fileexplorer/Driver.gif"));
				folderIcon = new ImageIcon(this.getClass().getResource("/res/pics/widgets/fileexplorer/Folder.gif"));
				new ImageIcon(this.getClass().getResource("/res/pics/widgets/fileexplorer/File.gif"));
				new ImageIcon(this.getClass().getResource("/res/pics/widgets/fileexplorer/Right.gif"));
			} catch (final Exception e) {
				this.logger.log(Level.WARNING, "ERROR loading image files !", e);
			}
			this.setLayout(this.layout);
			final Dimension parentSize = Toolkit.getDefaultToolkit().getScreenSize();
			// Takes four fifths of the screen width and seven tenths of its height, e.g. 1920x1080
			// gives 7680/5 = 1536 by 756.
			this.setPreferredSize(new Dimension((parentSize.width << 2) / 5, (parentSize.height * 7) / 10));

			this.tree.addTreeExpansionListener(new TreeExpansionHandler(this));
			this.tree.addMouseListener(new ClickForwarder(this));
			this.tree.addTreeWillExpandListener(new ExpandListener(this));
			this.tree.setCellRenderer(new FileTreeCellRenderer());
			this.tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
			// Selects the root before the selection listener is attached, so this initial
			// selection never calls refreshSelection, which needs fileTable created further down.
			this.tree.setSelectionRow(0);
			this.tree.setBackground(Color.white);

			this.tree.setAlignmentX((float) .5);
			this.tree.setShowsRootHandles(false);
			this.tree.addTreeSelectionListener(new TreeSelectionRefresher(this));

			this.fileTable = new FileArchiveTable(this);
			this.scrollPane.setViewportView(this.fileTable);

			this.setOpaque(true);

			this.splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
			this.splitPane.setContinuousLayout(true);

			final JPanel panel = new JPanel();
			// One filling column; rows are 16 px for the source combo, the remaining height for
			// the tree, and a 22 px strip at the bottom.
			final double size[][] = { { TableLayout.FILL }, { 16, TableLayout.FILL, 22 } };
			panel.setLayout(new TableLayout(size));

			final AntialiasedComboBox selectBar = new AntialiasedComboBox();
			selectBar.addItem("FILEARCHIVE");
			selectBar.addItem("EXPLORER");
			selectBar.setBackground(ViewTheme.headlineBackground);
			selectBar.setForeground(ViewTheme.headlineForeground);
			selectBar.addItemListener(new SourceSelectionListener(this));
			panel.add(selectBar, "0,0");

			final ThemedScrollPane scrollP = new ThemedScrollPane(this.tree);
			panel.add(scrollP, "0,1");
			this.leftPanel = panel;
			this.splitPane.setLeftComponent(this.leftPanel);
			final JPanel panel1 = new JPanel();
			// Right side mirrors the left without the combo row: the table fills the space above a
			// 22 px strip.
			final double size1[][] = { { TableLayout.FILL }, { TableLayout.FILL, 22 } };
			panel1.setLayout(new TableLayout(size1));

			final ThemedScrollPane scrollP1 = new ThemedScrollPane(this.fileTable);
			scrollP1.getViewport().setBackground(ViewTheme.tableBackground);
			panel1.add(scrollP1, "0,0");
			this.splitPane.setRightComponent(panel1);
			this.add(this.splitPane, BorderLayout.CENTER);
		} catch (final Exception e) {
			this.logger.log(Level.WARNING, "", e);
		}

	}

	private DefaultTreeModel createTreeModel() {
		final String osname = System.getProperty("os.name").toLowerCase();

		FileNode root = null;
		// Windows branch: the synthetic root directory is created so the node wraps a real path,
		// and marked for deletion at JVM exit.
		if (osname.startsWith("windows")) {
			final File rootParent = new File(myComputerPath);
			rootParent.mkdirs();
			rootParent.deleteOnExit();
			root = new FileNode(rootParent);
			// Assumes at least one root is returned; a first root whose path starts with "a:" is
			// left out of the tree.
			File[] roots = FileRoots.getRoots();
			int start = 0;
			if (roots[0].getPath().toLowerCase().startsWith("a:")) {
				start = 1;
			}
			FileNode child;
			for (int i = start; i < roots.length; i++) {
				child = new FileNode(roots[i]);
				// Drive children are loaded eagerly here, while deeper levels load lazily on
				// expansion via ensureChildrenLoaded.
				child.loadChildren();
				root.add(child);
			}
			FileExplorerPanel.selectedNode = root;
			this.selectedFile = null;
		} else if (osname.startsWith("linux") || osname.startsWith("sunos") || osname.startsWith("freebsd") || osname.startsWith("mac os")) {
			root = new FileNode(new File("/"));
			root.loadChildren();
			FileExplorerPanel.selectedNode = root;
			this.selectedFile = FileExplorerPanel.selectedNode.getFile();
		} else {
			throw new UnsupportedOperationException("The demo is not supported on this platform.");
		}
		return new DefaultTreeModel(root);
	}

	/**
	 * Reads the tree's current selection into selectedNode, which becomes null when the selection
	 * is cleared, then empties the table.
	 */
	public final void refreshSelection() {
		FileExplorerPanel.selectedNode = (FileNode) this.tree.getLastSelectedPathComponent();
		this.selectedFile = null;
		if (FileExplorerPanel.selectedNode != null) {
			FileExplorerPanel.selectedNode.getUserObject();
			this.checkIsComputer();
		}
		this.fileTable.clearRows();
		this.scrollPane.revalidate();
	}

	public final void revealSelectedNode() {
		final DefaultTreeModel ftm = (DefaultTreeModel) this.tree.getModel();
		// Requires selectedNode to belong to this tree's model, since the path is rebuilt from it
		// up to the root.
		final TreePath path = new TreePath(ftm.getPathToRoot(FileExplorerPanel.selectedNode));
		this.tree.setSelectionPath(path);
		this.tree.scrollPathToVisible(path);
	}

	/**
	 * Picks the row nearest the pointer, even for clicks below the last row, and makes it the only
	 * selection.
	 */
	public final void selectClosestPath(final MouseEvent e) {
		final TreePath closestPathForLocation = this.tree.getClosestPathForLocation(e.getX(), e.getY());
		this.tree.clearSelection();
		this.tree.addSelectionPath(closestPathForLocation);
	}

	/**
	 * Loads a node's children only once, on its first expansion; later expansions see isLoaded()
	 * true and skip the work.
	 */
	public static void ensureChildrenLoaded(final TreeExpansionEvent e) {
		final TreePath path = e.getPath();
		final FileNode node = (FileNode) path.getLastPathComponent();
		if (!node.isLoaded()) {
			node.loadChildren();
		}
	}

	/**
	 * Looks for a direct child of node whose File equals treeFocus and makes it selectedNode; if
	 * none matches, selectedNode stays unchanged. An already expanded target is selected and
	 * scrolled into view, otherwise it is only expanded.
	 */
	private void navigateTo(final FileNode node, final File treeFocus) {
		if (!node.isLoaded()) {
			node.loadChildren();
		}
		Object child = null;
		final int childCount = this.tree.getModel().getChildCount(node);
		for (int i = 0; i < childCount; i++) {
			child = this.tree.getModel().getChild(node, i);
			if (child instanceof FileNode) {
				final FileNode fileNode = (FileNode) child;
				final File path = (File) fileNode.getUserObject();
				if (path.equals(treeFocus)) {
					FileExplorerPanel.selectedNode = fileNode;
					break;
				}
			}
		}
		final TreePath path = new TreePath(FileExplorerPanel.selectedNode.getPath());
		if (this.tree.isExpanded(path)) {
			this.tree.setSelectionPath(path);
			this.tree.scrollPathToVisible(path);
		} else {
			this.tree.expandPath(path);
		}
	}

	private void checkIsComputer() {
		((File) FileExplorerPanel.selectedNode.getUserObject()).equals(new File(myComputerPath));
	}

	public final void handleFileClick(final MouseEvent event) {
		// rowAtPoint gives -1 for a click outside all rows, which clears both the file selection
		// and the table selection.
		int row = this.fileTable.rowAtPoint(new Point(event.getX(), event.getY()));
		if (row == -1) {
			this.selectedFile = null;
			this.checkIsComputer();
			this.fileTable.clearSelection();
			return;
		}

		// A right click first makes the row under the pointer the sole selection, so the lookup
		// below uses that row.
		if (SwingUtilities.isRightMouseButton(event)) {
			row = this.fileTable.rowAtPoint(new Point(event.getX(), event.getY()));
			this.fileTable.clearSelection();
			this.fileTable.addRowSelectionInterval(row, row);
		}
		ListSelectionModel lsm = null;
		lsm = this.fileTable.getSelectionModel();
		final int selectedRow = lsm.getMinSelectionIndex();
		final FileTypeLabel selectedFile = this.fileTable.getItemAt(selectedRow, 0);
		final File currentRoot = (File) FileExplorerPanel.selectedNode.getUserObject();
		File fTmp = null;
		// At the computer level the label is already a full root path; elsewhere it is joined to
		// the current folder, e.g. "/home" and "a.txt" give "/home/a.txt".
		boolean isComp = currentRoot.equals(new File(myComputerPath));

		if (isComp) {
			fTmp = new File(selectedFile.label);
		} else {
			fTmp = new File(currentRoot.toString() + File.separator + selectedFile.label);
		}
		this.selectedFile = fTmp;
		this.checkIsComputer();

		final boolean isLeft = SwingUtilities.isLeftMouseButton(event);
		if (isLeft) {
			// A double left click opens a file with the desktop's associated application,
			// reporting failures in an error dialog, and navigates the tree into a directory.
			if (event.getClickCount() == 2) {
				if (!this.selectedFile.isDirectory()) {
					try {
						Desktop.open(this.selectedFile);
					} catch (final DesktopException e) {
						JOptionPane.showMessageDialog(this, e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
					}
				} else {
					final File treeFocus = this.selectedFile;
					this.navigateTo(FileExplorerPanel.selectedNode, treeFocus);
				}
			}
		}
	}

	@Override
	public final void updateUI() {
		super.updateUI();
	}
}

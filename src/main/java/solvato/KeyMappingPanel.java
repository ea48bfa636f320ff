/*
 * Builds and drives a settings section for keyboard shortcuts. doLoad lays out a striped table
 * above two button rows and attaches one listener object per button, each holding this panel.
 * Those listeners reach the static helpers at the end of the file, which change the table model
 * and the shared KeyMapManager and record the last mapping file in SystemPreferences.
 * updatePreviewKeyStroke copies the current preview shortcut of the file archive table into the
 * preferences. The table and learnButton fields are set only in doLoad, so methods that use them
 * depend on it having run.
 */
package solvato;

import com.solvato.preferences.SystemPreferences;
import com.solvato.widgets.filearchive.FileArchiveTable;
import com.solvato.widgets.filearchive.FileArchivePanel;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.KeyAdapter;
import java.io.File;
import java.util.logging.Logger;

import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

/**
 * Provides a widget to view, learn, reset, import and export key bindings.
 * 
 *
 */
public final class KeyMappingPanel extends BaseComponent {

    /**
     * The key bindings to configure.
     */
    StripedTable table;
    /**
     * Key listener created for this panel.
     */
    KeyAdapter keyListener;
    /**
     * The button to activate and deactivate learn mode.
     */
    ShortcutToggleButton learnButton;
	/**
	 * Source of the localized titles and button texts; assigned at the start of doLoad.
	 */
	private WidgetFactory translator;
    private RepeatButton noShortcutButton;

    /**
     * Creates a new KeyMappingPanel
     */
    public KeyMappingPanel() {
        Logger.getLogger(getClass().getName());
        startLoading();
    }

	@Override
	protected final void doLoad() {
		translator = WidgetFactory.getInstance();
        setLayout(new BorderLayout());

		final double factor = TableLayout.FILL;
		double p = TableLayout.PREFERRED;
		// One column that fills the width and three rows: the table row takes the remaining height
		// and the two button rows get their preferred height, addressed below as "0,0", "0,1" and
		// "0,2".
		double pre_tb[][] = { { factor }, { factor, p, p } };

		TaskPaneGroup taskGroup = new TaskPaneGroup();

		AudioSettingsPane taskPane = new AudioSettingsPane(taskGroup);
		taskPane.setTitle(translator.createMessageNew("setup/keymap/l_keymapping"));
		// Without feature 4 the pane stays usable, but its title gets the upper-cased product
		// suffix.
		if (!NativeAudioPlayer.isFeatureAvailable(4)) {
			taskPane.setTitle(taskPane.getTitle() + " (" + "SolvaTo Professional".toUpperCase() + ")");
		}
		taskPane.setLayout(new TableLayout(pre_tb));

		/* create and configure key mapping table */
		table = new StripedTable();
		taskPane.add(new ThemedScrollPane(table), "0,0");

		/* create extra button row underneath table */
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new GridLayout(1, 2));

		keyListener = new TableCommitKeyListener(this);

		learnButton = new ShortcutToggleButton();
		translator.updateJButtonNew(learnButton, "setup/keymap/jbutton[@id='learn']");
		learnButton.addItemListener(new KeyListenerToggleListener(this));
		// The same feature 10 check also gates the no-shortcut, reset, import and export buttons;
		// each is disabled and gets the suffix appended to its translated text.
		if (!NativeAudioPlayer.isFeatureAvailable(10)) {
			learnButton.setText(learnButton.getText() + " (" + "SolvaTo Professional" + ")");
			learnButton.setEnabled(false);
		}
		buttonPanel.add(learnButton);

		noShortcutButton = new RepeatButton("No Shortcut");
		translator.updateJButtonNew(noShortcutButton, "setup/keymap/jbutton[@id='no_shortcut']");
		if (!NativeAudioPlayer.isFeatureAvailable(10)) {
			noShortcutButton.setText(noShortcutButton.getText() + " (" + "SolvaTo Professional" + ")");
			noShortcutButton.setEnabled(false);
		}
		noShortcutButton.addActionListener(new ForwardingActionListener2(this));
		buttonPanel.add(noShortcutButton);

		taskPane.add(buttonPanel, "0,1");

		JPanel lowerButtonPanel = new JPanel();

		lowerButtonPanel.setLayout(new GridLayout(1, 3));
		RepeatButton reset = new RepeatButton();
		translator.updateJButtonNew(reset, "setup/keymap/jbutton[@id='reset']");
		reset.addActionListener(new OwnerActionAdapter(this));
		if (!NativeAudioPlayer.isFeatureAvailable(10)) {
			reset.setText(reset.getText() + " (" + "SolvaTo Professional" + ")");
			reset.setEnabled(false);
		}
		lowerButtonPanel.add(reset);

		RepeatButton load = new RepeatButton();
		translator.updateJButtonNew(load, "setup/keymap/jbutton[@id='import']");
		load.addActionListener(new UpdateActionListener(this));
		if (!NativeAudioPlayer.isFeatureAvailable(10)) {
			load.setText(load.getText() + " (" + "SolvaTo Professional" + ")");
			load.setEnabled(false);
		}
		lowerButtonPanel.add(load);

		RepeatButton save = new RepeatButton();
		translator.updateJButtonNew(save, "setup/keymap/jbutton[@id='export']");
		save.addActionListener(new KeyMappingActionListener(this));
		if (!NativeAudioPlayer.isFeatureAvailable(10)) {
			save.setText(save.getText() + " (" + "SolvaTo Professional" + ")");
			save.setEnabled(false);
		}
		lowerButtonPanel.add(save);

		taskPane.add(lowerButtonPanel, "0,2");
		taskPane.setExpanded(true);

		taskGroup.add(taskPane);
		add(taskGroup, BorderLayout.CENTER);
	}

    /**
     * Leaves learn mode, refreshes the mapping model and stores the shortcut bound to
     * 'previewTrack' in the file archive table in the preferences.
     * 
     */
    public final void updatePreviewKeyStroke() {
		if (learnButton != null)
			learnButton.setSelected(false);
        // Each object is checked for null first, so this method also works before doLoad has built
        // the table and buttons.
        if (table != null)
            table.getKeymapModel().fireTableDataChanged();
		FileArchiveTable archiveTable = FileArchivePanel.getInstance().getTable();
        SystemPreferences prefs = SystemPreferences.getInstance();

        /* find preview shortcut in table */
        KeyStroke ks = null;
		ks = null;
		// allKeys also returns keys bound in parent input maps, and get resolves through those
		// parents. The loop stops at the first key bound to the command, so if several keys map to
		// it, the choice depends on the array order.
		InputMap im = archiveTable.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		String previewCommand = "previewTrack";
		if (im != null) {
			KeyStroke[] keys = im.allKeys();
			for (KeyStroke key : keys) {
				String command = (String) im.get(key);
				if (command.equals(previewCommand)) {
					ks = key;
					break;
				}
			}
		}
        // If no key is bound to the command, or the map is null, null is stored.
        prefs.fa_setPreviewPlayerKeyStroke(ks);
    }

    public final void deselectLearn() {
        learnButton.setSelected(false);
    }

	final KeymapTableModel getKeyTableModel() {
		// The cast assumes the table's model is a KeymapTableModel.
		return (KeymapTableModel) table.getModel();
	}

	/**
	 * Removes the shortcut of the current cell and keeps the row selection.
	 */
	static void clearShortcut(KeyMappingPanel panel) {
		int row = panel.table.getLearnRow();
		int column = panel.table.getLearnColumn();
		int selectedRow = panel.table.getSelectedRow();
		// Any negative index means there is no learn cell or no selected row, so nothing is
		// changed.
		if (row < 0 || column < 0 || selectedRow < 0)
			return;
		panel.table.getKeymapModel().setValueAt(null, row, column);
		// The selection is set again after the change so that the row selected before stays
		// selected.
		panel.table.setRowSelectionInterval(selectedRow, selectedRow);
	}

	static void resetMappings(KeyMappingPanel panel) {
		// Both the shared manager and this table's model are reset, so the defaults appear in the
		// stored mapping and in the table.
		KeyMapManager.getInstance().resetToDefaults();
		panel.getKeyTableModel().resetKeymap();
	}

	/**
	 * Loads a key mapping from a file chosen by the user and remembers that file.
	 */
	static void importMappings(KeyMappingPanel panel) {
		File file = KeyMappingImportChooser.getInstance().chooseFile();
		// A null result from the chooser, or a file that does not exist, leaves the mapping, the
		// table and the preferences as they were.
		if (file != null && file.exists()) {
			KeyMapManager.getInstance().load(file);
			// After the manager loads the file, the model is reset and the table refreshed so that
			// they show the loaded bindings.
			panel.table.getKeymapModel().resetKeymap();
			panel.table.refresh();
			SystemPreferences.getInstance().setLastKeyMapping(file);
		}
	}

	/**
	 * Saves the current key mapping to a file chosen by the user and remembers that file.
	 */
	static void exportMappings(KeyMappingPanel panel) {
		File file = SaveFileChooser.getInstance().chooseSaveFile();
		if (file != null) {
			// Writes the input map held by the table model, so bindings edited in the table are
			// saved. No existence check is made, since the chosen file may be new.
			KeyMapManager.getInstance().save(panel.getKeyTableModel().getInputMap(), file);
			SystemPreferences.getInstance().setLastKeyMapping(file);
		}
	}
}

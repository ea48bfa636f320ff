/*
 * Text field whose right-click menu offers six edit commands, with labels picked once from the
 * preferred locale. Each constructor builds the menu, one EditCommandListener receives every
 * item's action command, and painting adds the theme's rendering hints when antialiasing is
 * switched on.
 */
package solvato;

import com.solvato.main.view.ViewTheme;
import com.solvato.preferences.SystemPreferences;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.HashMap;
import java.util.Locale;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;

public final class LocalizedTextField extends JTextField {

	/**
	 * Shared by all instances and filled once in the static block, so a later change of the
	 * preferred locale does not alter the labels of fields created afterwards.
	 */
	private static HashMap menuLabels = new HashMap();

	static {

		// Locale.equals compares language, country and variant, so only a locale exactly equal to
		// Locale.GERMAN picks the German labels; any other, such as one with a country set, gets
		// English.
		if (SystemPreferences.getInstance().getLocale().equals(Locale.GERMAN)) {

			menuLabels.put("undo", "Rückgängig");

			menuLabels.put("copy", "Kopieren");
			menuLabels.put("cut", "Ausschneiden");
			menuLabels.put("insert", "Einfügen");
			menuLabels.put("delete", "Löschen");
			menuLabels.put("select_all", "Alles markieren");
		} else {
			menuLabels.put("undo", "Undo");
			menuLabels.put("copy", "Copy");
			menuLabels.put("cut", "Cut");
			menuLabels.put("insert", "Insert");
			menuLabels.put("delete", "Delete");
			menuLabels.put("select_all", "Select All");
		}
	}

	public LocalizedTextField() {
		super();

		createPopupMenu();
	}

	private void createPopupMenu() {
		JPopupMenu popup = null;
		JMenuItem menuItem1 = null;
		JMenuItem menuItem2 = null;
		JMenuItem menuItem3 = null;
		JMenuItem menuItem4 = null;
		JMenuItem menuItem5 = null;
		JMenuItem menuItem6 = null;
		EditCommandListener listener = null;

		// One listener serves all six items; it tells them apart by the action command, which is
		// the same string as the map key used for the label.
		listener = new EditCommandListener(this);

		popup = new JPopupMenu();

		menuItem1 = new JMenuItem((String) this.menuLabels.get("undo"));
		menuItem1.setActionCommand("undo");
		menuItem1.addActionListener(listener);

		menuItem2 = new JMenuItem((String) this.menuLabels.get("cut"));
		menuItem2.setActionCommand("cut");
		menuItem2.addActionListener(listener);

		menuItem3 = new JMenuItem((String) this.menuLabels.get("copy"));
		menuItem3.setActionCommand("copy");
		menuItem3.addActionListener(listener);

		menuItem4 = new JMenuItem((String) this.menuLabels.get("insert"));
		menuItem4.setActionCommand("insert");
		menuItem4.addActionListener(listener);

		menuItem5 = new JMenuItem((String) this.menuLabels.get("delete"));
		menuItem5.setActionCommand("delete");
		menuItem5.addActionListener(listener);

		menuItem6 = new JMenuItem((String) this.menuLabels.get("select_all"));
		menuItem6.setActionCommand("select_all");
		menuItem6.addActionListener(listener);

		popup.add(menuItem1);
		popup.add(menuItem2);
		popup.add(menuItem3);
		popup.add(menuItem4);
		popup.add(menuItem5);
		popup.add(menuItem6);
		popup.setInheritsPopupMenu(true);

		this.setComponentPopupMenu(popup);
	}

	public LocalizedTextField(String s) {
		super(s);

		createPopupMenu();
	}

	protected final void paintComponent(Graphics g) {

		Graphics2D graphics = (Graphics2D) g;

		// Hints are added to the supplied Graphics before the superclass paints, so the text is
		// drawn with them.
		if (SystemPreferences.getInstance().isAntialiased()) {
			graphics.addRenderingHints(ViewTheme.getInstance().renderingHints);
		}

		super.paintComponent(graphics);
	}
}

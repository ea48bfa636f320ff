/*
 * Middle-console panel with two mutually exclusive eq/fx buttons in a titled header row, and the
 * inherited content panel beneath it. The starting choice comes from the isEqMode preference.
 * Because the two buttons share one ButtonGroup, selecting either one through selectEq or selectFx
 * deselects the other and fires their item listeners.
 */
package com.solvato.midi.herculesdjconsole;

import com.bley.javax.swing.SwingFactory_HC;
import com.solvato.main.view.ViewTheme;

import info.clearthought.layout.TableLayout;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import solvato.AntialiasedTitledBorder;
import solvato.MidiController;
import solvato.CanvasButton;

@SuppressWarnings("serial")
/**
 * this is the selector panel eq/fx inside the middle console
 *
 */
public final class HerculesEqFxPanel extends MidiController {
	private SwingFactory_HC swingFactory = SwingFactory_HC.getInstance();
	private CanvasButton fxButton;
	private CanvasButton eqButton;

	public HerculesEqFxPanel() {
		setOpaque(false);

		// In TableLayout, -1 fills the space, -2 takes the preferred size and 2 is a fixed 2-pixel
		// spacer row between the header and the content.
		double[][] size = { { -1 }, { -2, 2, -2, } };

		setLayout(new TableLayout(size));

		final HerculesEqFxPanel self = this;
		final MidiPreferences_HerculesConsole preferences = MidiPreferences_HerculesConsole
				.getInstance();

		final JPanel eqFxPanel = new EqFxLayoutPanel(self);
		String title = swingFactory.createMessageNew(
				"middleconsole/midipanel/device[@id='hercules']/jlabel[@id='eq_fx']/label")
				.toUpperCase();
		eqFxPanel.setBorder(new AntialiasedTitledBorder(BorderFactory
				.createEtchedBorder(), title, TitledBorder.CENTER,
				TitledBorder.TOP,
				ViewTheme.getInstance().boldTinyFont,
				ViewTheme.headlineForeground));

		eqFxPanel.setBackground(ViewTheme.tableHeaderBackground);
		eqFxPanel.setOpaque(true);

		// Both -1 columns split the width equally between the two buttons.
		double[][] size2 = { { -1, -1 }, { -2 } }; // columns: 2 (eq/fx), row: 1

		TableLayout eqFxLayout = new TableLayout(size2);
		eqFxLayout.setHGap(0);
		eqFxPanel.setLayout(eqFxLayout);

		ButtonGroup buttonGroup = new ButtonGroup();
		eqButton = new CanvasButton(swingFactory.createMessageNew(
				"middleconsole/midipanel/device[@id='hercules']/jbutton[@id='eq']/label"));
		eqButton.setToolTipText(swingFactory.createMessageNew(
				"middleconsole/midipanel/device[@id='hercules']/jbutton[@id='eq']/tt"));
		eqButton.addItemListener(new EqModeListener(self));
		// The listener is attached before the initial selection, so setting it here can already
		// notify EqModeListener.
		eqButton.setSelected(preferences.isEqMode());
		eqFxPanel.add(eqButton, "0,0");
		buttonGroup.add(eqButton);

		fxButton = new CanvasButton(swingFactory.createMessageNew(
				"middleconsole/midipanel/device[@id='hercules']/jbutton[@id='fx']/label"));
		fxButton.setToolTipText(swingFactory.createMessageNew(
				"middleconsole/midipanel/device[@id='hercules']/jbutton[@id='fx']/tt"));
		// Set before its listener is attached, so the initial fx state does not reach
		// FxModeListener.
		fxButton.setSelected(!preferences.isEqMode());
		fxButton.addItemListener(new FxModeListener(self));
		
		eqFxPanel.add(fxButton, "1,0");
		buttonGroup.add(fxButton);

		self.add(eqFxPanel, "0,0");

		// The content goes in row 2, below the 2-pixel spacer.
		self.add(createContentPanel(), "0,2");
	}

	/**
	 * Going through the group, this also deselects eqButton.
	 */
	public final void selectFx() {
		fxButton.setSelected(true);
	}

	public final void selectEq() {
		eqButton.setSelected(true);
	}
}

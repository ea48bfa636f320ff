/*
 * Controller panel showing which deck the EKS controller drives: a themed, titled header with two
 * mutually exclusive PLAYER 1 and PLAYER 2 buttons above the inherited content panel.
 * ChangePlayerFocusAction calls selectPlayer to keep the buttons in step with the controller's
 * focus.
 */
package com.solvato.midi.eksxp10;

import com.bley.javax.swing.SwingFactory_HC;
import com.solvato.main.view.ViewTheme;

import info.clearthought.layout.TableLayout;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import solvato.AntialiasedTitledBorder;
import solvato.MidiController;
import solvato.PlayerOwner;

public final class PlayerFocusPanel extends MidiController {

	private SwingFactory_HC factory = SwingFactory_HC.getInstance();;
	
	private PlayerOwner playerOneButton;
	
	private PlayerOwner playerTwoButton;

	public PlayerFocusPanel() {
		setOpaque(false);

		// One filling column; header row, 2-pixel gap, then content row.
		double tableLayout[][] = {
			{ TableLayout.FILL},
			{ TableLayout.PREFERRED, 2, TableLayout.PREFERRED },
		};
		setLayout (new TableLayout(tableLayout));
		JPanel panel = new BackgroundPanel(this);
		panel.setBackground(ViewTheme.tableHeaderBackground);
		panel.setOpaque(true);

		double tableLayout2[][] = {
			{ TableLayout.FILL,TableLayout.FILL},
			{ TableLayout.PREFERRED },
		};
		panel.setLayout (new TableLayout(tableLayout2));

		// Title text comes from the factory's message lookup and is upper-cased.
		String title = factory.createMessageNew("middleconsole/midipanel/device[@id='eks']/jlabel[@id='focus']/label").toUpperCase();
		panel.setBorder(new AntialiasedTitledBorder(BorderFactory.createEtchedBorder(),
											title,
								            TitledBorder.CENTER,
								            TitledBorder.TOP,
								            ViewTheme.getInstance().boldTinyFont,ViewTheme.headlineForeground));

		// The group makes selecting one player deselect the other.
		ButtonGroup group = new ButtonGroup();
		this.playerOneButton = new PlayerOwner("Player 1".toUpperCase());
		// Player 1 starts selected, matching getSoundPlayerPanel's default of the main view's
		// player 1.
		playerOneButton.setSelected(true);
		this.playerTwoButton = new PlayerOwner("Player 2".toUpperCase());
		group.add(playerOneButton);
		group.add(playerTwoButton);
		panel.add(playerOneButton,"0,0");
		panel.add(playerTwoButton,"1,0");

		this.add(panel,"0,0");
		this.add(createContentPanel(),"0,2");
	}

	/**
	 * Numbers other than 1 and 2 change nothing.
	 */
	public final void selectPlayer(int number) {
		if (number==1) {
			playerOneButton.setSelected(true);
		} else  if (number==2) {
			playerTwoButton.setSelected(true);
		}
	}

}

/*
 * Panel with absolutely placed controls that pushes the full echo setting to the player chosen in
 * the combo box. Any slider movement, combo choice or toggle click sends the enable state and all
 * four parameters together.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Panel to try the echo effect on a player: four echo parameters and an enable toggle.
 */
public final class EchoPanel extends JPanel implements ChangeListener, ActionListener
{
	private AntialiasedComboBox playerCombo;

	/**
	 * Each slider runs from 0 to 100, starts at 50, and is sent scaled to 0.0 to 1.0.
	 */
	private JSlider[] parameters = new JSlider[4];

	private CheckBox enableToggle;

	public EchoPanel()
	{
		// With no layout manager, every child is placed by the setBounds calls below.
		this.setLayout(null);
		this.setBorder(new TitledBorder2("SOLVATO ECHO"));

		playerCombo = new AntialiasedComboBox(ModelManager.getInstance().getPlayers().toArray());
		playerCombo.setBounds(210, 10, 80, 20);
		playerCombo.addActionListener(this);
		this.add(playerCombo);

		for (int i = 0; i < parameters.length; i++)
		{
			parameters[i] = new JSlider(JSlider.VERTICAL, 0, 100, 50);
			parameters[i].setOpaque(false);
			// The sliders sit 50 pixels apart, at x 30, 80, 130 and 180.
			parameters[i].setBounds(30 + 50 * i, 35, 20, 90);
			parameters[i].addChangeListener(this);
			this.add(parameters[i]);
		}

		enableToggle = new CheckBox();
		enableToggle.setBounds(120, 135, 66, 15);
		enableToggle.setIcon(new ImageIcon(getClass().getResource("/res/pics/effects/umecho/b_enable_np.gif")));
		enableToggle.setSelectedIcon(new ImageIcon(getClass().getResource("/res/pics/effects/umecho/b_enable_p.gif")));
		enableToggle.addActionListener(this);
		this.add(enableToggle);
	}

	public final void stateChanged(ChangeEvent e)
	{
		applySettings();
	}

	public final void actionPerformed(ActionEvent e)
	{
		applySettings();
	}

	/**
	 * Hands the echo settings to the selected player.
	 */
	private void applySettings()
	{
		NativeAudioPlayer player = (NativeAudioPlayer) playerCombo.getSelectedItem();
		// Nothing is sent while the combo box has no selection, for example when there are no
		// players.
		if (player != null)
		{
			// Example: a slider at 75 is sent as 0.75; the enable flag comes from the toggle's
			// selection.
			player.setEcho(enableToggle.isSelected(), parameters[0].getValue() / 100d, parameters[1].getValue() / 100d,
					parameters[2].getValue() / 100d, parameters[3].getValue() / 100d, false);
		}
	}
}

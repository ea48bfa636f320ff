/*
 * Collects six compressor parameters from sliders and pushes them, with an on/off flag, to the
 * player chosen as the compressor target. Each slider is built with a parameter code that
 * setParameter maps to a field, and every setParameter call sends all six stored values at once.
 * The combo box lists every player from the model, and the first player is the target at start.
 */
package solvato;

import java.util.ListIterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public final class CompressorPanel extends JPanel
{
	/**
	 * Reference to the currently selected compressor.
	 */
	Player selectedCompressor;

	/**
	 * Kept as doubles and narrowed to float only when sent to the player.
	 */
	private double threshold, ratio, attack, release, gain, knee;

	/**
	 * Starts false and changes only in applySettings, so values sent by setParameter before that
	 * carry enabled as false.
	 */
	private boolean enabled = false;

	CheckBox enableToggle;

	private AntialiasedComboBox presetCombo;

	private Logger logger = Logger.getLogger(getClass().getName());

	public CompressorPanel()
	{
		buildUi();
	}

	private void buildUi()
	{
		this.setLayout(null);
		this.setBounds(60, 100, 305, 70);
		this.setBorder(new TitledBorder2("SOLVATO COMPRESSOR"));

		// player selection list
		presetCombo = new AntialiasedComboBox();
		presetCombo.setSize(80, 20);
		presetCombo.setLocation(323, 10);
		ListIterator iterator = ModelManager.getInstance().getPlayers().listIterator();

		while (iterator.hasNext())
		{
			presetCombo.addItem((Player) iterator.next());
		}

		this.add(presetCombo);

		try
		{
			// An empty player list throws here; the exception is logged and the target stays null,
			// which makes both applySettings and setParameter skip sending.
			selectedCompressor = (Player) ModelManager.getInstance().getPlayers().get(0);
		}
		catch (Exception e)
		{
			logger.log(Level.WARNING, "", e);
		}

		presetCombo.addItemListener(new SelectedItemListener(this));

		// Codes 0, 1, 2, 3, 5 and 6 given to the sliders match the cases in setParameter; code 4
		// is not used.
		ChannelVolumeSlider v;

		// THRESHOLD
		v = new ChannelVolumeSlider(this, 0);
		v.setLocation(30, 50);
		this.add(v);
		v.setValue(0);

		// RATIO
		v = new ChannelVolumeSlider(this, 1);
		v.setLocation(90, 50);
		this.add(v);
		v.setValue(0);

		// ATTACK
		v = new ChannelVolumeSlider(this, 2);
		v.setLocation(150, 50);
		this.add(v);
		v.setValue(50);

		// RELEASE
		v = new ChannelVolumeSlider(this, 3);
		v.setLocation(210, 50);
		this.add(v);
		v.setValue(-10);

		// GAIN
		v = new ChannelVolumeSlider(this, 5);
		v.setLocation(270, 50);
		this.add(v);
		v.setValue(10);

		// KNEE
		v = new ChannelVolumeSlider(this, 6);
		v.setLocation(330, 50);
		this.add(v);
		v.setValue(0);

		enableToggle = new CheckBox();
		enableToggle.setSize(66, 15);
		enableToggle.setLocation(170, 120);
		ImageIcon selectedIcon = new ImageIcon(getClass().getResource("/res/pics/effects/umecho/b_enable_p.gif"));
		ImageIcon normalIcon = new ImageIcon(getClass().getResource("/res/pics/effects/umecho/b_enable_np.gif"));
		enableToggle.setIcon(normalIcon);
		enableToggle.setSelectedIcon(selectedIcon);
		enableToggle.addActionListener(new SamplerPanelActionListener(this));
		this.add(enableToggle);
	}

	public final void applySettings(int slotIndex)
	{
		this.enabled = enableToggle.isSelected();

		// write the settings back!
		if (selectedCompressor != null)
		{
			selectedCompressor.setCompressor(
					enabled, (float) threshold, (float) ratio, (float) attack, (float) release, (float) gain, (float) knee
			);
		}
	}

	public final void setParameter(int parameterCode, double value)
	{
		// A code without a case, such as 4, changes no field but the current values are still sent
		// again.
		switch (parameterCode)
		{
			case 0:
				this.threshold = value;
				break;
			case 1:
				this.ratio = value;
				break;
			case 2:
				this.attack = value;
				break;
			case 3:
				this.release = value;
				break;
			case 5:
				this.gain = value;
				break;
			case 6:
				this.knee = value;
				break;
		}

		if (selectedCompressor != null)
		{
			selectedCompressor.setCompressor(
					enabled,
					(float) this.threshold,
					(float) this.ratio,
					(float) this.attack,
					(float) this.release,
					(float) this.gain,
					(float) this.knee
			);
		}
	}
}

package solvato;

import java.awt.event.ItemEvent;

/****************************************************************************************************
 * 
 * Klasse: MonitorToggleButton
 * 
 ****************************************************************************************************/

public final class MonitorToggleButton extends SoundPlayerToggle
{
	public MonitorToggleButton(SoundPlayerPanel soundPlayerPanel)
	{
		super(soundPlayerPanel, "mixer,b_mon1", "monitor_onoff");
		
		addMouseListener(new MonitorMouseAdapter(this));

        setSelected(true);

        setToggleStyleKeys("mixer,togglebutton", "mon");
	}

	@Override
	public final void itemStateChanged(ItemEvent e)
	{
		player.setMonitorOff(e.getStateChange() == ItemEvent.DESELECTED);

		if(isSelected())
			setDisplayState(1);
		else
			setDisplayState(2);			
	}

	/**
	 * Speichert den Monitor-Zustand des Decks
	 */
	@Override
	public final void saveState()
	{
		mixerPreferences.setMixerMonitorOn(player.getDeckIndex(), isSelected());
	}
	
	/**
	 * Liest den Monitor-Zustand des Decks
	 */
	@Override
	public final void loadState()
	{
		setSelected(mixerPreferences.getMixerMonitorOn(player.getDeckIndex()));
	}
}

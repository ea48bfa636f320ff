package solvato;

import javax.swing.event.ChangeEvent;

public class FlangerKnob 
	extends BoundedSlider
{
	private double curve = 0.7;

	
																										   
	// ===========================================================================
	// K O N S T R U K T O R
	// ===========================================================================
	public FlangerKnob(Player player)
	{
		// Elternobjekt anlegen
		super(player);

		// The skin images are loaded only when feature 1 is available.
		if (ModeFlags.isFeatureAvailable(1)) {
			setSkinMode(0);
			loadImages("mixer,knob", "flanger");
		}

		// Setzen auf 0
		setValue(0);
	}


	/**
	 * Setzt ihn auf 0
	 */
	@Override
	public final void reset ()
	{
		setValue(0);
	}


	// L I S T E N E R
	//----------------------------------------------------------------------------
	@Override
	public void stateChanged (ChangeEvent changeEvent)
	{
		// The curve factor cancels out, leaving 10000 - (200 - v)^2 / 4. A value of 0 gives 0, 100
		// gives 7500 and 200 gives 10000.
		this.owner.setFlangerValue((int) (
			10000.0 - (this.curve * Math.pow(200 - getValue(), 2.0D) * 10000.0D / (40000.0D * 
			this.curve))));
	}


	/**
	 * Liefert den Wert in ms
	 */
	@Override
	public final int getMappedValue ()
	{
		// One step is 50, so a value of 4 gives 200.
		return getValue() * 50;
	}

	public final void onDragStart() {
	}


	@Override
	public final void savePreference() {
	}


	@Override
	public final void onDragEnd() {
	}
}

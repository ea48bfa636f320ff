/*
 * Converts the stored play-over volume, kept at 100 times the slider scale, to and from the owner
 * panel's slider, and shows its own value as a percentage tooltip.
 */
package solvato;

import com.solvato.preferences.SystemPreferences;

final class SamplePlayOverVolumeSlider extends SkinnedSlider2
{
	private SampleConfigPanel owner;

	SamplePlayOverVolumeSlider(SampleConfigPanel owner, Player target, final int deviceIndex, int type)
	{
		// the target player is not passed on
		super(null, 0, 100);
		this.owner = owner;
	}

	public final void loadVolume()
	{
		int samplePlayerPlayOverVolume = SystemPreferences.getInstance().getSamplePlayerPlayOverVolume();
		// Integer division drops the remainder: 5050 and 5000 both load as 50.
		int volume = samplePlayerPlayOverVolume / 100;
		owner.slider.setValue(volume);
	}

	public final void saveVolume()
	{
		int volume = owner.slider.getValue() * 100;
		SystemPreferences.getInstance().setSamplePlayerPlayOverVolume(volume);
	}

	@Override
	public final String getToolTipText()
	{
		int value = this.getValue();

		return String.valueOf(value) + "%";
	}
}

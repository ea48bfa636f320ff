/*
 * Check box used as a preview play button, with its icons loaded from the classpath; setPlayState
 * drives its selected state, which switches between the play and stop icons.
 */
package solvato;

import javax.swing.ImageIcon;
import javax.swing.SwingConstants;

public class PreviewPlayerButton extends CheckBox
{
	/**
	 * Constructor.
	 */
	public PreviewPlayerButton()
	{
		setOpaque(true);

		// reading icons
		setIcon(new ImageIcon(getClass().getResource("/res/pics/previewplayer/icon_stop.png")));
		setPressedIcon(new ImageIcon(getClass().getResource("/res/pics/previewplayer/icon_pause.png")));
		setSelectedIcon(new ImageIcon(getClass().getResource("/res/pics/previewplayer/icon_play.png")));

		setHorizontalAlignment(SwingConstants.CENTER);

		addMouseListener(new SelectOnPressAdapter(this));
	}

	public final void setPlayState(int state)
	{
		// State 0 selects the button so the play icon shows, and state 1 deselects it; any other
		// value leaves the selection as it is.
		switch (state)
		{
			case 0:
			{
				setSelected(true);

				break;
			}

			case 1:
			{
				setSelected(false);

				break;
			}
		}
	}

	/**
	 * Overridden method to suppress the tool tip.
	 */
	@Override
	public String getToolTipText()
	{
		return null;
	}
}

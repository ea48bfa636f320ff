package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import com.solvato.main.view.ViewTheme;

/**
 * Highlights a caption label while the pointer is over it. A click opens the sample bank menu for
 * the panel's sample model.
 */
final class HoverColorPopupListener extends MouseAdapter
{
	private SamplePlayerPanel owner;

	private CaptionLabel label;

	/**
	 * Constructor.
	 */
	HoverColorPopupListener(SamplePlayerPanel panel, CaptionLabel label)
	{
		super();

		owner = panel;

		this.label = label;
	}

	/**
	 * The mouse button has been clicked (pressed and released) on a component.
	 * 
	 * @param MouseEvent
	 *            the event which occurred with the mouse
	 */
	@Override
	public final void mouseClicked(MouseEvent event)
	{
		// X and y are relative to the clicked component, which is also the component the menu is
		// shown on, so the menu opens at the click point.
		SampleBankMenu.getInstance(owner.sampleModel).show(event.getComponent(), event.getX(), event.getY());
	}

	/**
	 * The mouse pointer has just entered the area where the component bounds. In other words, the hotspot of the cursor has just moved into the
	 * rectangular area the component occupies on the screen (this area includes both the component and it's insets).
	 * 
	 * @param MouseEvent
	 *            the event which occurred with the mouse
	 */
	@Override
	public final void mouseEntered(MouseEvent event)
	{
		label.setForeground(ViewTheme.labelFocusColor);
	}

	/**
	 * The mouse pointer has just ended (left) the area where the component bounds. In other words, the hotspot of the cursor has just moved outside
	 * the rectangular area of the component. So this method completes the detection of an entered-exited-entered sequence which initially started
	 * with the mouseEntered(MouseEvent) invocation.
	 * 
	 * @param MouseEvent
	 *            the event which occurred with the mouse
	 */
	@Override
	public final void mouseExited(MouseEvent event)
	{
		// Restores the normal label color after the hover highlight.
		label.setForeground(ViewTheme.labelForeground);
	}
}

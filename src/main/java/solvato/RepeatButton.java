package solvato;

import com.solvato.main.view.ViewTheme;
import com.solvato.preferences.SystemPreferences;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * a button thats clicked multiple times if pressed the mousebutton a given time
 */

public class RepeatButton extends JButton implements MouseListener, KnobInterface
{

	private String shortcutText = null;
	protected String actionKey;
	
	private Timer repeatTimer = null;
	
	/**
	 * time between 1st click and first repeat
	 */
	private int initialDelay = 500;

	
	/**
	 * time between consecutive repeats
	 */
	private int repeatDelay = 120;

    boolean rightButton;
	
	/**
	 * Only this constructor makes the button non-focusable.
	 */
	public RepeatButton() 
	{
		setFocusable(false);
	}
	
	
	
	/**
	 * sets up the timer that repeats the click while a mouse button
	 * is held down over this button; the argument is not used
	 * @param enable
	 */
	public final void enableRepeat(boolean enable)
	{
		if(repeatTimer == null)
		{
			// Created once. With the defaults, a 1 s hold repeats at 500, 620, 740, 860 and 980
			// ms, so 5 repeats.
			repeatTimer = new Timer(repeatDelay, new MultiFireListener(this));
			repeatTimer.setInitialDelay(initialDelay);			
		}
		
		addMouseListener(this);
	}

	
	/**
	 * nop
	 */
	public void mouseClicked(MouseEvent e)
	{ 
		
	}

	
	/**
	 * mouse button pressed
	 */
	public void mousePressed(MouseEvent e)
	{ 
        // Any mouse button starts repeating; which one is kept in rightButton.
        rightButton = SwingUtilities.isRightMouseButton(e);
		
		// This listener is only added by enableRepeat, so the timer exists whenever this runs.
		repeatTimer.start();
	}

	/**
	 * mouse button released
	 */
	public void mouseReleased(MouseEvent e)
	{ 
		// Repeating stops only on release; leaving the button while held does not stop it, because
		// mouseExited does nothing.
		repeatTimer.stop();
	}

	/**
	 * nop
	 */
	public void mouseEntered(MouseEvent e)
	{ 
		
	}

	/**
	 * nop
	 */
	public void mouseExited(MouseEvent e)
	{ 
		
	}
	
	/**
	 * constructor
	 * @param text
	 */
    public RepeatButton(String text) 
    {
        super(text);
    }

    /**
     * constructor
     * @param icon
     */
    public RepeatButton(Icon icon) 
    {
        super(icon);
    }

	public RepeatButton(String text, String actionKey) 
	{
		super();
		this.actionKey = actionKey;
		WidgetFactory.getInstance().updateJButton(this, text);
	}

	@Override
	protected void paintComponent(Graphics g)
	{
		Graphics2D g2d = (Graphics2D)g;

		if(SystemPreferences.getInstance().isAntialiased())
			g2d.addRenderingHints(ViewTheme.getInstance().renderingHints);
		
		super.paintComponent(g2d);
	}
	
	/**
	 * builds the shortcut text once and appends it to the tooltip
	 * @return
	 */
	public final String getShortcutText() 
	{
		// Cached only once a keystroke is found; with no keystroke the lookup repeats on every
		// call.
		if(shortcutText == null)
		{
			KeyStroke keyStroke = KeyMapManager.getInstance().getKeyStrokeFor(actionKey);
			if(keyStroke != null)
			{
				String keyText = KeyEvent.getKeyText(keyStroke.getKeyCode());
				String modifierKey = KeyEvent.getKeyModifiersText(keyStroke.getModifiers());
				// Modifier text "Ctrl" and key text "P" give "Ctrl+P"; with no modifiers the
				// result is "+P".
				shortcutText = modifierKey + "+" + keyText;
				
				// shortcutText is assigned before getToolTipText is called here, so that override
				// does not call back into this method.
				setToolTipText(getToolTipText() + " (" + shortcutText + ")");
			}
		}
		
		return shortcutText;
	}
	
	
	@Override
	public String getToolTipText()
	{
		// Builds the shortcut suffix lazily, the first time the tooltip is asked for.
		if(shortcutText == null)
		{
			getShortcutText();
		}
		
		return super.getToolTipText();
	}
	
	/**
	 * Hands an action event to the listeners of this button (used by the repeat timer).
	 */
	@Override
	protected void fireActionPerformed(ActionEvent event)
	{
		super.fireActionPerformed(event);
	}

	/**
	 * callback
	 */
	public void onRepeatStart()
	{
		
	}
	
	
	/**
	 * callback
	 */
	public void onRepeatTick()
	{
		
	}
    
}

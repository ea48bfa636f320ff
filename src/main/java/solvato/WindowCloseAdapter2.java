/*
 * Closing the progress dialog's window calls its cancel method.
 */
package solvato;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class WindowCloseAdapter2 extends WindowAdapter 
{
	
	private ID3TagProgressDialog owner;
	
	WindowCloseAdapter2(ID3TagProgressDialog p_owner)
	{
		owner = p_owner;
	}

	@Override
	public void windowClosing(WindowEvent we)
	{
		owner.cancel();
	}
}

/*
 * Action handler that loads the dialog's current CD and then refreshes its CD list.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CddbActionListener implements ActionListener
{
    private OpenCdDialog mixer;

    CddbActionListener(OpenCdDialog mixer)
    {
	this.mixer = mixer;
    }

    public final void actionPerformed(final ActionEvent event)
    {
	mixer.loadCurrentCd();
	// The list is refreshed only if reading from CDDB is enabled in the preferences.
	if (mixer.preferences.isReadFromCDDB())
	    mixer.refreshCdList();
    }
}

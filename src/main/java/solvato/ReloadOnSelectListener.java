/*
 * On every state change of the watched item, whether select or deselect, and only while the
 * automatic fading start box is ticked, sets the panel's start time to its duration plus one.
 */
package solvato;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/****************************************************************************************************
 * 
 * Klasse: ReloadOnSelectListener
 * 
 ****************************************************************************************************/

final class ReloadOnSelectListener implements ItemListener
{
	private MixingPreferencesPanel owner;
	
	ReloadOnSelectListener(MixingPreferencesPanel owner)
	{
		this.owner = owner;
	}
	
	public final void itemStateChanged(ItemEvent e)
	{
    	if (owner.adjustFadingStartAutomaticallyBox.isSelected()) 
    		owner.copyDurationPlusOneToStartTime();
	}
}

/*
 * An HSQLDB trigger whose fire callback checks the name of the trigger that fired.
 */
package com.solvato.widgets.filearchive;

import org.hsqldb.Trigger;

public class FATrigger
implements Trigger
{
	public void fire(int type, String name, String table, Object[] oldRow, Object[] newRow)
	{
		if (name.equals("REMOVE_FA_GROUP"))
		{
		}
	};
}

/*
 * Event that carries an arbitrary object as its source; EventObject rejects null with
 * IllegalArgumentException.
 */
package solvato;

import java.util.EventObject;

final class ObjectEvent extends EventObject
{
	public ObjectEvent(Object value)
	{
		super(value);
	}
	
}

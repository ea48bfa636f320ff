/*
 * Abstract loading panel whose constructor calls WidgetFactory.getInstance() before any subclass
 * constructor body runs.
 */
package solvato;

public abstract class BaseComponent extends LoadingPanel
{
	
	protected BaseComponent()
	{
		super();
		WidgetFactory.getInstance();
	}

	
}

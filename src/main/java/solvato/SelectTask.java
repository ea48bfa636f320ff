/*
 * Runnable that sets a bounded slider to the index given at construction when it runs; the owner
 * argument is not stored.
 */
package solvato;

/**
 * Select slider task
 */
final class SelectTask implements Runnable
{
    private BoundedSlider target;
    private int index;

    SelectTask(DeferredPlayerAction owner, BoundedSlider target, int index)
    {
	this.target = target;
	this.index = index;
    }

    public final void run()
    {
	target.setValue(index);
    }
}

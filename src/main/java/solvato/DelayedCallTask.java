/*
 * A Runnable that, when run, calls applyMode on the stored slider with the stored index.
 */
package solvato;

final class DelayedCallTask implements Runnable {
    private BoundedSlider target;
    private int index;

    DelayedCallTask(SelectionActionHandler actionHandler,
            BoundedSlider target, int index) {
        this.target = target;
        this.index = index;
    }

    public final void run() {
        target.applyMode(index);
    }

}

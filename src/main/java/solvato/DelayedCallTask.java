package solvato;

final class DelayedCallTask implements Runnable {
    private SelectionTarget target;
    private int index;

    DelayedCallTask(SelectionActionHandler actionHandler,
            SelectionTarget target, int index) {
        this.target = target;
        this.index = index;
    }

    public final void run() {
        target.setValueAt(index);
    }

}

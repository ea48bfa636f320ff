package com.solvato.widgets.filearchive;

import java.awt.event.ActionEvent;

import solvato.CommandAction;

/**
 * ThreadedAction <br> The ThreadedAction is a specialized CommandAction that
 * runs in a threaded manner.<br> packageName: com.solvato.widgets.filearchive
 */

final class ThreadedAction extends CommandAction {

    final FileArchiveTable owner;

    ThreadedAction(FileArchiveTable table, String text, int dummy) {
        // dummy is ignored; the superclass always gets 1.
        super(text, 1);
        this.owner = table;
    }

    /**
     * Every action starts a new thread. Nothing waits for runs or limits how many run at once.
     */
    @Override
    public final void actionPerformed(ActionEvent evt) {
        //create new task
        Thread t = new Thread(new StopEditTask(this));
        //execute in thread
        t.start();
    }
}

/*
 * On any action event, deactivates the shell window it was built with by calling setActive(false).
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ChannelActionListener implements ActionListener {
    private ShellWindow channel;

    ChannelActionListener(ShellWindow shellWindow) {
        this.channel = shellWindow;
    }

    public final void actionPerformed(ActionEvent actionEvent) {
        this.channel.setActive(false);
    }
}

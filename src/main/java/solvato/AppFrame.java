package solvato;

import javax.swing.JFrame;

/**
 * Base class of the application's frames (main window, splash, undocked file archive, popups).
 */
public class AppFrame extends JFrame {

    /**
     * Both constructors only pass through to JFrame.
     */
    public AppFrame() {
        super();
    }

    public AppFrame(String title) {
        super(title);
    }
}

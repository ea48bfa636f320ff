package solvato;

import javax.swing.JPanel;

/**
 * Holds the transport (play) button of the mini mode window. The panel is
 * transparent and covers the window, so the button sits where the skin puts it.
 */
public final class MiniModeTransportPanel extends JPanel {

    private MiniModeWindow window;
    private MiniPlayButton playButton;

    public MiniModeTransportPanel(MiniModeWindow window) {
        this.window = window;
        // No layout manager: the play button keeps the bounds it sets itself.
        setLayout(null);
        setOpaque(false);
        playButton = new MiniPlayButton(window);
        add(playButton);
    }

    @Override
    public final void doLayout() {
        // Resizes only when the size differs, since setBounds invalidates and would trigger layout
        // again.
        if (getWidth() != window.getWidth() || getHeight() != window.getHeight()) {
            setBounds(0, 0, window.getWidth(), window.getHeight());
        }
    }

    /**
     * Puts the transport buttons back into their idle state.
     */
    public final void resetButtons() {
        playButton.deactivate();
    }
}

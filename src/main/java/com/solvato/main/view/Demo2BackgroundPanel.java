package com.solvato.main.view;

import solvato.BackgroundPanelUI;
import solvato.LoadingPanel;
import solvato.SkinnedButton;

/**
 * Render the complete Demo2-Dialog
 * 
 */
final class Demo2BackgroundPanel extends LoadingPanel {

    private TrialDialog owner;

    /**
     * Creates a new instance of the Demo2BackgroundPanel class.
     * 
     * @param owner The dialog that owns this panel.
     */
    Demo2BackgroundPanel(final TrialDialog owner) {
        this.owner = owner;
    }

    /* (non-Javadoc)
     * @see solvato.LoadingPanel#doLoad()
     */
    @Override
    protected void doLoad() {
        // The background is picked by the owner's language. For example, "en" loads
        // /res/pics/main/demo2_bg_en.png, and getResource returns null if no such file exists.
        BackgroundPanelUI backgroundPanelUI = new BackgroundPanelUI();
        // URL-based picture
        backgroundPanelUI.setBackgroundUrl(getClass().getResource("/res/pics/main/demo2_bg_" + this.owner.language + ".png"));
        this.owner.activationPanel.setUI(backgroundPanelUI);
        // With a null layout, the continue and buy buttons appear only where their own bounds
        // place them.
        this.owner.activationPanel.setLayout(null);

        SkinnedButton next = TrialDialog.createContinueButton(this.owner);
        this.owner.activationPanel.add(next);
        SkinnedButton demo2State = TrialDialog.createBuyButton(this.owner);
        this.owner.activationPanel.add(demo2State);
    }
}

package com.solvato.main.view;

import solvato.BackgroundPanelUI;
import solvato.LoadingPanel;
import solvato.SkinnedButton;

/**
 * Render the complete Demo3-Dialog
 *
 */
final class Demo3BackgroundPanel extends LoadingPanel {
    private DemoDialog owner;

    /**
     * Creates a new instance of the Demo3BackgroundPanel class.
     *
     * @param owner The dialog that owns this panel.
     */
    Demo3BackgroundPanel(final DemoDialog owner) {
        this.owner = owner;
    }

    /* (non-Javadoc)
     * @see solvato.LoadingPanel#doLoad()
     */
    @Override
    protected void doLoad() {
        // The background is picked by the owner's language. For example, "en" loads
        // /res/pics/main/demo3_bg_en.png, and getResource returns null if no such file exists.
        BackgroundPanelUI backgroundPanelUI = new BackgroundPanelUI();
        // URL-based picture
        backgroundPanelUI.setBackgroundUrl(getClass().getResource("/res/pics/main/demo3_bg_" + this.owner.language + ".png"));
        this.owner.activationPanel.setUI(backgroundPanelUI);
        // With a null layout, the quit, buy and free-edition buttons appear only where their own
        // bounds place them.
        this.owner.activationPanel.setLayout(null);

        SkinnedButton startupButton = DemoDialog.createQuitButton(this.owner);
        this.owner.activationPanel.add(startupButton);
        SkinnedButton activationButton = DemoDialog.createBuyButton(this.owner);
        this.owner.activationPanel.add(activationButton);
        SkinnedButton demoButton = DemoDialog.createFreeEditionButton(this.owner);
        this.owner.activationPanel.add(demoButton);
    }
}

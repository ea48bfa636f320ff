/*
 * Builds the demo dialog's start card when the panel loads: a background image for the owner's
 * language, an absolute layout, and the two buttons the owner creates.
 */
package com.solvato.main.view;

import solvato.BackgroundPanelUI;
import solvato.LoadingPanel;
import solvato.SkinnedButton;

final class DemoBackgroundPanel
extends LoadingPanel {

    private DemoActivationDialog owner;

    DemoBackgroundPanel(DemoActivationDialog owner) {
        super();
        this.owner = owner;
    }

    @Override
    protected final void doLoad() {
        // bg panel
        BackgroundPanelUI ui = new BackgroundPanelUI();
        // The resource name includes the owner's language, so each language needs its own image;
        // getResource gives null when the file is absent.
        ui.setBackgroundUrl(this.getClass().getResource("/res/pics/main/demo_bafree_bg_" + this.owner.language + ".png"));
        this.owner.startPanel.setUI(ui);
        // With a null layout, the buttons added below appear only at the bounds they were given
        // when created.
        this.owner.startPanel.setLayout(null);

        SkinnedButton download_button = this.owner.createStartButton();
        this.owner.startPanel.add(download_button);

        SkinnedButton reactivate_button = this.owner.createBafreeButton();
        this.owner.startPanel.add(reactivate_button);

        System.out.println("card1.getHeight() xx= " + this.owner.startPanel.getSize());
    }
}

/*
 * Content for the first card of an ActivationDialog2, built when loading runs. doLoad gives the
 * owner's firstCard a background image in the owner's language and turns off its layout manager.
 * It then adds four buttons made by the owner's factory methods. It also builds a close button,
 * wired to CancelActionListener2, inside a separator panel.
 */
package com.solvato.main.view;

import solvato.BackgroundPanelUI;
import solvato.LoadingPanel;
import solvato.RepeatButton;
import solvato.SeparatorPanel;
import solvato.SkinnedButton;

/**
 * 
 * Builds the first card of activation frame
 * 
 */
final class DemoCardPanel extends LoadingPanel {
    
    /**
     * The dialog whose firstCard, language, messages and button factories doLoad uses; set once,
     * in the constructor.
     */
    final ActivationDialog2 owner;

    DemoCardPanel(ActivationDialog2 activationDialog2) {
        super();
        this.owner = activationDialog2;
    }

    /*
     * (non-Javadoc)
     * 
     * @see solvato.LoadingPanel#doLoad()
     */
    @Override
    protected final void doLoad() {

        BackgroundPanelUI ui = new BackgroundPanelUI();
        // The file name follows owner.language, so "de" picks demo1_bg_de.png; getResource returns
        // null when no such resource exists.
        ui.setBackgroundUrl(this.getClass().getResource("/res/pics/main/demo1_bg_" + owner.language + ".png"));
        owner.firstCard.setUI(ui);
        // With a null layout, nothing positions or sizes the added buttons, so they must carry
        // their own bounds.
        owner.firstCard.setLayout(null);

        // create buttons

        SkinnedButton firstButton = owner.createStartDemoButton();
        owner.firstCard.add(firstButton);

        SkinnedButton secondButton = owner.createActivateButton();
        owner.firstCard.add(secondButton);

        SkinnedButton thirdButton = owner.createBuyButton();
        owner.firstCard.add(thirdButton);

        SkinnedButton fourthButton = owner.createFreeButton();
        owner.firstCard.add(fourthButton);
        
        // close
        RepeatButton closeButton = new RepeatButton(owner.messages.createMessageNew("registration/card[@id='card1']/button[@id='close']/text"));
        closeButton.addActionListener(new CancelActionListener2(this));
        
        // create separator
        SeparatorPanel separatorPanel = new SeparatorPanel();
        separatorPanel.add(closeButton);
        
    }
}

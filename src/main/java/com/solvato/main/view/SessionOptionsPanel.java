package com.solvato.main.view;

import info.clearthought.layout.TableLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import solvato.LoadingPanel;

/**
 * This background panel lays out the image, button and card panels of the ActivationDialog when it is loaded
 * 
 * 
 */
final class SessionOptionsPanel extends LoadingPanel
{
    /**
     * The dialog shown
     */
    private ActivationDialog owner;

    /**
     * Constructor to create the panel and save the owner
     * 
     * @param owner
     *            the ActivationDialog
     */
    SessionOptionsPanel(ActivationDialog owner)
    {
        super();
        this.owner = owner;
    }

    /**
     * First this method shows only the background panel with the loading bar. When the real panel is ready to be shown,
     * it will be initialized in the background and then be shown
     */
    @Override
    protected final void doLoad()
    {
        // layout of the panel
        double[][] tableSize;
        // Columns: a 163 pixel image column and the rest. Rows: one filling the height, then -3,
        // TableLayout's MINIMUM size constant.
        tableSize = new double[][]
        { { 163, TableLayout.FILL }, { TableLayout.FILL, -3 } };
        TableLayout layout = new TableLayout(tableSize);
        owner.initialPanel.setLayout(layout);

        // create and add the image panel to the panel
        JPanel panel = owner.createImagePanel();
        // "0,0,0,1" spans the image over both rows of column 0.
        owner.initialPanel.add(panel, "0,0,0,1");

        // create and add the button panel to the panel
        owner.buttonPanel = owner.createContentPanel();
        // Empty border of 15 pixels on every side.
        owner.buttonPanel.setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));
        owner.initialPanel.add(owner.buttonPanel, "1,0");

        // create and add the card panel to the panel
        owner.cardPanel = owner.createButtonPanel();
        owner.initialPanel.add(owner.cardPanel, "1,1");

        // Called last, after both panels are stored on the owner and added to its initial panel.
        owner.showLicenceOrActivation();
    }

}

/*
 * Builds a single-selection directory chooser whose accessory panel holds two option checkboxes, a
 * caption and the component from createAccessory. The checkboxes start from values in
 * SystemPreferences. chooseFiles hands the dialog to the superclass and writes the checkbox states
 * back to the preferences only when a non-null result returns. Callers can read both options
 * through the getters after choosing.
 */
package com.solvato.main.view;

import com.solvato.preferences.SystemPreferences;

import info.clearthought.layout.TableLayout;

import java.awt.Dimension;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;

import solvato.AbstractDirectoryChooser;
import solvato.CaptionLabel;
import solvato.CheckBox;

/**
 * This class is used to allow the user to choose a directory to load, with options to include sub directories and to
 * create groups for the directories
 * 
 * 
 */
public final class LoadDirectoryChooser extends AbstractDirectoryChooser
{
    /**
     * Created on the first getInstance call and reused by every later call.
     */
    private static LoadDirectoryChooser instance;
    private CheckBox includeSubDirsBox;
    private CheckBox createGroupsBox;

    public static LoadDirectoryChooser getInstance()
    {
        // Only the first call builds the chooser; later calls keep the existing checkboxes and
        // their current states, and only clear the previous selection through resetSelection.
        if (instance == null)
            instance = new LoadDirectoryChooser();
        else
            instance.resetSelection();

        return instance;
    }

    @Override
    protected final void initAccessory()
    {
        /*
         * configure the file chooser
         */
        setDialogType(JFileChooser.OPEN_DIALOG); // default
        setMultiSelectionEnabled(false);

        // One filling column; rows 0 and 1 hold the checkboxes, row 2 is a 10-pixel gap, row 3
        // holds the caption and row 4 the accessory, matching the "0,n" constraints below.
        double[][] formSizes =
            {
                { TableLayout.FILL },
                { TableLayout.PREFERRED, TableLayout.PREFERRED, 10, TableLayout.PREFERRED,
                        TableLayout.PREFERRED } };
        TableLayout layout = new TableLayout(formSizes);

        JPanel accessoryPanel = new JPanel(layout);
        CheckBox includeSubDirs = new CheckBox(
                swingFactory
                        .createMessageNew("general/filechooser[@id='load_directory']/jcheckbox[@id='load_dir_recursive']/label"));
        // The initial state comes from the preferences and is written back only by chooseFiles.
        includeSubDirs.setSelected(SystemPreferences.getInstance().isFCIncludeSubDirs());
        includeSubDirsBox = includeSubDirs;
        accessoryPanel.add(includeSubDirsBox, "0,0");

        CheckBox createGroupsForDirs = new CheckBox(
                swingFactory
                        .createMessageNew("general/filechooser[@id='load_directory']/jcheckbox[@id='create_groups']/label"));
        createGroupsForDirs.setSelected(SystemPreferences.getInstance().isFCCreateGroupsForDirs());
        createGroupsBox = createGroupsForDirs;
        accessoryPanel.add(createGroupsForDirs, "0,1");

        // add accessory with GroupPanel Component
        CaptionLabel accessoryLabel = new CaptionLabel(
                swingFactory
                        .createMessageNew("general/filechooser[@id='load_directory']/jlabel[@id='last_directories']/text"));
        accessoryPanel.add(accessoryLabel, "0,3");
        accessoryPanel.add(createAccessory(), "0,4");
        setAccessory(accessoryPanel);

        setPreferredSize(new Dimension(400, 400));
    }

    /**
     * Reads the live checkbox, so the value reflects the last dialog even when its result was null
     * and nothing was saved.
     */
    public final boolean isCreateGroupsForDirs()
    {
        return createGroupsBox.isSelected();
    }

    public final boolean isIncludeSubDirs()
    {
        return includeSubDirsBox.isSelected();
    }

    /**
     * Shows the dialog and stores the checkbox states in the preferences, if files were chosen
     * 
     * @return the chosen files, or null if nothing was chosen
     */
    @Override
    public final File[] chooseFiles(JFrame parent)
    {
        File[] selectedFile = super.chooseFiles(parent);

        // On a null result the stored preferences stay unchanged.
        if (selectedFile != null)
        {
            SystemPreferences.getInstance().setFCIncludeSubDirs(includeSubDirsBox.isSelected());
            SystemPreferences.getInstance().setFCCreateGroupsForDirs(createGroupsBox.isSelected());
        }

        return selectedFile;
    }

}

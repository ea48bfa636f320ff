/*
 * Runs a single popup menu that loads, saves or resets the master equalizer. The factory builds
 * the menu from a definition, and actionPerformed dispatches on the name of the component that
 * fired the event. The chosen file goes to the equalizer panel and is remembered in the system
 * preferences, and the menu hides itself after every action.
 */
package solvato;

import com.solvato.preferences.SystemPreferences;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

/**
 * @brief Popup menu to load, save and reset master equalizer presets.
 */
public final class PresetPopupMenu extends PopupMenuBase implements ActionListener {

	private static PresetPopupMenu instance = null;

    /**
     * Parent equalizer panel.
     */
    private MasterEqualizerPanel equalizer;

    /**
     * Only the first call uses its argument. Later calls return the existing menu tied to the
     * first equalizer panel, whatever panel is passed.
     */
    public static PresetPopupMenu getInstance(MasterEqualizerPanel master) {
        if (instance == null) {
        	instance = new PresetPopupMenu(master);
        }
        return instance;
    }
    
    /**
     * Create a new EqualizerPresetMenu. The menu gets initialized automatically
     * when it is created.
     *
     * @param master Parent equalizer panel.
     */
    private PresetPopupMenu(MasterEqualizerPanel master) {
        super();
        this.equalizer = master;
        
        WidgetFactory.getInstance().createJPopupMenu("master,equalizer,popupmenu", this, this);
    }
    
    /**
     * Handle menu actions.
     *
     * @param e Event that occured.
     */
    public final void actionPerformed(ActionEvent e) {
        Component c;
        String command;
        File f;
        
        c = (Component) e.getSource();

        // The command is the source component's name, so every menu entry must be a Component with
        // a non-null name. Names that match no branch just close the menu.
        command = c.getName();

        if (command.equals("load_preset")) {
        	PresetLoadDialog dialog = PresetLoadDialog.getInstance();
            
        	f = dialog.chooseFile();

            // Loading needs a chosen file that already exists. A cancelled dialog (null) or a
            // missing file changes nothing.
            if ((f != null) && f.exists()) {
                this.equalizer.loadPreset(f);
                SystemPreferences.getInstance().setMasterEQLastPreset(f);
            }
        } else if (command.equals("save_preset")) {
        	PresetSaveChooser fcs = PresetSaveChooser.getInstance();
            
        	f = fcs.chooseFile();

            // Saving accepts any non-null file, because the target need not exist yet. Both load
            // and save record the file as the last used preset.
            if (f != null) {
                this.equalizer.savePreset(f);
                SystemPreferences.getInstance().setMasterEQLastPreset(f);
            }
        } else if (command.equals("reset_equalizer")) {
            equalizer.resetEqualizer();
        }
            

        // Hiding runs after every command, including cancelled dialogs and unknown names.
        this.setVisible(false);

    }

    protected final void firePopupMenuCanceled() {
       super.firePopupMenuCanceled();
    }
    
	protected final void firePopupMenuWillBecomeInvisible() {
		super.firePopupMenuWillBecomeInvisible();
	}

	protected final void firePopupMenuWillBecomeVisible() {
		super.firePopupMenuWillBecomeVisible();
	}

}

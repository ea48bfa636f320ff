/*
 * Settings page for choosing which MIDI controller drives the player. doLoad builds three
 * collapsible sections in one task pane group: a device combo with icons for known controllers, a
 * hidden manual section pairing a raw transmitter device with a receiver mapping type, and a
 * configuration section holding a device-specific settings panel. switchConfigPanel swaps that
 * panel by the chosen entry's config name. applySettings writes the chosen index, device and
 * controller class to MidiPreferences, and loadSettings restores the stored indices. When native
 * feature 4 is unavailable, the combo only offers the no-device entry and is disabled, and
 * applySettings and loadSettings do nothing.
 */
package solvato;

import com.solvato.midi.bcd2000.Bcd2000Receiver;
import com.solvato.midi.bcd2000.BCD3000Device;
import com.solvato.midi.bcd2000.BcdSettingsPanel;
import com.solvato.midi.denonhc4500.MidiConfigDialog_DenonHC4500;
import com.solvato.midi.denonhc4500.MidiReceiver_DenonHC4500;
import com.solvato.midi.eksxp10.JogwheelSettingsPanel;
import com.solvato.midi.eksxp10.EksXp10MidiReceiver;
import com.solvato.midi.herculesdjconsole.HerculesConfigPanel;
import com.solvato.midi.herculesdjconsole.HerculesDJReceiver;
import com.solvato.midi.herculesdjconsole.HerculesMidiInput;
import com.solvato.midi.herculesdjconsole.HerculesMidiOutput;
import com.solvato.midi.totalcontrol.TotalControlSettingsPanel;
import com.solvato.midi.totalcontrol.TotalControlReceiver;
import com.solvato.midi.xponent.XponentSettingsPanel;
import com.solvato.midi.xponent.XponentMidiOutput;
import com.solvato.preferences.midi.MidiPreferences;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.logging.Logger;

import javax.sound.midi.MidiDevice;
import javax.swing.DefaultComboBoxModel;

public final class MidiSettingsPanel extends BaseComponent {

    private MidiPreferences midiPreferences;
    private MidiManager midiManager;
    /**
     * Holds the no-device entry first, then the known controllers and the manual entry, each a
     * MidiDeviceIcon; its selected index is what applySettings stores.
     */
    private AntialiasedComboBox deviceComboBox;

	private WidgetFactory registry = WidgetFactory.getInstance();
	private AudioSettingsPane configSection;
    /**
     * Device-specific panel currently placed in configSection, or null; replaced by
     * switchConfigPanel and asked to apply or read its state by applySettings and loadSettings.
     */
    private DeviceSettingsPanel configPanel;
	/**
	 * Lists the raw transmitter devices in listTransmitterDevices order; its selected index is
	 * stored separately as the manual device index.
	 */
	private AntialiasedComboBox manualDeviceBox;
	/**
	 * Lists the receiver types from MidiReceiverType.getAllTypes(); in manual mode the selected
	 * type's receiver class becomes the controller.
	 */
	private AntialiasedComboBox mapBox;
	
    public MidiSettingsPanel() {
        Logger.getLogger(getClass().getName());
        midiManager = MidiManager.getInstance();
        new MidiDeviceListPanel(midiManager);
        midiPreferences = MidiPreferences.getInstance();

        startLoading();
    }

    @Override
    protected final void doLoad() {
        setLayout(new BorderLayout());
        
        AudioSettingsPane section;
        TaskPaneGroup taskPaneGroup = new TaskPaneGroup();
        
		section = new AudioSettingsPane(taskPaneGroup);
		section.setTitle(registry.createMessageNew("setup/midi/jlabel[@id='midi_device']/label"));
		// Without feature 4, each section title gets an upper-cased edition name appended as a
		// suffix.
		if (!NativeAudioPlayer.isFeatureAvailable(4)) {
			section.setTitle(section.getTitle() + " (ONLY" + "Acme Deck Deluxe".toUpperCase() + ")");
		}
		section.setExpanded(true);
		taskPaneGroup.add(section);
		
		manualChoiceSection = new AudioSettingsPane(taskPaneGroup);
		// Stays hidden until setManualChoiceVisible(true) is called.
		manualChoiceSection.setVisible(false);
		manualChoiceSection.setTitle(registry.createMessageNew("setup/midi/jlabel[@id='midi_manual_choice']/label"));
		if (!NativeAudioPlayer.isFeatureAvailable(4)) {
			manualChoiceSection.setTitle(manualChoiceSection.getTitle() + " (ONLY" + "Acme Deck Deluxe".toUpperCase() + ")");
		}
		manualChoiceSection.setExpanded(true);
		taskPaneGroup.add(manualChoiceSection);
		configureManualSection(manualChoiceSection);
       
		configSection = new AudioSettingsPane(taskPaneGroup);
		configSection.setTitle(registry.createMessageNew("setup/midi/jlabel[@id='midi_configuration']/label"));
		if (!NativeAudioPlayer.isFeatureAvailable(4)) {
			configSection.setTitle(configSection.getTitle() + " (ONLY " +  "Acme Deck Deluxe".toUpperCase() + ")");
		}
		configSection.setExpanded(true);
		taskPaneGroup.add(configSection);
		
		// The device section is filled only after all three sections exist and are in the group,
		// so the combo's listener is added after the config section exists.
		configureDeviceSection(section);

		add(taskPaneGroup, BorderLayout.CENTER);

		// Runs last because it selects entries in deviceComboBox, manualDeviceBox and mapBox,
		// which the two configure methods above create.
		loadSettings();
		
		if (!NativeAudioPlayer.isFeatureAvailable(4)) {
	        deviceComboBox.setEnabled(false);
		} else {
			deviceComboBox.setEnabled(true);
			deviceComboBox.getSelectedItem();
		}
    }

    /**
     * Manual choice section; package-visible and shown or hidden through setManualChoiceVisible.
     */
    AudioSettingsPane manualChoiceSection;
    
    private void configureDeviceSection(AudioSettingsPane section) {
    	// In TableLayout, -3 is MINIMUM, -1 is FILL and -2 is PREFERRED: a minimum-width column, a
    	// column taking the rest, and one preferred-height row; the combo spans both columns via
    	// "0,0,1,0".
    	double[][] content = {
				{-3, -1},
				{-2}
		};
    	section.setLayout(new TableLayout(content));

    	new MidiDeviceIcon(MidiPreferences.getInstance().getMidiInputDevice());
    	
    	deviceComboBox = new AntialiasedComboBox();
    	if (!NativeAudioPlayer.isFeatureAvailable(4)) {
    		deviceComboBox.setEnabled(false);
    	}
		deviceComboBox.setRenderer(new IconComboRenderer());

		// The no-device entry is always added first, so index 0 means "no controller"; it uses the
		// same image for both states.
		MidiDeviceIcon noDeviceDeviceIcon = new MidiDeviceIcon(MidiActionReceiver.noDeviceName);
		noDeviceDeviceIcon.setImageUrl(getClass().getResource("/res/pics/midi/use_no_mididevice.png"));
		noDeviceDeviceIcon.setAltImageUrl(getClass().getResource("/res/pics/midi/use_no_mididevice.png"));
		noDeviceDeviceIcon.useDefaultImage();
		deviceComboBox.addItem(noDeviceDeviceIcon);
		
		if (!NativeAudioPlayer.isFeatureAvailable(4)) {
			// don't initialize devices JUST a dummy to show it is disabled
		} else {
			// Each known controller starts on its alt (not connected) image; the loop below
			// switches it to its default (connected) image when a matching transmitter is found.
			MidiDeviceIcon h_mk2 = new MidiDeviceIcon("hercules_mk2");
			h_mk2.setImageUrl(getClass().getResource("/res/pics/midi/hercules_mk2_connected.png"));
			h_mk2.setAltImageUrl(getClass().getResource("/res/pics/midi/hercules_mk2_not_connected.png"));
			h_mk2.useAltImage();
			deviceComboBox.addItem(h_mk2);
			
			MidiDeviceIcon hercules_mk1 = new MidiDeviceIcon(HerculesMidiInput.DEVICE_NAME);
			hercules_mk1.setImageUrl(getClass().getResource("/res/pics/midi/hercules_mk1_connected.png"));
			hercules_mk1.setAltImageUrl(getClass().getResource("/res/pics/midi/hercules_mk1_not_connected.png"));
			hercules_mk1.useAltImage();
			deviceComboBox.addItem(hercules_mk1);
			
			MidiDeviceIcon hercules_control_dj_icon = new MidiDeviceIcon("hercules_control_dj_mp3");
			hercules_control_dj_icon.setImageUrl(getClass().getResource("/res/pics/midi/hercules_control_dj_connected.png"));
			hercules_control_dj_icon.setAltImageUrl(getClass().getResource("/res/pics/midi/hercules_control_dj_not_connected.png"));
			hercules_control_dj_icon.useAltImage();
			deviceComboBox.addItem(hercules_control_dj_icon);
			
			MidiDeviceIcon bcd2000_device_icon = new MidiDeviceIcon("bcd2000");
			bcd2000_device_icon.setImageUrl(getClass().getResource("/res/pics/midi/bcd2000_connected.png"));
			bcd2000_device_icon.setAltImageUrl(getClass().getResource("/res/pics/midi/bcd2000_not_connected.png"));
			bcd2000_device_icon.useAltImage();
			deviceComboBox.addItem(bcd2000_device_icon);
			
			MidiDeviceIcon bcd3000_device_icon = new MidiDeviceIcon("bcd3000");
			bcd3000_device_icon.setImageUrl(getClass().getResource("/res/pics/midi/bcd3000_connected.png"));
			bcd3000_device_icon.setAltImageUrl(getClass().getResource("/res/pics/midi/bcd3000_not_connected.png"));
			bcd3000_device_icon.useAltImage();
			deviceComboBox.addItem(bcd3000_device_icon);

			MidiDeviceIcon eks_xp10_icon = new MidiDeviceIcon("eks_xp10");
			eks_xp10_icon.setImageUrl(getClass().getResource("/res/pics/midi/eks_xp10_connected.png"));
			eks_xp10_icon.setAltImageUrl(getClass().getResource("/res/pics/midi/eks_xp10_not_connected.png"));
			eks_xp10_icon.useAltImage();
			deviceComboBox.addItem(eks_xp10_icon);
			
			MidiDeviceIcon maudio_xponent_icon = new MidiDeviceIcon("maudio_xponent");
			maudio_xponent_icon.setAltImageUrl(getClass().getResource("/res/pics/midi/maudio_xponent_not_connected.png"));
			maudio_xponent_icon.setImageUrl(getClass().getResource("/res/pics/midi/maudio_xponent_connected.png"));
			maudio_xponent_icon.useAltImage();
			deviceComboBox.addItem(maudio_xponent_icon);
			
			MidiDeviceIcon denon_hc4500_icon = new MidiDeviceIcon("denon_hc4500");
			denon_hc4500_icon.setAltImageUrl(getClass().getResource("/res/pics/midi/denon_hc4500_win_disconnected.png"));
			denon_hc4500_icon.setImageUrl(getClass().getResource("/res/pics/midi/denon_hc4500_win_connected.png"));
			denon_hc4500_icon.useAltImage();
			deviceComboBox.addItem(denon_hc4500_icon);

			MidiDeviceIcon numark_total_control_icon = new MidiDeviceIcon("numark_total_control");
			numark_total_control_icon.setAltImageUrl(getClass().getResource("/res/pics/midi/numark_totalcontrol_not_connected.png"));
			numark_total_control_icon.setImageUrl(getClass().getResource("/res/pics/midi/numark_totalcontrol_connected.png"));
			numark_total_control_icon.useAltImage();
			deviceComboBox.addItem(numark_total_control_icon);
			
			MidiDeviceIcon h_rmx_icon = new MidiDeviceIcon("hercules_dj_console_rmx");
			h_rmx_icon.setAltImageUrl(getClass().getResource("/res/pics/midi/hercules_rmx_not_connected.png"));
			h_rmx_icon.setImageUrl(getClass().getResource("/res/pics/midi/hercules_rmx_connected.png"));
			h_rmx_icon.useAltImage();
			deviceComboBox.addItem(h_rmx_icon);
			
			// The manual entry has only an alt image, so it never shows a connected state.
			MidiDeviceIcon manual_device_icon = new MidiDeviceIcon(MidiActionReceiver.manualMode);
			manual_device_icon.setAltImageUrl(getClass().getResource("/res/pics/midi/other_device.png"));
			manual_device_icon.useAltImage();
			deviceComboBox.addItem(manual_device_icon);
			
			// For each transmitter, the lowercased and trimmed device name is tested against every
			// entry's stored name with String.matches. The stored name is therefore a regular
			// expression that must match the whole name. The first matching entry gets the device
			// and its connected image, and the inner loop stops there.
			ArrayList<MidiDevice> devs = MidiManager.listTransmitterDevices();
	    	for (MidiDevice dev : devs) {
	    		MidiDevice md = dev;
	    		MidiDevice.Info info = md.getDeviceInfo();
	    		String device_name = info.getName().toLowerCase().trim();
	    		
	    		// mark the known controllers that are connected
	    		for (int i = 0; i < deviceComboBox.getItemCount(); i++) {
	    			MidiDeviceIcon icon = (MidiDeviceIcon) deviceComboBox.getItemAt(i);
	    			String name = icon.getStoredDeviceName();
	    			String desc = icon.getConfigName();
	    			desc.equals("numark_total_control");
	    			if (device_name.matches(name)) {
	    				icon.useDefaultImage();
	    				icon.setMidiDevice(md);
	    				break;
	    			}
	    		}
	    	}
			// Registered only once the list is complete, so item events raised while filling the
			// box are not delivered to it.
			deviceComboBox.addItemListener(new DeviceSelectionListener(this));
		}
		section.add(deviceComboBox, "0,0,1,0");
	}

    private void configureManualSection(AudioSettingsPane section) {
    	// Label column at preferred width, a fixed 10-pixel gap, then the combo filling the rest;
    	// two rows at preferred height.
    	double[][] layout = {
				{-2, 10, -1},
				{-2, -2}
		};
    	section.setLayout(new TableLayout(layout));
    	
    	CaptionLabel cLabel = new CaptionLabel(registry.createMessageNew("setup/midi/jlabel[@id='midi_device']/label"));
    	section.add(cLabel, "0,0");		
    	
    	manualDeviceBox = new AntialiasedComboBox();
    	MidiManager.getInstance();
    	ArrayList devs = MidiManager.listTransmitterDevices();
    	ArrayList sources = new ArrayList(devs.size());
    	for (MidiDevice dev : (ArrayList<MidiDevice>) devs) {
    		// Every transmitter is wrapped with the manual-mode config name. So when applySettings
    		// swaps in this box's item, its config name still selects the manual branch.
    		MidiDeviceInfo item = new MidiDeviceInfo(MidiActionReceiver.manualMode);
    		item.setDevice(dev);
    		sources.add(item);
    	}
    	manualDeviceBox.setModel(new PlaylistComboModel(sources));
    	section.add(manualDeviceBox, "2,0");
    	
		cLabel = new CaptionLabel(registry.createMessageNew("setup/midi/jlabel[@id='midi_configuration']/label"));
    	section.add(cLabel, "0,1");		
    	
    	mapBox = new AntialiasedComboBox();
    	mapBox.setModel(new DefaultComboBoxModel(MidiReceiverType.getAllTypes()));
    	section.add(mapBox, "2,1");
	}

    /**
     * Chooses a settings panel by the entry's config name. A null choice only removes the current
     * panel from the section and returns.
     */
    void switchConfigPanel(MidiDeviceInfoSource deviceChoice) {
    	if (deviceChoice == null) {
    		if (configPanel != null) {
    			configSection.remove(configPanel);
    		}
    		return;
    	}
    	DeviceSettingsPanel selectedPanel = null;
    	if (deviceChoice == null) {
    		if (configPanel != null) {
    			configSection.remove(configPanel);
    		}
    		return;
    	}
    	
    	String description = deviceChoice.getConfigName();
    	
    	// The three Hercules names share HerculesConfigPanel, and bcd2000 and bcd3000 share
    	// BcdSettingsPanel. For "hercules_dj_console_rmx" and any unlisted name, selectedPanel
    	// stays null: the old panel is removed below and none is added.
    	if (description.equals(HerculesMidiInput.DEVICE_NAME) ||
    			description.equals("hercules_mk2") ||
    			description.equals("hercules_control_dj_mp3")) {
    		selectedPanel = new HerculesConfigPanel();
    	} else if (description.equals("eks_xp10")) {
    		selectedPanel = new JogwheelSettingsPanel();
        } else if (description.equals("bcd2000")||
    			description.equals("bcd3000")) {
        	selectedPanel = new BcdSettingsPanel();
        } else if (description.equals("numark_total_control")) {
    		selectedPanel = new TotalControlSettingsPanel();
        } else if (description.equals("maudio_xponent")) {
        	selectedPanel = new XponentSettingsPanel();
        } else if (description.equals("denon_hc4500")) {
        	selectedPanel = new MidiConfigDialog_DenonHC4500();
        } else if (!description.equals("hercules_dj_console_rmx")) {
        	selectedPanel = null;
        }
    	
    	if (selectedPanel != null) {    		
    		// The new panel is initialised before it is placed in the section.
    		selectedPanel.init();
    	}
    	
    	if (configPanel != null) {
    		configSection.remove(configPanel);
    	}
	    if (selectedPanel != null) {		    
	    	configSection.add(selectedPanel);
	    	// Revalidation lays out the section again after its child changes.
	    	configSection.revalidate();
	    	configPanel = selectedPanel;
	    	
	    	// The panel is added even without feature 4, but it is disabled.
	    	if (!NativeAudioPlayer.isFeatureAvailable(4)) {
		    	selectedPanel.setEnabled(false);
	    	} else {
	    		selectedPanel.setEnabled(true);
	    	}
	    }
    }
    /**
     * Stores the combo index, then resolves the device and controller class. Trace: with the combo
     * on the manual entry, the second transmitter in manualDeviceBox and a type in mapBox,
     * deviceName becomes that transmitter's MidiDeviceInfo. Its config name is manual mode, so the
     * controller class comes from mapBox, and both manual indices are saved.
     */
    public final void applySettings() {
    	
    	if (!NativeAudioPlayer.isFeatureAvailable(4)) {
    		return;
    	}
    	
        midiPreferences.midi_setMidiDeviceIndex(deviceComboBox.getSelectedIndex());

        MidiDeviceInfoSource deviceName = (MidiDeviceInfoSource) deviceComboBox.getSelectedItem();
        if (deviceName.getConfigName().equals(MidiActionReceiver.manualMode)) {
        	deviceName = (MidiDeviceInfoSource) manualDeviceBox.getSelectedItem();
        }
		
        MidiDevice device = null;
	   	// Null here comes only from manualDeviceBox having no selection, for example when no
	   	// transmitters were listed. Both preferences are then cleared, and no config panel is
	   	// applied.
	   	if (deviceName == null) {
			midiPreferences.setMidiInputDevice(null);
			midiPreferences.setMidiController(null);
			return;
	    } else {
	    	device = deviceName.getDevice();
	    }

	   	midiPreferences.setMidiInputDevice(device);
	   	
		deviceName.getName();
		String name = deviceName.getConfigName();
		// These names are compared with matches; for the literal names written here it acts as an
		// equality test over the whole string.
		if (name.matches(HerculesMidiInput.DEVICE_NAME)) {
			midiPreferences.setMidiController(HerculesMidiInput.class);
		} else if (name.matches("hercules_mk2")) {
			midiPreferences.setMidiController(HerculesMidiOutput.class);
		} else if (name.matches("hercules_control_dj_mp3")) {
			midiPreferences.setMidiController(HerculesDJReceiver.class);
		} else if (name.matches("bcd2000")) {
			midiPreferences.setMidiController(Bcd2000Receiver.class);
		} else if (name.matches("bcd3000")) {
			midiPreferences.setMidiController(BCD3000Device.class);
		} else if (name.matches("eks_xp10")) {
			midiPreferences.setMidiController(EksXp10MidiReceiver.class);
		} else if (name.matches("maudio_xponent")) {
			midiPreferences.setMidiController(XponentMidiOutput.class);
		} else if (name.matches("numark_total_control")) {
			midiPreferences.setMidiController(TotalControlReceiver.class);
		} else if (name.matches("denon_hc4500")) {
			midiPreferences.setMidiController(MidiReceiver_DenonHC4500.class);
		} else if (name.matches("hercules_dj_console_rmx")) {
			midiPreferences.setMidiController(HerculesMidiReceiver.class);
		} else if (name.matches(MidiActionReceiver.manualMode)) {
        	MidiReceiverType item = (MidiReceiverType) mapBox.getSelectedItem();
        	midiPreferences.setMidiController(item.getReceiverClass());	        
    		// Manual mode maps to no settings panel, so this call removes the one currently shown.
    		switchConfigPanel(deviceName);
        	midiPreferences.midi_setManualMidiDeviceIndex(manualDeviceBox.getSelectedIndex());
        	midiPreferences.midi_setManualMidiMapIndex(mapBox.getSelectedIndex());
		} else {
			// The no-device entry and any unlisted name leave no controller class.
			name.matches(MidiActionReceiver.noDeviceName);
			midiPreferences.setMidiController(null);
		}
			

		// The device-specific panel writes its own settings after the device and controller are
		// stored.
		if (configPanel != null) {
			configPanel.apply();
		}
    }

	public final void loadSettings() {	

		if (!NativeAudioPlayer.isFeatureAvailable(4)) {
    		return;
    	}
        // The device index is restored without a range check, unlike the manual indices below.
        deviceComboBox.setSelectedIndex(midiPreferences.midi_getMidiDeviceIndex());
        
        if (configPanel != null) {
        	// The current device panel reloads its own values from preferences.
        	configPanel.readState();
        }
        
        // A stored manual index is used only when it is below the current item count. Otherwise,
        // for example when fewer devices are now listed, the box keeps its current selection.
        if (midiPreferences.midi_getManualMidiDeviceIndex() < manualDeviceBox.getItemCount()) {
        	manualDeviceBox.setSelectedIndex(midiPreferences.midi_getManualMidiDeviceIndex());
        }
	    if (midiPreferences.midi_getManualMidiMapIndex() < mapBox.getItemCount()) {
	    	mapBox.setSelectedIndex(midiPreferences.midi_getManualMidiMapIndex());
	    }
    	
    }

	/**
	 * Shows or hides the manual controller section.
	 */
	void setManualChoiceVisible(boolean visible) {
		if (visible) {
			// Showing the manual section first removes any device-specific panel from the
			// configuration section.
			switchConfigPanel(null);
		}
		manualChoiceSection.setVisible(visible);
	}
}

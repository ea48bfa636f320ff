/*
 * Builds the light controller settings panel and copies its values between the form and
 * LightPreferences. doLoad puts two expanded panes in a TaskPaneGroup: one with a single-logo
 * combo box, the other with host and port fields, an enable box and a read-only status area.
 * Feature 4 decides the pane titles, whether the inputs are enabled and whether savePreferences
 * writes anything. Enabling registers a listener with PlayerStateNotifier, saves the form and
 * starts a VersionCheckWorker; disabling removes the listener.
 */
package solvato;

import com.solvato.main.view.PlayerStateNotifier;
import com.solvato.preferences.LightPreferences;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.util.logging.Level;

import javax.swing.ImageIcon;

import org.jdesktop.swingworker.SwingWorker;

/**
 * Settings panel for the light controller
 */
public final class LightControllerPanel extends BaseComponent {
  
  WidgetFactory messageSource;
  private AntialiasedComboBox lightControllerBox;
  private LocalizedTextField hostField;
  CheckBox enableBox;
  private LocalizedTextField portField;
  AntialiasedTextArea statusArea;
  
  /**
   * Creates a LightControllerPanel
   */
  public LightControllerPanel() {
    messageSource = WidgetFactory.getInstance();
    
    // The combo box, fields, check box and status area are assigned only in doLoad, so the other
    // public methods need doLoad to have run.
    SwingWorker finder = startLoading();
    finder.addPropertyChangeListener(new TaskDoneListener(this));
  }
  
  /**
   * Loads this panel
   */
  @Override
  protected final void doLoad() {
    setLayout(new BorderLayout());
    
    TaskPaneGroup highlightView = new TaskPaneGroup();
    AudioSettingsPane special = new AudioSettingsPane(highlightView);
    
    special.setTitle(messageSource.createMessageNew("setup/lightcontroller/label[@id='headline_lightcontroller']/text")); //$NON-NLS-1$
    
    // Without feature 4, an uppercased edition notice is appended to the title; the second pane
    // repeats this check.
    if (!NativeAudioPlayer.isFeatureAvailable(4))
      special.setTitle(special.getTitle() + " (ONLY " + "SolvaTo Professional".toUpperCase() + ")"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    
    // Columns are a 10-pixel margin, a filling column and another 10-pixel margin, so the cell
    // "1,0" is the middle column of the single row.
    TableLayout layout = new TableLayout(new double[][] { { 10, TableLayout.FILL, 10 }, { TableLayout.PREFERRED } } );
    layout.setVGap(3);
    special.setLayout(layout);
    
    ImageIcon logo = new ImageIcon(getClass().getResource("/res/pics/light/madrix_logo.png")); //$NON-NLS-1$
    logo.setDescription("MADRIX\u00ae lighting control software");
    
    ImageIcon[] titles = new ImageIcon[1];
    
    titles[0] = logo;
    
    lightControllerBox = new AntialiasedComboBox(titles);
    lightControllerBox.setRenderer(new IconComboRenderer());
    
    int id = LightPreferences.getInstance().getLightController();
    // The stored id is passed on only when it is below the item count. With the one logo, an id of
    // 0 gets through and 1 or more is ignored.
    if (id < lightControllerBox.getItemCount())
      lightControllerBox.setSelectedItem(id);
    
    special.add(lightControllerBox, "1,0");
    special.setExpanded(true);
    highlightView.add(special);
    
    special = new AudioSettingsPane(highlightView);
    
    special.setTitle(messageSource.createMessageNew("setup/lightcontroller/label[@id='headline_preferences']/text")); //$NON-NLS-1$
    
    if (!NativeAudioPlayer.isFeatureAvailable(4))
      special.setTitle(special.getTitle() + " (ONLY " + "SolvaTo Professional".toUpperCase() + ")"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    
    // Rows 0 to 3 hold the host caption, host field, port caption and port field. Rows 4 and 6 are
    // 15-pixel gaps around the check box in row 5, and the status area sits in row 7.
    TableLayout prefsLayout = new TableLayout(new double[][] { { 10, TableLayout.FILL, 10 }, { TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, 15, TableLayout.PREFERRED, 15, TableLayout.PREFERRED } } );
    prefsLayout.setVGap(3);
    special.setLayout(prefsLayout);
    
    special.add(new CaptionLabel(messageSource.createMessageNew("setup/lightcontroller/label[@id='host']/text")), "1,0"); //$NON-NLS-1$
    
    String host = LightPreferences.getInstance().getMadrixHost();

    hostField = new LocalizedTextField(host);
    special.add(hostField, "1,1"); //$NON-NLS-1$
    
    special.add(new CaptionLabel(messageSource.createMessageNew("setup/lightcontroller/label[@id='port']/text")), "1,2"); //$NON-NLS-1$ //$NON-NLS-2$
    
    String port = String.valueOf(LightPreferences.getInstance().getMadrixPort());

    portField = new LocalizedTextField(port);
    special.add(portField, "1,3");
    
    enableBox = new CheckBox();
    messageSource.updateJCheckBoxNew(enableBox, "setup/lightcontroller/jcheckbox[@id='enable']"); //$NON-NLS-1$
    enableBox.addItemListener(new OwnerItemListener(this));
    special.add(enableBox, "1,5");
    
    statusArea = new AntialiasedTextArea();
    statusArea.setWrapStyleWord(true);
    statusArea.setLineWrap(true);
    statusArea.setRows(5);
    statusArea.setEditable(false);
    special.add(statusArea, "1,7");

    special.setExpanded(true);
    highlightView.add(special);
    
    add(highlightView, BorderLayout.CENTER);
  }
  
  /**
   * Sets the light controller status of this panel
   */
  public final void applyEnabled() {
    // Only the combo box, check box and the two fields follow the feature check; the status area
    // is left alone.
    if (!NativeAudioPlayer.isFeatureAvailable(4)) {
      lightControllerBox.setEnabled(false);
      enableBox.setEnabled(false);
      hostField.setEnabled(false);
      portField.setEnabled(false);
    } else {
      hostField.setEnabled(true);
      portField.setEnabled(true);
      
      lightControllerBox.setEnabled(true);
      enableBox.setEnabled(true);
    }
  }
  
  /**
   * Stores all settings of this panel in the light preferences.
   */
  public final void savePreferences() {
    
    boolean enabled = enableBox.isSelected();    
    if (NativeAudioPlayer.isFeatureAvailable(4)) {
      LightPreferences prefs = LightPreferences.getInstance();
      prefs.setMadrixEnabled(enabled);
      prefs.setMadrixHost(hostField.getText());
      try {
        // Text such as "80a" or " 80" makes valueOf throw. The error is logged and the stored port
        // is kept, while the host, enabled flag and controller index are still saved.
        int port = Integer.valueOf(portField.getText());
        prefs.setMadrixPort(port);
      } catch (NumberFormatException ex) {
        logger.log(Level.WARNING, "", ex);
      }
      
      // The index is 0 with the single logo selected, or -1 when nothing is selected.
      prefs.setLightController(lightControllerBox.getSelectedIndex());
    }
  }
  
  /**
   * Loads all settings from the light preferences.
   */
  public final void loadPreferences() {
    lightControllerBox.setSelectedItem(LightPreferences.getInstance().getLightController());
    hostField.setText(LightPreferences.getInstance().getMadrixHost());
    portField.setText(String.valueOf(LightPreferences.getInstance().getMadrixPort()));
    enableBox.setSelected(LightPreferences.getInstance().isMadrixEnabled());
  }
  
  /**
   * Registers the light control and connects to it, or unregisters it
   * 
   * @param enabled whether light control was switched on
   */
  void enableLightControl(boolean enabled) {
    if (enabled) {
      LightControlListener listener = LightControlListener.getInstance();
      PlayerStateNotifier.getInstance().addListener(listener);
      // Saving first means the preferences already hold the form's host and port by the time the
      // worker runs.
      savePreferences();
      try {
        new VersionCheckWorker(this).execute();
      } catch (Exception e) {
        statusArea.setText(messageSource.createMessageNew("setup/lightcontroller/label[@id='no_connection']/text")); //$NON-NLS-1$
        enableBox.setSelected(false);
      }
      // Returning keeps the code below from removing the listener just added.
      return;
    }
    LightControlListener listener = LightControlListener.getInstance();
    PlayerStateNotifier.getInstance().removeListener(listener);
  }
  
}

/*
 * Builds an undecorated JWindow holding a titled panel with a playover volume slider and OK and
 * Cancel buttons for the sample player. The panel creates the window and adds itself to it, so
 * setVisible and showAt show or hide both together. Cancel goes through SamplePanelCancelListener
 * to cancelSettings, which reloads the stored volume. applySettings saves the slider value
 * instead, and both then call hideMenu on the controller's slots panel.
 */
package solvato;

import com.bley.javax.swing.SwingFactory_HC;
import com.solvato.main.view.TooltipController;
import com.solvato.main.view.ViewTheme;
import com.solvato.preferences.SystemPreferences;

import info.clearthought.layout.TableLayout;

import java.awt.Insets;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.util.logging.Logger;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

// -- Class that handles the distinct UI dialog panel for sample slot configuration ---------------------------
public final class SampleConfigPanel extends JPanel {
    
    private SwingFactory_HC factory;
	
    /**
     * The undecorated window that actually displays this panel; it is created here and owned by
     * the given frame.
     */
    JWindow window;
    ThemedLabel titleLabel;
    SamplePlayerPanel2 controller;
    SamplePlayOverVolumeSlider slider;
    int dragStartX;
    int dragStartY;    
    
    public SampleConfigPanel(JFrame owner, SamplePlayerPanel2 controller) {
    	Logger.getLogger(getClass().getName());
    	
    	window = new JWindow(owner);                
        window.addWindowListener(new CloseWindowAdapter(this));
        window.setLocationRelativeTo(null);        
        // Only an initial size, because setVisible packs the window to the panel's preferred size.
        window.setSize(270, 200);
        		
    	this.controller = controller;
    	
        factory = SwingFactory_HC.getInstance();
        
        SystemPreferences.getInstance();
        
        // Set properties for the player panel
        setBackground(ViewTheme.panelGreyColor);
        setOpaque(true);
                        
        // Columns: a 5 px margin, a filling column and a 5 px margin. Rows: a 17 px title, a 10 px
        // gap, three preferred-height rows for caption, slider and buttons, and a 15 px bottom
        // margin.
        double size[][] = {{5,TableLayout.FILL,5},{17,10,TableLayout.PREFERRED,TableLayout.PREFERRED,TableLayout.PREFERRED,15}};
        setLayout(new TableLayout(size));
        
        Border solvatoBorder = BorderFactory.createLineBorder(ViewTheme.headlineBackground, 2);        
        setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(1,1,1,1), solvatoBorder ));                         
                        
        // Main title
        titleLabel = new ThemedLabel(this.factory.createMessageNew("middleconsole/sampleplayer/dialog[@id='sampleplayer_configuration']/title"));
        titleLabel.addMouseListener(new TitleMouseListener(this));
    	titleLabel.addMouseMotionListener(new DragMotionAdapter(this));
        titleLabel.setForeground(ViewTheme.headlineForeground);
        // The text is uppercased after it is loaded from the message resource, using the default
        // locale.
        titleLabel.setText(titleLabel.getText().toUpperCase());
        titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        // "0,0,2,0" spans the title across all three columns of row 0, so it reaches both margins.
        add(titleLabel, "0,0,2,0");
        
        // Volume control sub-title
        CaptionLabel captionLabel;
        captionLabel = new CaptionLabel(this.factory.createMessageNew("middleconsole/sampleplayer/dialog[@id='slot_configuration']/slider[@id='playover_volume']/label"));
        captionLabel.setToolTipText(this.factory.createMessageNew("middleconsole/sampleplayer/dialog[@id='slot_configuration']/slider[@id='playover_volume']/tt"));
        add(captionLabel, "1,2");
        
        // Volume control for playover sampleplayer
        slider = new SamplePlayOverVolumeSlider(this, null, 0, 100);
        TooltipController.getInstance().registerComponent(slider);
        slider.setOrientation(SwingConstants.HORIZONTAL);
        slider.setOpaque(false);
        slider.setFocusable(false);
        slider.disableValueTooltip(false);
        slider.setPaintLabels(false);
        slider.setPaintTicks(false);
        slider.setPaintTrack(true);
        slider.setMinorTickSpacing(1);
        slider.setMajorTickSpacing(5);                        
        // Fills the slider with the stored volume before the panel is first shown; cancelSettings
        // reloads it the same way.
        slider.loadVolume(); 
        add(slider, "1,3");
        
        // Button panel
        JPanel volumeBpmPanel = new JPanel();
        volumeBpmPanel.setOpaque(false);
        
        // OK button
        RepeatButton okButton = new RepeatButton();
        factory.updateJButtonNew(okButton, "general/jbutton[@id='ok']");
        okButton.setMargin(new Insets(0, 2, 0, 2));
        okButton.setFont(ViewTheme.getInstance().smallBoldFont);
        okButton.addActionListener(new ForwardingActionListener(this));
        // Only marks OK as able to become a default button; a root pane still has to make it the
        // default.
        okButton.setDefaultCapable(true);
        volumeBpmPanel.add(okButton);
        
        // Cancel button
        RepeatButton cancelButton = new RepeatButton();
        factory.updateJButtonNew(cancelButton, "general/jbutton[@id='cancel']");
        cancelButton.setMargin(new Insets(0, 2, 0, 2));
        cancelButton.setFont(ViewTheme.getInstance().smallBoldFont);
        cancelButton.addActionListener(new SamplePanelCancelListener(this));
        volumeBpmPanel.add(cancelButton);

        add(volumeBpmPanel, "1,4");
                
        // Key bindings to close dialog with ESCape
        String actionKey = "cancel";
        
        // With WHEN_FOCUSED, Escape triggers "cancel" only while this panel itself holds keyboard
        // focus, not while a child such as a button has it.
        InputMap inputMap = getInputMap(JComponent.WHEN_FOCUSED);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), actionKey);
        ActionMap actionMap = getActionMap();
        actionMap.put(actionKey, new DelegatingAction(this));

        // From here on the panel is the window's content; nothing is shown until setVisible(true).
        window.add(this);
    }
    
    /**
     * pack runs on every call, hiding included, before the window's visibility follows the
     * panel's.
     */
    public final void setVisible(boolean visible) {    	
    	super.setVisible(visible);
    	window.pack();
    	window.setVisible(visible);        
    }
    
    /**
     * The location is set before showing, so the window appears at the point rather than at its
     * earlier place.
     */
    public final void showAt(Point point, boolean visible) {
    	window.setLocation(point);
    	setVisible(visible);
    }

    // Reloads the stored volume into the slider and refreshes the slots
    void cancelSettings() {
        slider.loadVolume();
        controller.getSlotsPanel().hideMenu();
    }

    // Stores the slider volume and refreshes the slots
    void applySettings() {
        slider.saveVolume();
        controller.getSlotsPanel().hideMenu();
    }
}

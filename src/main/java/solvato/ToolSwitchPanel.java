/*
 * Builds the single strip across the top of the main window. On the left is an optional activation
 * button. The centre holds mutually exclusive tool toggles for mixer, file archive and, when
 * feature 9 is available, master effects. The menu and quit buttons sit on the right. getOrCreate
 * makes the one shared instance, and getInstance returns null until that has happened. Which
 * toggles appear in the centre comes from the skin layout config and is redone on each updateUI,
 * after which ensureVisibleSelection moves a hidden master selection to the mixer. ensureSelection
 * steps the selection from mixer to archive, from archive to master or mixer, and back to mixer.
 */
package solvato;

import info.clearthought.layout.TableLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.geom.Rectangle2D;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.jdom.Element;

public final class ToolSwitchPanel extends JPanel {

    /**
     * Stays null until the first getOrCreate call.
     */
    private static ToolSwitchPanel instance = null;

    com.solvato.main.view.MainPanel mainView;
    FileArchivePopupMenu controller;
    private Image backgroundImage;
    private JPanel toolPanel;
    private JPanel menuPanel;
    private JPanel activationPanel;
    private ButtonGroup toolGroup;
    private CheckBox mixerButton;
    private CheckBox archiveButton;
    private CheckBox masterEfxButton;
    CheckBox menuButton;
    Rectangle2D bounds = new Rectangle2D.Double(0, 0, 135, 50);
    private CheckBox archiveCheckBox;
    Point dragOrigin = new Point(0, 0);
    private WidgetFactory skin;
    private RepeatButton activateButton;
    private com.solvato.main.view.SkinLoader layoutConfig;
    private JPanel archivePanel;
    Thread loaderThread = null;

    private ToolSwitchPanel(com.solvato.main.view.MainPanel mainView) {
        this.mainView = mainView;
        skin = WidgetFactory.getInstance();
        layoutConfig = com.solvato.main.view.SkinLoader.getInstance();

        setBackground(com.solvato.main.view.ViewTheme.slateColor);
        // getWidth is still 0 here, so only the 35-pixel height has any effect.
        setPreferredSize(new Dimension(getWidth(), 35));

        activationPanel = new JPanel();
        activationPanel.setBorder(BorderFactory.createEmptyBorder(6, 10, 1, 10));
        activationPanel.setOpaque(false);

        toolPanel = new JPanel();
        toolPanel.setOpaque(false);
        FlowLayout layout = new FlowLayout();
        layout.setVgap(0);
        layout.setHgap(0);
        layout.setAlignment(FlowLayout.CENTER);
        toolPanel.setLayout(layout);

        menuPanel = new JPanel();
        menuPanel.setOpaque(false);
        FlowLayout layout2 = new FlowLayout();
        layout2.setVgap(0);
        layout2.setHgap(0);
        layout2.setAlignment(FlowLayout.RIGHT);
        menuPanel.setLayout(layout2);

        // TableLayout sizes: a fixed 133-pixel column, then a preferred-size column (-2), with one
        // row filling the height (-1).
        double[][] size = new double[][]{{133, -2}, {-1}};
        activationPanel.setLayout(new info.clearthought.layout.TableLayout(size));
        // The activation button exists only in the free and professional demo editions. Otherwise
        // activateButton stays null and the left panel is empty.
        if (NativeAudioPlayer.isFree()
                || (NativeAudioPlayer.isProfessionalDemo())) {
            activateButton = new RepeatButton();

            skin.updateJButtonNew(activateButton, "activation/jdialog[@id='activation']/jbutton[@id='activate']");
            activateButton.setForeground(Color.white);
            activateButton.setBackground(Color.red);
            activateButton.setFont(com.solvato.main.view.ViewTheme.getInstance().boldMediumFont);
            activateButton.setFocusable(false);
            activateButton.addActionListener(new ActivateButtonListener(this));
            // Goes in the preferred-size column, column 1 of row 0.
            activationPanel.add(activateButton, "1,0");
        }
        // The group makes the mixer, archive and master toggles exclusive. The archive check box
        // and the menu button are not in it, so they toggle independently.
        toolGroup = new ButtonGroup();

        mixerButton = new CheckBox();
        mixerButton.setBackground(com.solvato.main.view.ViewTheme.slateColor);
        mixerButton.setFocusable(false);
        ImageIcon mixerIcon = new ImageIcon(this.getClass().getResource("/res/pics/main/b_mixer.gif"));
        ImageIcon selectedMixerIcon = new ImageIcon(this.getClass().getResource("/res/pics/main/b_mixer_selected.gif"));
        mixerButton.setIcon(mixerIcon);
        mixerButton.setShortcut("Alt+F1");
        mixerButton.setToolTipText("Mixer (Alt+F1)");
        mixerButton.setSelectedIcon(selectedMixerIcon);
        mixerButton.addItemListener(new MixerToggleListener(this));
        toolGroup.add(mixerButton);

        // Two minimum-size columns (-3) for the archive button and its check box, then a fill
        // column, in one preferred-height row.
        double[][] layoutSize = new double[][]{{-3, -3, -1}, {-2}};
        TableLayout tableLayout = new TableLayout(layoutSize);
        tableLayout.setVGap(0);
        tableLayout.setHGap(0);
        archivePanel = new JPanel(tableLayout);
        archivePanel.setOpaque(false);
        // archive button
        archiveButton = new CheckBox();
        archiveButton.setBackground(com.solvato.main.view.ViewTheme.slateColor);
        archiveButton.setFocusable(false);
        archiveButton.setShortcut("Alt+F2");
        archiveButton.setToolTipText("FileArchive (Alt+F2)");
        archiveButton.setIcon(new ImageIcon(this.getClass().getResource("/res/pics/main/b_archive.gif")));
        archiveButton.setSelectedIcon(new ImageIcon(this.getClass().getResource("/res/pics/main/b_archive_selected.gif")));
        archiveButton.setIconTextGap(0);
        // Pinning every size to the icon's dimensions keeps the toggle exactly as large as its
        // image, whatever the layout asks for.
        Dimension buttonSize = new Dimension(archiveButton.getIcon().getIconWidth(), archiveButton.getIcon().getIconHeight());
        archiveButton.setSize(buttonSize);
        archiveButton.setMaximumSize(buttonSize);
        archiveButton.setPreferredSize(buttonSize);
        archiveButton.setMinimumSize(buttonSize);
        archiveButton.addItemListener(new ThreadStarterListener(this));
        toolGroup.add(archiveButton);
        archivePanel.add(archiveButton, "0,0");
        // checkbox
        archiveCheckBox = new CheckBox();
        archiveCheckBox.setBackground(com.solvato.main.view.ViewTheme.slateColor);
        archiveButton.setOpaque(true);
        archiveCheckBox.setFocusable(false);

        archiveCheckBox.setIcon(new ImageIcon(this.getClass().getResource("/res/pics/main/b_archive_cb.png")));
        archiveCheckBox.setSelectedIcon(new ImageIcon(this.getClass().getResource("/res/pics/main/b_archive_cb_on.png")));
        buttonSize = new Dimension(archiveCheckBox.getIcon().getIconWidth(), archiveCheckBox.getIcon().getIconHeight());
        archiveCheckBox.setSize(buttonSize);
        archiveCheckBox.setMaximumSize(buttonSize);
        archiveCheckBox.setPreferredSize(buttonSize);
        archiveCheckBox.setMinimumSize(buttonSize);
        archiveCheckBox.addItemListener(new PopupLocationListener(this));

        archivePanel.add(archiveCheckBox, "1,0");

        // Without feature 9 the master toggle is never created and masterEfxButton stays null, so
        // the code that uses it checks the feature or null first.
        if (NativeAudioPlayer.isFeatureAvailable(9)) {
            // master button
            masterEfxButton = new CheckBox();
            masterEfxButton.setBackground(com.solvato.main.view.ViewTheme.slateColor);
            masterEfxButton.setFocusable(false);
            ImageIcon masterIcon = new ImageIcon(this.getClass().getResource("/res/pics/main/b_master_efx.png"));
            ImageIcon selectedMasterIcon = new ImageIcon(this.getClass().getResource("/res/pics/main/b_master_efx_on.png"));
            masterEfxButton.setIcon(masterIcon);
            masterEfxButton.setShortcut("Alt+F3");
            masterEfxButton.setToolTipText("Master Effects (Alt+F3)");
            masterEfxButton.setSelectedIcon(selectedMasterIcon);
            masterEfxButton.addItemListener(new MasterEffectsToggleListener(this));
            toolGroup.add(masterEfxButton);
        }
        // Must come after the mixer toggle, archive panel and master toggle exist, because it
        // places them in the tool panel.
        refreshToolSwitches();
        // menu button
        menuButton = new CheckBox();
        ImageIcon menuIcon = new ImageIcon(this.getClass().getResource("/res/pics/main/b_menu.gif"));
        ImageIcon selectedMenuIcon = new ImageIcon(this.getClass().getResource("/res/pics/main/b_menu_selected.gif"));
        menuButton.setBackground(com.solvato.main.view.ViewTheme.slateColor);
        menuButton.setIcon(menuIcon);
        menuButton.setSelectedIcon(selectedMenuIcon);
        menuButton.addMouseListener(new PopupTriggerAdapter(this));
        menuButton.addItemListener(new PopupOpenListener(this));
        menuButton.setToolTipText("Menu (Alt+M)");
        menuButton.setShortcut("Alt+M");
        menuPanel.add(menuButton);

        // close button
        PlayerOwner closeButton = new PlayerOwner();
        closeButton.setBackground(com.solvato.main.view.ViewTheme.slateColor);
        closeButton.setFocusable(false);
        closeButton.setIcon(new ImageIcon(this.getClass().getResource("/res/pics/main/b_quit.gif")));
        ImageIcon close_sel = new ImageIcon(this.getClass().getResource("/res/pics/main/b_quit_selected.gif"));
        closeButton.setSelectedIcon(close_sel);
        closeButton.setPressedIcon(close_sel);
        closeButton.addActionListener(new ThreadStartAction(this, closeButton));
        closeButton.setToolTipText("Quit (Alt+Q)");
        closeButton.setTooltipSuffix("Alt+Q");
        menuPanel.add(closeButton);

        // Two fixed 250-pixel side columns around a centre column that takes the rest, in one
        // 35-pixel row.
        double[][] layout3 = new double[][]{{250, -1, 250}, {35}};
        this.setLayout(new info.clearthought.layout.TableLayout(layout3));
        this.add(activationPanel, "0,0");
        this.add(toolPanel, "1,0");
        this.add(menuPanel, "2,0");
        addMouseMotionListener(new CursorHoverListener(this));
        addMouseListener(new PanelMouseListener(this));
        // The panel is not displayed yet, so isShowing is false for every button at this point.
        ensureVisibleSelection();
        // Uses the main view's file archive, so mainView must already be set, as it is at the top
        // of the constructor.
        controller = FileArchivePopupMenu.getInstance(mainView.getFileArchive());
    }

    public static ToolSwitchPanel getInstance() {
        return instance;
    }

    /**
     * Later calls ignore their argument and return the first instance.
     */
    public static ToolSwitchPanel getOrCreate(com.solvato.main.view.MainPanel mainView) {
        if (instance == null) {
            instance = new ToolSwitchPanel(mainView);
        }
        return instance;
    }

    public JCheckBox getMenuButton() {
        return menuButton;
    }

    private void refreshToolSwitches() {
        // A toggle is shown only when its element exists in the skin layout config; a missing
        // element leaves it out.
        Element mixer = layoutConfig.getNewElement("toolswitchpanel/mixer");
        Element fileArchive = layoutConfig.getNewElement("toolswitchpanel/filearchive");
        Element master = layoutConfig.getNewElement("toolswitchpanel/master");
        // Clearing first keeps repeated calls from updateUI from adding duplicates.
        toolPanel.removeAll();
        if (mixer != null) {
            toolPanel.add(mixerButton);
        }
        if (fileArchive != null) {
            toolPanel.add(archivePanel);
        }
        // The master toggle needs both the feature and a config element. A transparent 30-by-10
        // label spaces it from the others.
        if (NativeAudioPlayer.isFeatureAvailable(9) && master != null) {
            // spacer
            JLabel labelSpace = new JLabel("");
            labelSpace.setPreferredSize(new Dimension(30, 10));
            labelSpace.setOpaque(false);
            toolPanel.add(labelSpace);
            toolPanel.add(masterEfxButton);
        }
        // Lays out the new children at once instead of waiting for a later layout pass.
        toolPanel.doLayout();
    }

    /**
     * Selects the mixer if the master effects button is selected but not shown
     */
    private void ensureVisibleSelection() {
        // isShowing is false both when the toggle was left out of the tool panel and when the
        // panel itself is not displayed.
        if ((masterEfxButton != null
                && masterEfxButton.isSelected() && !masterEfxButton.isShowing())) {
            selectMixerTab();
        }
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        // The image is created on the first paint. Passing this as the observer lets the panel
        // repaint once the asynchronously loaded image arrives.
        if (backgroundImage == null) {
            backgroundImage = Toolkit.getDefaultToolkit().createImage(this.getClass().getResource("/res/pics/main/toolswitchpanel_bg.gif"));
        }
        g.drawImage(backgroundImage, 0, 0, this);
    }

    public void selectArchiveTab() {
        if (!archiveButton.isSelected()) {
            archiveButton.setSelected(true);
            // The focus task is queued so it runs after the selection's own events have been
            // handled.
            SwingUtilities.invokeLater(new FileArchiveFocusTask(this));
        }
    }

    public void selectMasterTab() {
        // Does nothing without feature 9. With the feature, masterEfxButton is non-null because
        // the constructor created it.
        if (NativeAudioPlayer.isFeatureAvailable(9)
                && !masterEfxButton.isSelected()) {
            masterEfxButton.setSelected(true);
        }

    }

    public void selectMixerTab() {
        if (!mixerButton.isSelected()) {
            mixerButton.setSelected(true);
        }
    }

    public void ensureSelection() {
        // The archive button is reached only from the mixer, and the master toggle only from the
        // archive when it is actually showing.
        if (mixerButton.isSelected()) {
            // select archive button
            selectArchiveTab();
        } else if (archiveButton.isSelected()) {
            // select master button if available, else the mixer
            if (NativeAudioPlayer.isFeatureAvailable(9)
                    && masterEfxButton.isShowing()) {
                selectMasterTab();
            } else {
                selectMixerTab();
            }
        } else if ((masterEfxButton != null
                && masterEfxButton.isSelected()) && masterEfxButton.isShowing()) {
            // master button selected: back to the mixer
            selectMixerTab();
        } else {
            selectMixerTab();
        }
    }

    @Override
    public void updateUI() {
        super.updateUI();
        // JPanel's constructor calls updateUI before this class's fields are set. The null check
        // skips the refresh on that first call, when the buttons do not exist yet.
        if (layoutConfig != null) {
            refreshToolSwitches();
            ensureVisibleSelection();
        }
    }
}

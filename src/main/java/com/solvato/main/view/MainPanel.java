/*
 * Builds and switches this panel's content: a dual sound player on top, a card panel in the centre
 * and a tool switch bar at the bottom. The cards are the mixer, the optional master effects, the
 * file archive and a file explorer created on first use. createComponents must run before any show
 * method, since those use cardPanel and toolSwitchPanel. The show methods bring a tool into view
 * and select a tab in the switch bar; all but showFileExplorer can also store the tool name, which
 * createComponents reads back to restore the last tool. The file archive can live in its own frame
 * while undocked.
 */
package com.solvato.main.view;

import com.bley.javax.swing.Component_HC;
import com.bley.javax.swing.SwingFactory_HC;
import com.bley.javax.swing.SwingProperties;
import com.bley.profiling.ProfilerX;
import com.solvato.preferences.SystemPreferences;
import com.solvato.widgets.filearchive.FileArchivePanel;
import com.solvato.widgets.master.MasterEffectsPanel;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.util.logging.Logger;

import javax.swing.JPanel;
import javax.swing.WindowConstants;

import solvato.AppFrame;
import solvato.DualSoundPlayer;
import solvato.FileExplorerPanel;
import solvato.KeyMapManager;
import solvato.MixerPanel;
import solvato.ModelManager;
import solvato.NativeAudioPlayer;
import solvato.ToolSwitchPanel;

/**
 * Main panel consisting of two sound player (player1 and player2),
 * the mixer panel, master effects, and the file archive panel.
 *
 */
public final class MainPanel extends JPanel {

    private transient DualSoundPlayer dualSoundPlayer;

    /**
     * Package-visible so FileArchiveRedockListener can put it back into cardPanel.
     */
    transient FileArchivePanel fileArchive;

    private transient ToolSwitchPanel toolSwitchPanel;

    private transient MixerPanel mixerPanel;

    /**
     * Only created if the master effects feature is available.
     */
    private transient MasterEffectsPanel masterEffectsPanel;

    /**
     * Starts true; while false, showFileArchive shows the archive in undockedFrame instead of as
     * the filearchive card.
     */
    private boolean fileArchiveDocked = true;

    /**
     * Separate window holding the file archive while it is undocked.
     */
    AppFrame undockedFrame;

    /**
     * Lazy loaded file explorer panel.
     */
    private FileExplorerPanel fileExplorerPanel;

    /**
     * Panel with card layout.
     */
    transient JPanel cardPanel;

    private transient Logger logger;

    public MainPanel() {
        this.logger = Logger.getLogger(getClass().getName());
    }

    /**
     * Returns the DualPlayer instance.
     */
    public final DualSoundPlayer getDualSoundPlayer() {
        return this.dualSoundPlayer;
    }

    /**
     * Returns the filearchive instance.
     */
    public final FileArchivePanel getFileArchive() {
        return this.fileArchive;
    }

    /**
     * Creates GUI.
     */
    public final void createComponents() {
        setBackground(ViewTheme.textColor);
        setLayout(new BorderLayout());
        this.cardPanel = new JPanel();
        // Cards are addressed by the names mixer, master_effects, filearchive and fileexplorer,
        // which the show methods use.
        this.cardPanel.setLayout(new CardLayout());
        this.cardPanel.setOpaque(false);
        add(this.cardPanel, BorderLayout.CENTER);

        // One ProfilerX is restarted for each stage, and each stop result is appended to that
        // stage's log line.
        ProfilerX timer = new ProfilerX();
        timer.start();
        SplashWindow splashWindow = SplashWindow.getInstance();
        this.logger.finer("Create DualSoundPlayer...");
        // Splash progress goes through 75, 80, 82 (only with master effects), 85 and 90 as the
        // stages run.
        splashWindow.setProgress(75, "Creating SoundPlayers...");
        this.dualSoundPlayer = DualSoundPlayer.getInstance();
        ((BorderLayout) getLayout()).setVgap(0);
        add(this.dualSoundPlayer, BorderLayout.NORTH);

        // The mixer model is requested with the underlying players of both halves, so the dual
        // player has to exist before this call.
        ModelManager.getInstance().getOrCreateMixer(
                this.dualSoundPlayer.getPlayer1().getPlayer(),
                this.dualSoundPlayer.getPlayer2().getPlayer());
        this.logger.finer("Finished Creating DualSoundPlayer: "
                + timer.stop());

        ModelManager.getInstance();


        // mixer card
        timer.start();
        splashWindow.setProgress(80, "Creating Mixer...");
        this.mixerPanel = MixerPanel.getInstance();
        this.cardPanel.add(this.mixerPanel, "mixer");
        this.logger.info("Creating Mixer - Finished. "
                + timer.stop());

        // master effects card (optional)
        if (NativeAudioPlayer.isFeatureAvailable(9)) {
            timer.start();
            splashWindow.setProgress(82, "Creating Master Effects...");
            if (NativeAudioPlayer.isFeatureAvailable(9)) {
                // When feature 9 is missing, masterEffectsPanel stays null, which refreshPanels
                // checks for.
                this.masterEffectsPanel = MasterEffectsPanel.getInstance();
                this.cardPanel.add(this.masterEffectsPanel, "master_effects");
            }
            this.logger.info("Creating Master Effects - Finished. "
                    + timer.stop());
        }

        // filearchive card
        timer.start();
        splashWindow.setProgress(85, "Creating FileArchive...");
        this.fileArchive = FileArchivePanel.getInstance();
        this.cardPanel.add(this.fileArchive, "filearchive");
        this.logger.info("Creating FileArchive - Finished. "
                + timer.stop());

        this.logger.info("Creating ToolSwitchPanel...");
        this.toolSwitchPanel = ToolSwitchPanel.getOrCreate(this);
        add(this.toolSwitchPanel, BorderLayout.SOUTH);

        // restore the last used tool
        String methodLastUsed = SystemPreferences.getInstance().getSwitchTool();
        // The stored tool name picks the card to show; any other value leaves the CardLayout on
        // its first added card, which is the mixer.
        if (methodLastUsed.equals("mixer")) {
            showMixer();
        } else if (methodLastUsed.equals("filearchive")) {
            showFileArchive();
        } else if (methodLastUsed.equals("master_effects")) {
            showMasterEffects();
        }

        splashWindow.setProgress(90, "Loading Keyboard Mapping...");
        // make InputMap and ActionMap + loads and activates last keymap
        this.logger.finer("Create InputMap and ActionMap...");
        // Key bindings are attached to this panel first, then the last saved key mapping is
        // loaded.
        KeyMapManager.getInstance().bindComponent(this);
        KeyMapManager.getInstance().loadLastKeyMapping();
    }

    /**
     * Refreshes the mixer panel and, if present, the master effects panel.
     */
    public final void refreshPanels() {
        this.mixerPanel.refreshPanels();
        // masterEffectsPanel is null when feature 9 was unavailable at creation.
        if (this.masterEffectsPanel != null) {
            this.masterEffectsPanel.saveSettings();
        }
    }

    /**
     * Shows the file explorer, creating it on first use.
     */
    public final void showFileExplorer() {
        // Built on the first call and added as the fileexplorer card; later calls reuse it.
        if (this.fileExplorerPanel == null) {
            this.fileExplorerPanel = new FileExplorerPanel();
            this.cardPanel.add(this.fileExplorerPanel, "fileexplorer");
        }

        ((CardLayout) this.cardPanel.getLayout()).show(this.cardPanel, "fileexplorer");
        this.toolSwitchPanel.selectArchiveTab();
    }

    /**
     * Shows filearchive.
     */
    public final void showFileArchive() {
        if (this.fileArchiveDocked) {
            ((CardLayout) this.cardPanel.getLayout()).show(this.cardPanel, "filearchive");
            this.toolSwitchPanel.selectArchiveTab();
        } else { // undocked (separate window)
            // Only create the window if it does not exist yet. Otherwise just bring it to front.
            if (this.undockedFrame == null) {
                // remove filearchive card
                ((CardLayout) this.cardPanel.getLayout()).removeLayoutComponent(this.fileArchive);
                // The archive is removed from the card panel before being added to the new frame,
                // because a Swing component can have only one parent.
                this.cardPanel.remove(this.fileArchive);
                // create undocked fileArchiveFrame
                this.undockedFrame = new AppFrame();
                this.undockedFrame.setTitle("SolvaTo :: "
                        + SwingFactory_HC.getInstance().createMessageNew("filearchive/jframe[@id='undocked']/label"));
                this.undockedFrame.setName("faFrame");
                // Closing is left to FileArchiveRedockListener, which docks the archive back and
                // disposes this frame.
                this.undockedFrame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
                this.undockedFrame.setResizable(true);
                this.undockedFrame.addWindowListener(new FileArchiveRedockListener(this));
                this.undockedFrame.setSize(800, 600);
                Component_HC.centerOnScreen(this.undockedFrame);
                SwingProperties.getInstance().addJFrame(this.undockedFrame);
                this.undockedFrame.add(this.fileArchive);
                this.fileArchive.setVisible(true);
                this.undockedFrame.setVisible(true);
            }
            this.undockedFrame.toFront();
            // With the archive in its own window, the mixer tab is selected in the switch bar.
            this.toolSwitchPanel.selectMixerTab();
        }
        // Stored in both the docked and undocked cases, so createComponents shows the archive
        // again at the next start.
        SystemPreferences.getInstance().setSwitchTool("filearchive");
    }

    /**
     * Docks or undocks the file archive and shows it.
     */
    public final void setFileArchiveDocked(final boolean docked) {
        // The flag is set before showing so showFileArchive takes the matching branch; for
        // example, false with no frame yet moves the archive into a new 800 by 600 frame, and true
        // from the redock listener shows the filearchive card.
        this.fileArchiveDocked = docked;
        showFileArchive();
    }

    /**
     * Shows the master effects, if that feature is available.
     */
    public final void showMasterEffects() {
        // Without feature 9 nothing happens, not even storing the preference, since no
        // master_effects card was created.
        if (NativeAudioPlayer.isFeatureAvailable(9)) {
            ((CardLayout) this.cardPanel.getLayout()).show(this.cardPanel, "master_effects");
            this.toolSwitchPanel.selectMasterTab();
            SystemPreferences.getInstance().setSwitchTool("master_effects");
        }
    }

    /**
     * Shows the mixer.
     */
    public final void showMixer() {
        ((CardLayout) this.cardPanel.getLayout()).show(this.cardPanel, "mixer");
        this.toolSwitchPanel.selectMixerTab();
        SystemPreferences.getInstance().setSwitchTool("mixer");
    }
}

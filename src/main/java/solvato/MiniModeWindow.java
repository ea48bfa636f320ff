/*
 * Builds a small, always-on-top, borderless window at the top of the screen that shows the playing
 * and waiting tracks, their times and a row of transport buttons. The constructor lays out every
 * child at fixed coordinates and then applies the skin from SkinLoader, which can resize the
 * window and move and restyle the two time labels. setVisible registers the window with
 * PlayerStateNotifier and sends itself one event for the primary deck and one for the other deck.
 * Event id 1 stores the playing deck and its player, and updateTimeDisplay reads that player on
 * the 100 ms refresh timer. dispose stops the timer and saves window properties, and showFullMode
 * goes back to the main window.
 */
package solvato;

import com.bley.javax.swing.SwingProperties;
import com.solvato.main.view.MainWindow;
import com.solvato.main.view.PlayerStateNotifier;
import com.solvato.main.view.SkinLoader;
import com.solvato.preferences.SystemPreferences;
import com.solvato.widgets.filearchive.ArchiveEntry;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.Timer;

import org.jdom.Element;

/**
 * MiniModeWindow opens a little window to the top of the screen for minimal controls while playing music.
 */
public final class MiniModeWindow extends JWindow implements PlayerStateListener {

    /**
     * Set only by createSkinning; setVisible reads its size, so the skin must have supplied a
     * background before the window is shown.
     */
    private ImageIcon backgroundIcon;
    Point dragLocation;
    int padding = 15;
    private CueButton2 cueButton;
    private ScrollingLabel playingLabel;
    private ScrollingLabel waitingLabel;

    /**
     * Returns the cueButton of this minimode window.
     *
     * @return the cueButton.
     */
    public CueButton2 getCueButton() {
        return cueButton;
    }

    /**
     * Returns the panel holding the mini mode transport control buttons.
     *
     * @return the buttons panel.
     */
    public MiniModeTransportPanel getTransportPanel() {
        return transportPanel;
    }

    private MiniModeTransportPanel transportPanel;
    private Timer refreshTimer;
    private Player player;
    private CheckBox modeToggle = new CheckBox();
    private CaptionLabel playingTimeLabel;
    private CaptionLabel waitingTimeLabel;
    private SoundPlayerPanel currentPlayer;
    /**
     * When false, updateTimeDisplay shows the remaining time with a leading minus; when true, it
     * shows the elapsed position.
     */
    boolean countingDown = false;
    private SkinLoader skinManager;
    private Insets screenInsets;
    private GraphicsConfiguration graphicsConfig;
    /**
     * Usable screen area: the screen size minus the bottom inset, computed once in the
     * constructor.
     */
    Dimension screenSize;
    private Logger log = Logger.getLogger(getClass().getName());
    private JLabel backgroundLabel;

    /**
     * Creates the mini mode window and applies the skin.
     */
    public MiniModeWindow() {
        skinManager = SkinLoader.getInstance();
        SystemPreferences.getInstance();

        modeToggle.setSelected(true);

        // Consider the screen insets (e.g. the taskbar) when computing the usable screen size
        graphicsConfig = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration();
        screenInsets = Toolkit.getDefaultToolkit().getScreenInsets(graphicsConfig);
        this.screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Only the bottom inset is subtracted, e.g. a 1080 px high screen with a 40 px taskbar
        // gives 1040.
        this.screenSize.height -= screenInsets.bottom;

        new Rectangle();
        this.setName("MiniMode");
        this.setBounds(0, 0, 500, 65);
        this.setBackground(Color.black);
        this.setAlwaysOnTop(true);
        // A null layout means each child keeps exactly the bounds set below, and the skin later
        // moves the time labels with setLocation.
        this.setLayout(null);

        JPanel displayPanel = new JPanel(null);
        displayPanel.setBounds(5, 6, 412, 53);
        displayPanel.setOpaque(false);

        Font playerFont = new JLabel().getFont().deriveFont(Font.BOLD, 14.0f);

        this.playingLabel = new ScrollingLabel();
        this.playingLabel.setBounds(20, 7, 295, 40);
        this.playingLabel.setForeground(Color.black);
        this.playingLabel.setFont(playerFont);
        displayPanel.add(this.playingLabel);

        this.playingTimeLabel = new CaptionLabel();
        this.playingTimeLabel.addMouseListener(new ClickToggleListener2(this));
        this.playingTimeLabel.setBounds(341, 1, 70, 30);
        this.playingTimeLabel.setFont(playerFont);
        displayPanel.add(playingTimeLabel);

        this.waitingLabel = new ScrollingLabel();
        this.waitingLabel.setBounds(20, 35, 305, 40);
        this.waitingLabel.setForeground(Color.black);
        displayPanel.add(this.waitingLabel);

        this.waitingTimeLabel = new CaptionLabel();
        this.waitingTimeLabel.setBounds(353, 22, 85, 40);
        // The waiting label never gets playerFont, so its time label matches the label's plain
        // default font instead of the bold 14 pt one.
        this.waitingTimeLabel.setFont(waitingLabel.getFont());
        displayPanel.add(this.waitingTimeLabel);

        JLabel playingIcon = new JLabel(new ImageIcon(getClass().getResource("/res/pics/minimode/mm_icon_playing.png")));
        playingIcon.setBounds(6, 9, 11, 12);
        displayPanel.add(playingIcon);

        JLabel waitingIcon = new JLabel(new ImageIcon(getClass().getResource("/res/pics/minimode/mm_icon_waiting.png")));
        waitingIcon.setBounds(7, 36, 7, 10);
        displayPanel.add(waitingIcon);

        this.add(displayPanel);

        // The transport panel is created before the cue button, whose action handler resets the
        // panel's buttons through getTransportPanel.
        this.transportPanel = new MiniModeTransportPanel(this);
        this.add(transportPanel);

        //minimode buttons
        this.cueButton = new CueButton2(this);
        this.add(cueButton);
        SkinnedButton rewindButton = new SkinnedButton();
        rewindButton.loadSkin("minimode,button", "tbw");
        rewindButton.addActionListener(new RefreshActionListener(this));
        this.add(rewindButton);

        SkinnedButton forwardButton = new SkinnedButton();
        forwardButton.loadSkin("minimode,button", "tfw");
        forwardButton.addActionListener(new ForwardingActionListener3(this));
        this.add(forwardButton);

        SkinnedButton trayButton1 = new SkinnedButton();
        trayButton1.loadSkin("minimode,button", "tray");
        trayButton1.addActionListener(new MiniModeCloseListener(this));
        this.add(trayButton1);

        SkinnedButton fullButton = new SkinnedButton();
        fullButton.loadSkin("minimode,button", "full");
        fullButton.addActionListener(new ForwardActionListener(this));
        this.add(fullButton);

        backgroundLabel = new JLabel();
        backgroundLabel.setBackground(Color.red);
        backgroundLabel.setOpaque(true);
        // Swing paints children with a lower index on top, so adding the background label last
        // keeps it behind every control added before it.
        add(backgroundLabel);

        //minimode skin
        createSkinning();

        this.addMouseListener(new MiniModeMouseListener(this));
        this.addMouseMotionListener(new SnapDragListener(this));

        // Refresh the time display every 100 ms
        int delay = 100;
        refreshTimer = new Timer(delay, new TimeDisplayUpdater(this));
        // An initial delay of 0 makes the first refresh run at once when the timer starts, instead
        // of after the first 100 ms.
        refreshTimer.setInitialDelay(0);

        // Place the window centered at the top of the screen
        this.setLocationRelativeTo(null);
        // setLocationRelativeTo(null) centers the window on the screen; keeping its x and setting
        // y to 0 pins it to the top edge, horizontally centered.
        this.setLocation(getLocation().x, 0);
    }

    /**
     * Returns the deck of the last started song.
     *
     * @return the deck of the last started song.
     */
    public SoundPlayerPanel getCurrentPlayer() {
        return currentPlayer;
    }

    /**
     * Closes mini mode window.
     */
    @Override
    public void dispose() {
        // The timer is stopped first so its listener does not keep refreshing labels on a window
        // being torn down.
        refreshTimer.stop();
        SwingProperties.getInstance().saveSwingProperties();
        super.dispose();
    }

    /**
     * Reacts on player state event changes and updates GUI accordingly.
     *
     * @param playerEvent the current player state event representing a GUI update.
     */
    public void playerStateChanged(PlayerEvent playerEvent) {
        // Id 1 marks the playing deck. Only this branch updates currentPlayer and player, which
        // updateTimeDisplay and the cue button depend on. Ids other than 0 and 1 are ignored.
        if (playerEvent.getEventId() == 1) {
            //playing label
            currentPlayer = playerEvent.getPlayer();
            player = currentPlayer.getPlayer();
            ArchiveEntry playArchiveEntry = currentPlayer.getCurrentFile();
            if (playArchiveEntry != null) {
                playingLabel.setText(playArchiveEntry.getArtist() + " - " + playArchiveEntry.getSongTitle());
                playingTimeLabel.setText(playArchiveEntry.getDurationText());
            } else {
                playingLabel.setText("");
                playingTimeLabel.setText("");
            }
        }
        // Id 0 marks the waiting deck. It only updates the two lower labels and leaves the stored
        // player alone.
        if (playerEvent.getEventId() == 0) {
            //waiting label
            SoundPlayerPanel waitingPlayer = playerEvent.getPlayer();
            ArchiveEntry waitingArchiveEntry = waitingPlayer.getCurrentFile();
            if (waitingArchiveEntry != null) {
                waitingLabel.setText(waitingArchiveEntry.getArtist() + " - " + waitingArchiveEntry.getSongTitle());
                waitingTimeLabel.setText(waitingArchiveEntry.getDurationText());
            } else {
                waitingLabel.setText("");
                waitingTimeLabel.setText("");
            }
        }
    }


    /**
     * Updates the time display of the playing deck.
     *
     * @return true if the position has reached the duration.
     */
    public boolean updateTimeDisplay() {
        boolean isSongAtEnd = false;
        // Needs player to have been set by an id 1 event, which setVisible sends before it starts
        // the timer.
        long position = player.getPosition();
        long duration = player.getLength();

        long time = position;
        String timeText;
        if (!countingDown) {
            // Example: length 200000 ms and position 83456 ms give 116544 ms left. That is
            // 116544/1000/60 = 1 minute, 116 % 60 = 56 seconds and 11654 % 100 = 54 hundredths,
            // shown as "-01:56:54".
            time = player.getLength() - time;
            timeText = String.format("-%02d:%02d:%02d",
                    time / 1000 / 60,
                    time / 1000 % 60,
                    (time / 10) % 100);
        } else {
            // The leading space keeps this text the same width as the minus-prefixed
            // remaining-time text.
            timeText = String.format(" %02d:%02d:%02d",
                    time / 1000 / 60,
                    time / 1000 % 60,
                    (time / 10) % 100);
        }

        playingTimeLabel.setText(timeText);

        // The song counts as finished only when the position equals the length exactly; a position
        // past the length still returns false.
        if (position == duration) {
            isSongAtEnd = true;
        }
        return isSongAtEnd;
    }

    /**
     * Closes the mini mode window and brings the main window to front.
     */
    public void showFullMode() {
        // dispose stops the refresh timer and saves the window properties before the main window
        // singleton is shown and raised.
        dispose();
        MainWindow.getInstance().setVisible(true);
        MainWindow.getInstance().toFront();
    }

    // ------------- Skinning stuff ---------------

    @Override
    public void setVisible(boolean b) {
        // The window is registered with SwingProperties on every call, whether it is being shown
        // or hidden.
        SwingProperties.getInstance().addWindow(this);
        // Forces the window back to the background image size, in case the constructor's default
        // 500 x 65 bounds or another resize changed it.
        if (getWidth() != backgroundIcon.getIconWidth() || getHeight() != backgroundIcon.getIconHeight()) {
            setSize(backgroundIcon.getIconWidth(), backgroundIcon.getIconHeight());
        }
        // The window listens for deck changes only while it is visible and unsubscribes when
        // hidden.
        if (b == true) {
            PlayerStateNotifier.getInstance().addListener(this);
        } else {
            PlayerStateNotifier.getInstance().removeListener(this);
        }
        // Synthetic events fill both lines right away instead of waiting for the next deck change.
        // The primary deck goes in as playing (id 1), and its partner from DualSoundPlayer goes in
        // as waiting (id 0).
        playerStateChanged(new PlayerEvent(AutoMixController.getInstance().getPrimaryPlayer(), 1));
        playerStateChanged(new PlayerEvent(DualSoundPlayer.getInstance().getOtherPlayer(AutoMixController.getInstance().getPrimaryPlayer()), 0));
        refreshTimer.start();
        super.setVisible(b);
    }


    /**
     * Creates skin for mini mode window.
     */
    private void createSkinning() {
        // With no skin loader, the background icon stays unset and the time labels keep their
        // constructor bounds and fonts.
        if (skinManager == null) {
            log.warning("No skin loaded!");
            return;
        }
        log.info("Creating MiniMode Skin...");

        try {
            Element minimodeTag = skinManager.getNewElement("minimode");
            {
                Element bgTag = minimodeTag.getChild("background");
                if (bgTag != null) {
                    URL url = skinManager.getResourceUrl(bgTag.getAttributeValue("img"));
                    backgroundIcon = new ImageIcon(url);
                    // The background label and the window both take the image size, so the skin
                    // image decides the window dimensions.
                    backgroundLabel.setIcon(backgroundIcon);
                    backgroundLabel.setSize(backgroundIcon.getIconWidth(), backgroundIcon.getIconHeight());
                    this.setSize(backgroundIcon.getIconWidth(), backgroundIcon.getIconHeight());
                }
            }
            Element displayTag = minimodeTag.getChild("display");
            if (displayTag != null) {
                {
                    // Each time label reads x, y, fontsize and color attributes from its skin
                    // entry. The color goes through Integer.decode, which accepts decimal, "0x"
                    // and "#" hex forms.
                    Element label = skinManager.getNewElement("minimode/display/label[@id='time1']");
                    this.playingTimeLabel.setLocation(Integer.valueOf(label.getAttributeValue("x")),
                            Integer.valueOf(label.getAttributeValue("y")));
                    this.playingTimeLabel.setFont(playingTimeLabel.getFont().deriveFont(label.getAttribute("fontsize").getFloatValue()));
                    this.playingTimeLabel.setForeground(new Color(Integer.decode(label.getAttributeValue("color"))));
                }
                {
                    Element label = skinManager.getNewElement("minimode/display/label[@id='time2']");
                    this.waitingTimeLabel.setLocation(Integer.valueOf(label.getAttributeValue("x")),
                            Integer.valueOf(label.getAttributeValue("y")));
                    this.waitingTimeLabel.setFont(waitingTimeLabel.getFont().deriveFont(label.getAttribute("fontsize").getFloatValue()));
                    this.waitingTimeLabel.setForeground(new Color(Integer.decode(label.getAttributeValue("color"))));
                }
            }
        } catch (Exception ex) {
            log.log(Level.WARNING, "Skin is corrupt! Couldn't load minimode background image path.", ex);
        }
    }

}

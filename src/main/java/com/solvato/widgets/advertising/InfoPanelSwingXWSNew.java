/*
 * A Swing panel that shows a server-supplied image with clickable regions, fetched for the track
 * now playing. loadAdvertising starts an AdvertisingLoader, which builds the address and calls
 * loadURL, and loadURL sends an asynchronous XmlHttpRequest. Its InfoResponseListener rebuilds
 * imageMapAreas through clearImageMap, parseImageArea and addLinkToImageMap, then calls showImage
 * or a message method. While a load runs, the image is dimmed and a sprite animation is shown.
 * Player events, preference changes and updateIt() trigger loads, and currentTrack with
 * needsReload carries a deferred load until the panel is showing.
 */
package com.solvato.widgets.advertising;

import com.bley.java.io.FileOperations_HC;
import com.bley.javax.swing.Component_HC;
import com.solvato.main.view.PlayerStateNotifier;
import com.solvato.preferences.SystemPreferences;

import java.awt.BorderLayout;
import java.awt.Image;
import java.awt.Point;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.PreferenceChangeEvent;
import java.util.prefs.PreferenceChangeListener;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;

import org.jdesktop.http.Method;
import org.jdesktop.http.Session;
import org.jdesktop.http.async.XmlHttpRequest;
import org.jdesktop.swingworker.SwingWorker;
import org.jdesktop.swingx.JXPanel;
import org.w3c.dom.Node;

import solvato.ArchiveFileEntry;
import solvato.DualSoundPlayer;
import solvato.NativeAudioPlayer;
import solvato.PlayerEvent;
import solvato.PlayerStateListener;
import solvato.SoundPlayerPanel;
import solvato.SpriteAnimationPanel;
import solvato.WidgetFactory;

public class InfoPanelSwingXWSNew extends InfoPanel_AC implements PreferenceChangeListener, PlayerStateListener {

    /**
     * Package-visible so the helper classes of this package log through the panel's logger.
     */
    Logger logger = Logger.getLogger(getClass().getName());
    private WidgetFactory messages;
    private int panelWidth;
    private Image contentImage;
    /**
     * Used by showLoadingImage: the sprite draws at 0.8, and the image dims to 0.2 while loading
     * and returns to 1.0 afterwards.
     */
    private static float loadingAlpha = 0.8f;
    private static float dimAlpha = 0.2f;
    private static float fullAlpha = 1.0f;
    private DualSoundPlayer deckManager;
    /**
     * Shared by every request sent from loadURL; it is set only when initSSL completes, and stays
     * null otherwise.
     */
    private Session session;
    /**
     * Holds ImageMapArea entries read by ImageMapClickListener; created on the first
     * addLinkToImageMap and emptied, not discarded, by clearImageMap.
     */
    ArrayList imageMapAreas;
    /**
     * Decrypted by AdvertisingLoader with StringCipher and used as the prefix to which the query
     * string is appended.
     */
    String baseUrlEncoded = "JiomAQokZ85XPF6ocbESOtHVEG3LAx4o4nmv0FRDJ0SaVSt/uvHG8B4S8Y8XIlmk";
    private ArchiveFileEntry currentTrack;
    /**
     * Starts true, so the first updateIt() loads even when loadAdvertising has never run.
     */
    private boolean needsReload = true;
    /**
     * The worker from the latest loadAdvertising call, kept so that a newer call can cancel it.
     */
    private SwingWorker loadTask = null;
    private String loadingMessage;
    private String loadingTemplate;
    private String serverErrorMessage;
    private String noInternetMessage;
    private Point loadingImageLocation;
    private JXPanel imagePanel;
    JLabel imageLabel;
    private SpriteAnimationPanel loadingIndicator;
    private int panelHeight;

    /**
     * The panel size is set first because imagePanel and the sprite's centre are then derived from
     * getWidth() and getHeight(). initSSL runs before any loadURL call can read the session.
     */
    public InfoPanelSwingXWSNew(DualSoundPlayer deckManager, int panelWidth, int panelHeight) {

        messages = WidgetFactory.getInstance();

        this.deckManager = deckManager;
        this.panelWidth = panelWidth;
        this.panelHeight = panelHeight;
        this.loadingMessage = messages.createMessageNew("middleconsole/infopanel/message[@id='loading_message']");
        initSSL();

        setPanelSize(this.panelWidth, this.panelHeight);
        setOpaque(false);
        this.imageLabel = new JLabel();
        imageLabel.setHorizontalAlignment(JLabel.CENTER);
        imageLabel.addMouseListener(new ImageMapClickListener(this));
        imageLabel.addMouseMotionListener(new InfoPanelSwingXWSNewClosure2(this));
        imagePanel = new JXPanel();
        imagePanel.setOpaque(false);
        imagePanel.setSize(getWidth(), getHeight());
        imagePanel.setLayout(new BorderLayout());

        imagePanel.add(this.imageLabel, BorderLayout.CENTER);
        add(imagePanel, Integer.valueOf(500));

        loadingIndicator = new SpriteAnimationPanel();
        loadingIndicator.setAlpha(loadingAlpha);
        loadingIndicator.loadSprite(getClass().getResource("/res/pics/stuff/ajax-loader-strip.png"), 24);
        calcCenterPointForLoadingImage();
        add(loadingIndicator, Integer.valueOf(501));
        // Registering here means every instance, including the one inside each InfoPopupDialog,
        // receives preference and player events.
        SystemPreferences.getInstance().addPreferencesChangeListener(this);
        PlayerStateNotifier.getInstance().addListener(this);
    }

    /**
     * Unlike setPanelSize, this also resizes and relays out the inner image panel.
     * InfoPopupDialog.fitToContent needs that so the image label grows with the popup.
     */
    public void setWholePanelSize(int width, int height) {
        setPanelSize(width, height);
        imagePanel.setSize(width, height);
        imagePanel.doLayout();
    }

    /**
     * The preferred size is set too, so a parent's pack(), as in InfoPopupDialog, adopts the new
     * size.
     */
    public void setPanelSize(int width, int height) {
        this.panelWidth = width;
        this.panelHeight = height;
        this.setSize(width, height);
        this.setPreferredSize(this.getSize());
    }

    /**
     * The dialog is shown first. A PopupContentLoader then fills the dialog's own panel from url
     * and resizes it when the reply arrives.
     */
    final void showInfoPopup(String url) {
        InfoPopupDialog dlg = new InfoPopupDialog();
        dlg.setTitle("SolvaTo - Infos");
        dlg.setVisible(true);
        SwingWorker worker = new PopupContentLoader(dlg, url);
        worker.execute();
    }

    /**
     * Shows the bundled logo and hides the loading state. Used when the panel is switched off, or
     * when a reply is not a usable image.
     */
    public void showDisabledImage() {
        Image img = new ImageIcon(getClass().getResource("/res/pics/um_logo.png")).getImage();
        showImage(img);
        showLoadingImage(false);
    }

    /**
     * Areas are appended without checking for duplicates; since ImageMapClickListener takes the
     * first match, the reply's order decides overlaps.
     */
    final void addLinkToImageMap(ImageMapArea area) {
        if (imageMapAreas == null) {
            imageMapAreas = new ArrayList(4);
        }
        imageMapAreas.add(area);

    }

    /**
     * The list object is kept, so a null list still means that no reply with areas has been parsed
     * yet.
     */
    final void clearImageMap() {
        if (imageMapAreas != null) {
            imageMapAreas.clear();
        }
    }

    /**
     * The node must carry coords, href, target and title attributes. For a missing one,
     * getNamedItem gives null and getTextContent then throws a NullPointerException. On success
     * the returned area is never null.
     */
    final ImageMapArea parseImageArea(Node node) {
        ImageMapArea area = new ImageMapArea(this);
        Node node2 = node.getAttributes().getNamedItem("coords");
        String coords = node2.getTextContent();
        // coords is turned by Component_HC.parseRectangleFormat2 into the bounds that
        // ImageMapClickListener tests clicks against.
        area.bounds = Component_HC.parseRectangleFormat2(coords);
        node2 = node.getAttributes().getNamedItem("href");
        area.href = node2.getTextContent();
        node2 = node.getAttributes().getNamedItem("target");
        area.target = node2.getTextContent();
        node2 = node.getAttributes().getNamedItem("title");
        area.title = node2.getTextContent();
        return area;
    }

    /**
     * Installs, as the JVM-wide defaults for HttpsURLConnection, a trust manager that accepts any
     * certificate chain and the SpecificHostVerifier. It then creates the shared Session at its
     * low security level. Any failure is logged as a warning, and the session stays null.
     */
    private void initSSL() {
        TrustManager[] trustAllCertificates = new TrustManager[]{new TrustAllCertificates()};
        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustAllCertificates, null);
            HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
            HttpsURLConnection.setDefaultHostnameVerifier(new SpecificHostVerifier());

            this.session = new Session();
            session.setSslSecurityLevel(Session.SecurityLevel.Low);
        } catch (Exception ex) {
            logger.log(Level.WARNING, "", ex);

        }
    }

    /**
     * Loads with no track only when neither deck has a current file, passing true so the load runs
     * even if the panel is hidden. Otherwise nothing is loaded here.
     */
    @Override
    public void init() {

        boolean start = false;
        if (this.deckManager.getPlayer1().getCurrentFile() != null
                || this.deckManager.getPlayer2().getCurrentFile() != null) {
            start = true;
        }
        if (!start) {
            this.loadAdvertising(null, true);
        }
    }

    /**
     * true dims the image and runs the sprite; false restores full alpha and stops and hides the
     * sprite.
     */
    final void showLoadingImage(boolean show) {
        repaint();
        if (show) {

            imagePanel.setAlpha(dimAlpha);
            loadingIndicator.setVisible(true);
            loadingIndicator.start();
        } else {
            imagePanel.setAlpha(fullAlpha);
            loadingIndicator.setVisible(false);
            loadingIndicator.stop();
        }

    }

    /**
     * Always passes true, so the load runs even while the panel is not showing; updateIt() relies
     * on this to perform a deferred load.
     */
    public void loadAdvertising(ArchiveFileEntry track) {
        this.loadAdvertising(track, true);
    }

    /**
     * With false, a hidden panel only records the track and sets needsReload. For example,
     * loadAdvertising(t, false) while hidden stores t, and the next updateIt() calls
     * loadAdvertising(t), which then loads.
     */
    public void loadAdvertising(ArchiveFileEntry track, boolean dealNetworkConnection) {
        this.currentTrack = track;
        // Not visible: reload later from updateIt()
        if (!this.isShowing() && !dealNetworkConnection) {
            this.needsReload = true;
            return;
        }
        this.needsReload = false;
        // An earlier worker that has not finished is cancelled before the field is replaced.
        if (this.loadTask != null) {
            if (!this.loadTask.isDone()) {
                this.loadTask.cancel(true);
            }
        }
        this.loadTask = new AdvertisingLoader(this, track);
        // The worker is created but not run when feature 6 is reported unavailable and the
        // show-info-panel preference is off; the logo is shown instead.
        if (!NativeAudioPlayer.isFeatureAvailable(6)
                && !SystemPreferences.getInstance().isShowInfoPanel()) {
            this.showDisabledImage();
            return;
        }
        this.showLoadingImage(true);
        this.loadTask.execute();
    }

    /**
     * Entry point used by PopupContentLoader; it switches on the loading state itself because no
     * AdvertisingLoader has done so.
     */
    public XmlHttpRequest loadRemoteConent(String url) {

        showLoadingImage(true);
        return loadURL(url);

    }

    /**
     * Returns as soon as the request is sent. The result arrives through InfoResponseListener, and
     * callers such as PopupContentLoader can attach further listeners to the returned request.
     */
    final XmlHttpRequest loadURL(String url) {

        final XmlHttpRequest request = new XmlHttpRequest();

        // Sets a session that handles cookies, credentials, and TLS
        // connections.
        request.setSession(this.session);

        /*
         * Sets up a state change notifier to notify us when the document
         * is done loading.
         */
        request.addReadyStateChangeListener(new InfoResponseListener(this, request));

        request.open(Method.GET, url);

        request.setFollowsRedirects(true);

        request.send();
        return request;
    }

    public JLabel getImageLabel() {
        return imageLabel;
    }

    /**
     * Kept so that getContentImage can report the size that PopupResizeListener fits the popup to.
     */
    final void showImage(Image image) {
        this.contentImage = image;
        this.imageLabel.setIcon(new ImageIcon(this.contentImage));
    }

    public Image getContentImage() {
        return contentImage;
    }

    /**
     * Demo with no deck manager: it shows the panel in a frame and loads a sample entry. If the
     * ArchiveFileEntry cannot be created, it loads with null, which sends the default genre.
     */
    public static void main(String[] args) {
        InfoPanelSwingXWSNew infoPanel = new InfoPanelSwingXWSNew(null, 200, 200);
        JFrame frame = new JFrame("Advertising");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setLocationRelativeTo(null);
        frame.setSize(600, 400);
        frame.add(infoPanel);

        frame.setVisible(true);

        ArchiveFileEntry entry;
        try {
            entry = new ArchiveFileEntry("");
        } catch (FileNotFoundException ex) {
            entry = null;
        }
        if (entry != null) {
            entry.setYear("Dance");
            entry.setArtist("Westbam");
        }
        infoPanel.loadAdvertising(entry);
    }

    /**
     * Only event id 0 triggers a load, for that player's current file; other ids are ignored. A
     * null current file gives the default query.
     */
    public void playerStateChanged(PlayerEvent event) {
        if (event.getEventId() == 0) {
            SoundPlayerPanel tmp = event.getPlayer();
            if (tmp != null) {
                this.loadAdvertising(tmp.getCurrentFile());
            }
        }
    }

    /**
     * Visibility follows the preference only when feature 6 is unavailable, the same condition
     * under which loadAdvertising shows the logo.
     */
    public void preferenceChange(PreferenceChangeEvent evt) {
        if (evt.getKey().equals("g.show_info_panel")
                && !NativeAudioPlayer.isFeatureAvailable(6)) {
            this.setVisible(SystemPreferences.getInstance().isShowInfoPanel());
        }
    }

    /**
     * Runs a load that loadAdvertising deferred while the panel was hidden.
     */
    @Override
    public void updateIt() {
        if (needsReload) {
            loadAdvertising(currentTrack);
        }

    }

    /**
     * Any negative coordinate returned by Component_HC.getRelativeCenterPoint is clamped to 0, so
     * the sprite's top-left corner stays inside the panel.
     */
    private void calcCenterPointForLoadingImage() {
        // Guards calls made before the constructor has created the sprite, as updateUI may do.
        if (this.loadingIndicator == null) {
            return;
        }
        this.loadingImageLocation = Component_HC.getRelativeCenterPoint(getWidth(), getHeight(), loadingIndicator.getWidth(), loadingIndicator.getHeight());
        if (loadingImageLocation.y < 0) {
            loadingImageLocation.y = 0;
        }
        if (loadingImageLocation.x < 0) {
            loadingImageLocation.x = 0;
        }
        this.loadingIndicator.setLocation(loadingImageLocation);
    }

    /**
     * Builds the loading HTML template once, filling its placeholders with the logo and loader
     * image URLs, the current size and the loading message. The result is cached in
     * loadingTemplate, so later size changes do not alter it.
     */
    public void showLoadingMessage(boolean displayText) {
        if (this.loadingTemplate == null) {
            String logoUrl = getClass().getResource("/res/pics/um_logo.png").toExternalForm();
            this.loadingTemplate = FileOperations_HC.readTextFromInputStream(getClass().getResourceAsStream("/res/tpl/infopanel_loading.tpl"));
            String loaderUrl = getClass().getResource("/res/pics/stuff/ajax-loader.gif").toExternalForm();
            // The backslash escapes the dollar sign, so the pattern matches the literal
            // placeholder instead of an end-of-input anchor.
            this.loadingTemplate = this.loadingTemplate.replaceAll("\\$imgSrc", logoUrl);
            this.loadingTemplate = this.loadingTemplate.replaceAll("\\$width", String.valueOf(this.getWidth()));
            this.loadingTemplate = this.loadingTemplate.replaceAll("\\$height", String.valueOf(this.getHeight()));
            this.loadingTemplate = this.loadingTemplate.replaceAll("\\$loaderImg", loaderUrl);
            this.loadingTemplate = this.loadingTemplate.replaceAll("\\$loadingMessage", this.loadingMessage);
        }

    }

    /**
     * The message text is looked up only on the first call and reused afterwards.
     */
    public void showMessage_ServerProblems() {
        if (this.serverErrorMessage == null) {
            this.serverErrorMessage = messages.createMessageNew("errors/jdialog[@id='server_not_available']/message");
        }
        this.showTextMessage(this.serverErrorMessage);
    }

    /**
     * The icon is cleared, so the label shows the centred white HTML text in place of an image.
     */
    public void showTextMessage(String text) {
        String html = "<html><div style=\"color: white; width: 100%; text-align:center;\">"
                + text
                + "</div></html>";
        this.imageLabel.setIcon(null);
        this.imageLabel.setHorizontalAlignment(JLabel.CENTER);
        this.imageLabel.setText(html);
    }

    public void showMessage_NoInternetConnection() {
        if (this.noInternetMessage == null) {
            this.noInternetMessage = messages.createMessageNew("middleconsole/infopanel/jlabel[@id='error_no_internetconnection']");
        }
        this.showTextMessage(this.noInternetMessage);
    }

    /**
     * Re-centres the loading sprite whenever the look and feel updates the panel.
     */
    @Override
    public void updateUI() {
        super.updateUI();
        this.calcCenterPointForLoadingImage();
    }
}

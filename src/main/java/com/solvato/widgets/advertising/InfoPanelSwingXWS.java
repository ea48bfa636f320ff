/*
 * Shows a web-fetched advertising page inside a transparent, non-editable JEditorPane and keeps it
 * in step with what the players have loaded. The constructor sets up the pane, a hyperlink
 * listener, process-wide HTTPS defaults and a session, then registers for preference and
 * player-state events. loadAdvertising builds a query from the track entry, the panel size and
 * system info, appends it to a decoded base string, and sends an HtmlHttpRequest whose ready-state
 * listener handles the response. When the panel is not showing, it only records the entry and sets
 * refreshNeeded, which updateIt acts on later. The show* methods fill the pane from resource
 * templates that are built once and then cached.
 */
package com.solvato.widgets.advertising;

import com.bley.java.io.FileOperations_HC;
import com.solvato.main.view.PlayerStateNotifier;
import com.solvato.main.view.ViewTheme;
import com.solvato.preferences.SystemPreferences;
import com.solvato.util.AppUtils;
import com.solvato.util.StringCipher;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.NoRouteToHostException;
import java.net.SocketException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.PreferenceChangeEvent;
import java.util.prefs.PreferenceChangeListener;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkListener;

import org.jdesktop.http.Method;
import org.jdesktop.http.Session;
import org.jdesktop.http.async.HtmlHttpRequest;
import org.jdesktop.swingworker.SwingWorker;

import solvato.ArchiveFileEntry;
import solvato.DualSoundPlayer;
import solvato.NativeAudioPlayer;
import solvato.PlayerEvent;
import solvato.PlayerStateListener;
import solvato.SoundPlayerPanel;
import solvato.SystemInfo;
import solvato.WidgetFactory;

public class InfoPanelSwingXWS extends InfoPanel_AC implements PreferenceChangeListener, PlayerStateListener  {

    /**
     * Package-private so that helper classes in this package can log through the panel, as
     * InfoPanelSwingXWSClosure1x1 does via owner.panel.logger.
     */
    Logger logger = Logger.getLogger(getClass().getName());
    
    private WidgetFactory messages = WidgetFactory.getInstance();
    /**
     * StringCipher decodes this at request time, and the result becomes the prefix of the request
     * URL, with the query parameters appended directly after it.
     */
    String encodedBlob = "JiomAQokZ85XPF6ocbESOtHVEG3LAx4o4nmv0FRDJ0SaVSt/uvHG8B4S8Y8XIlmk";

    /**
     * Holds the last entry passed to loadAdvertising, even when loading was deferred, so that
     * updateIt can replay it.
     */
    private ArchiveFileEntry adInfo;

    /**
     * Starts true, so the first updateIt call loads content even if loadAdvertising never ran
     * while the panel was showing.
     */
    private boolean refreshNeeded = true;

    
    /**
     * At most one worker is kept, and loadAdvertising cancels an unfinished one before replacing
     * it.
     */
    private SwingWorker worker = null;
    
    /**
     * The dualPlayer and soundBoxHeight arguments are not read here, which is why main can pass
     * null.
     */
    public InfoPanelSwingXWS(DualSoundPlayer dualPlayer, int soundBoxHeight) {
        loadingMessage = messages.createMessageNew("middleconsole/infopanel/message[@id='loading_message']");
        editorPane = new JEditorPane();
        setOpaque(false);
        editorPane.setOpaque(false);
        setAutoscrolls(true);
        editorPane.setAutoscrolls(true);
        editorPane.setFont(ViewTheme.getInstance().boldTinyFont);
        editorPane.setEditable(false);
        add(editorPane);
        hyperlinkListener = new InfoPanelSwingXWSClosure(this);
        editorPane.addHyperlinkListener(hyperlinkListener);
        // Must run before the listeners are registered, because loadAdvertising uses the session
        // that initSSL creates.
        initSSL();
        SystemPreferences.getInstance().addPreferencesChangeListener(this);
        PlayerStateNotifier.getInstance().addListener(this);
    }
    
    HyperlinkListener hyperlinkListener;
    
    
    
    /**
     * The socket factory and hostname verifier set here are static defaults of HttpsURLConnection,
     * so they apply to every HTTPS connection in the JVM, not just this panel's. If any step
     * throws, the exception is logged and session may remain null.
     */
    private void initSSL()  {
        TrustManager[] trustAllCerts = new TrustManager[] {new TrustAllCertificates()};

        try {
            SSLContext sc = SSLContext.getInstance("SSL");
            sc.init(null, trustAllCerts, null);
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
            HttpsURLConnection.setDefaultHostnameVerifier(new SpecificHostVerifier());
            session = new Session();
            session.setSslSecurityLevel(Session.SecurityLevel.Low);
        } catch (Exception e) {
            logger.log(Level.WARNING, "", e);
        }
    }
    
    @Override
    public void init() {
        // Load right away only if neither player has a file loaded.
        boolean fileLoaded = false; 

        // If either player already has a file, the first load is left to playerStateChanged, which
        // passes that file's entry.
        if (DualSoundPlayer.getInstance().getPlayer1().getCurrentFile() != null
            || DualSoundPlayer.getInstance().getPlayer2().getCurrentFile() != null) {
            fileLoaded = true;
        }

        if (!fileLoaded) {
            loadAdvertising(null);
        }
    }
    
    public void loadAdvertising(final ArchiveFileEntry afi) {
        adInfo = afi;
        // Loading is deferred while the panel is off screen, because the query includes getWidth()
        // and getHeight().
        if (!isShowing()) {
            // defer advertising refresh
            refreshNeeded = true;
        } else {
            refreshNeeded = false;

            if (worker != null && !worker.isDone()) {
                // Stop any already running worker
                worker.cancel(true);
            }
            
            // doInBackground only queues work. invokeLater takes the Thread as a plain Runnable,
            // so its run() executes on the event dispatch thread, and the Thread itself is never
            // started.
            worker = new SwingWorker() {
                @Override
                protected Object doInBackground() {
                    Thread t = new Thread(new Runnable() {
                        public void run() {

                            String genre = "UM_NO_GENRE";
                            String artist = "";

                            // With a null entry, the genre keeps its placeholder value and the
                            // artist stays empty. With an entry, the genre parameter is taken from
                            // getYear().
                            if (afi != null) {
                                genre = afi.getYear();
                                artist = afi.getArtist();
                            }
                            
                            SystemInfo systemInfo = new SystemInfo();
                            String loadUrlParams = "genre=" + AppUtils.decodeValue(genre);
                            loadUrlParams += "&artist=" + AppUtils.decodeValue(artist);
                            // The pixel size is read at request time, so a 600x400 panel sends
                            // w=600&h=400.
                            loadUrlParams += "&w=" + getWidth() + "&h=" + getHeight();
                            loadUrlParams += "&umv=" + AppUtils.decodeValue(systemInfo.getSolvaToVersion2());
                            loadUrlParams += "&uos=" + AppUtils.decodeValue(systemInfo.getOsName());

                            loadUrlParams += "&uml=" + AppUtils.decodeValue(systemInfo.getHardwareInfo());
                            loadUrlParams += "&umloc=" + AppUtils.decodeValue(systemInfo.getLanguage2());
                            // The query string is appended as is, with no separator added here, so
                            // the decoded prefix must end where parameters can start.
                            String loadUrlParams2 = StringCipher.getInstance().decode(encodedBlob);
                            loadUrlParams2 = loadUrlParams2 + loadUrlParams;


                            String url = loadUrlParams2;

                            HtmlHttpRequest request = new HtmlHttpRequest();
                            request.setSession(session);
                            // The response is handled by this ready-state listener rather than by
                            // this method, which returns nothing.
                            request.addReadyStateChangeListener(new InfoPanelSwingXWSClosure3x1x1(InfoPanelSwingXWS.this, request));
                            request.open(Method.GET, url);
                            request.setFollowsRedirects(true);
                            request.send();
                        }
                    });
                    t.setPriority(Thread.MIN_PRIORITY);
                    SwingUtilities.invokeLater(t);
                    return null;
                }
            };
            
            // The worker runs only when native feature 10 is unavailable or the show-info-panel
            // preference is on. Otherwise refreshNeeded is already false, and nothing is loaded.
            if (!NativeAudioPlayer.isFeatureAvailable(10) || SystemPreferences.getInstance().isShowInfoPanel() == true)
                worker.execute();
            
        }
    }

    /**
     * Returns the body with a newline after each line on HTTP 200, and null for any other status
     * or any unlisted exception. Route, host and socket failures instead return a built-in
     * no-connection page.
     */
    public String getContentFromURL(URL url) {
        StringBuffer content = null;
        HttpsURLConnection conn = null;

        SSLContext sc = null;

        X509TrustManager[] trustAllCerts = new X509TrustManager[] {
            new TrustAllCertificates()
        };

            // If this fails, sc stays null, and sc.getSocketFactory() below throws inside the try.
            // The catch then logs the exception, and the method returns null.
            try {
                sc = SSLContext.getInstance("SSL");
                sc.init(null, trustAllCerts, null);      
            } catch (Exception e) {
               logger.log(Level.WARNING,"", e);
            }                

        InputStream is = null;
        BufferedReader br = null;
        try {

               // These calls replace the JVM-wide HTTPS defaults again on every call, not only for
               // this connection.
               HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
               HttpsURLConnection.setDefaultHostnameVerifier(new SpecificHostVerifier());
                        
            
            conn = (HttpsURLConnection) url.openConnection();
  
            conn.connect();
            int responseCode = conn.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                is = conn.getInputStream();
                br = new BufferedReader(new InputStreamReader(is));
                content = new StringBuffer();
                String s;
                while ((s = br.readLine()) != null) {
                    content.append(s);
                    content.append("\n");
                }
            }
        } catch (Exception e) {
            // Only these three network exception types produce fallback HTML. All other exceptions
            // are just logged.
            if ((e instanceof NoRouteToHostException) ||
                 (e instanceof UnknownHostException) ||
                 (e instanceof SocketException)
                 ) {
                    content = new StringBuffer();
                    String imgSrc = getClass().getResource("/res/pics/um_logo.png").toExternalForm();

                    // The page is sized to the panel at the moment of failure and centres the
                    // localized no-connection text over the logo.
                    String pageContent = "<html>\n" +
        "<head>\n" +
        "\n" +
        "    <style type=\"text/css\">\n" +
        "        body {\n" +
        "            font-family: sans-serif;\n" +
        "            font-size: 9pt;\n" +
        "            color: white; " +
        "/*  background-color: black;*/\n" +
        "        }\n" +
        "\n" +
        "        .adv_box {\n" +
        "            position: absolute;\n" +
        "            top: 0;\n" +
        "            left: 0;\n" +
        "            z-index: 2;\n" +
        "            width: " + getWidth() + ";\n" +
        "            height: " + getHeight() + ";\n" +
        "            border-width: 0;\n" +
        "            border-color: white;\n" +
        "            border-style: solid;\n" +
        "            overflow: scroll;\n" +
        "            background-image: url( \"" + imgSrc + "\" );\n" +
        "            background-repeat: no-repeat;\n" +
        "            background-position: center;\n" +
        "            background-attachment: fixed;\n" +
        "        }\n" +
        "\n" +
        "        a {\n" +
        "            color: white;\n" +
        "        }\n" +
        "\n" +
        "\n" +
        "    </style>\n" +
        "\n" +
        "</head>\n" +
        "<body>\n" +
        "\n" +
        "<div class=\"adv_box\" align=\"center\" background=\"" + imgSrc + "\">\n" +
        "    <table width=\"100%\" height=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\n" +
        "        <tr align=\"center\" valign=\"middle\">\n" +
        "            <td align=\"center\" height=\"" + getHeight() + "\" width=\"" + getWidth() + "\" valign=\"middle\">\n" +
            messages.createMessageNew("middleconsole/infopanel/jlabel[@id='error_no_internetconnection']") +
        "            </td>\n" +
        "        </tr>\n" +
        "    </table>\n" +
        "</div>\n" +
        "\n" +
        "</body>\n" +
        "</html>";
                    content.append(pageContent + "\n");
                }
            else {
               logger.log(Level.WARNING,"", e);
            }
        } finally {

            // Each stream is closed in its own try, so an IOException from one does not stop the
            // other from closing.
            if (conn != null) {
                conn.disconnect();
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ex) {
                    logger.log(Level.WARNING, "", ex);
                }
            }
            if (br != null) {
                try {
                    br.close();
                } catch (IOException ex) {
                    logger.log(Level.WARNING, "", ex);
                }
            }
        }

        if (content != null) {
            return content.toString();

        } else {
            return null;
        }
    }
    
    /**
     * This is a standalone demo that shows the panel in a 600x400 frame and requests content for a
     * sample entry.
     */
    public static void main(String[] args) {
        InfoPanelSwingXWS ia = new InfoPanelSwingXWS(null, 200);

        JFrame frame = new JFrame("Advertising");

        frame.setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        frame.setLocationRelativeTo(null);
        frame.setSize(600, 400);

        frame.add(ia);

        // The frame is made visible first so that isShowing() can be true, letting loadAdvertising
        // fetch at once instead of only deferring.
        frame.setVisible(true);


        String trackFile = "";

        ArchiveFileEntry afi = null;
        // If the empty path throws FileNotFoundException, afi stays null, and the request is sent
        // without genre or artist data.
        try {
            afi = new ArchiveFileEntry(trackFile);
        } catch (FileNotFoundException e) {
        }

        if (afi != null) {
            afi.setYear("Dance");
            afi.setArtist("Westbam");
        }

        ia.loadAdvertising(afi);
    }

    public void playerStateChanged(PlayerEvent e) {
        // Only events with id 0 trigger a reload, using the file currently loaded in the event's
        // player.
        if (e.getEventId() == 0) {
            SoundPlayerPanel sp = e.getPlayer();
            if (sp != null) {
                loadAdvertising(sp.getCurrentFile());
            }
        }
    }

    public void preferenceChange(PreferenceChangeEvent evt) {
        // Only this preference key affects the panel, by toggling its visibility; other keys are
        // ignored.
        if (evt.getKey().equals("g.show_info_panel")) {
            setVisible(SystemPreferences.getInstance().isShowInfoPanel());
        }
    }

    /**
     * Performs the load that loadAdvertising deferred while the panel was hidden.
     */
    @Override
    public void updateIt() {
        if (refreshNeeded) {
            loadAdvertising(adInfo);
        }
    }
    
    

    private String loadingMessage;
    JEditorPane editorPane;
    Session session;
    private String loadingTemplate;
    private String serverProblemsTemplate;
    private String noConnectionTemplate;

    /**
     * The template is built on the first call only, so the width and height stay fixed at their
     * first values even if the panel is resized later.
     */
    public void showLoadingMessage(boolean enabled) {
        
        // Set fixed content at initialisation
        if (loadingTemplate == null) {

            String imgSrc = getClass().getResource("/res/pics/um_logo.png").toExternalForm();
            loadingTemplate = FileOperations_HC.readTextFromInputStream(getClass().getResourceAsStream("/res/tpl/infopanel_loading.tpl"));
            String loaderImg = getClass().getResource("/res/pics/stuff/ajax-loader.gif").toExternalForm();
            // replaceAll treats the replacement text as a pattern replacement, so any '$' or '\'
            // inside these values is interpreted rather than copied literally.
            loadingTemplate = loadingTemplate.replaceAll("\\$imgSrc", imgSrc);
            loadingTemplate = loadingTemplate.replaceAll("\\$width", String.valueOf(getWidth()));
            loadingTemplate = loadingTemplate.replaceAll("\\$height", String.valueOf(getHeight()));
            loadingTemplate = loadingTemplate.replaceAll("\\$loaderImg", loaderImg);
            loadingTemplate = loadingTemplate.replaceAll("\\$loadingMessage", loadingMessage);
        }
        
        // Set content
        editorPane.setText(loadingTemplate);
        
    }

    
    /**
     * Builds and caches the server-problems page on the first call, then shows it as HTML.
     */
    public void showMessage_ServerProblems() {

        // Set fixed content at initialisation
        if (serverProblemsTemplate == null) {

            String imgSrc = getClass().getResource("/res/pics/um_logo.png").toExternalForm();
            serverProblemsTemplate = FileOperations_HC.readTextFromInputStream(getClass().getResourceAsStream("/res/tpl/infopanel_serverproblems.tpl"));
            serverProblemsTemplate = serverProblemsTemplate.replaceAll("\\$imgSrc", imgSrc);
            serverProblemsTemplate = serverProblemsTemplate.replaceAll("\\$width", String.valueOf(getWidth()));
            serverProblemsTemplate = serverProblemsTemplate.replaceAll("\\$height", String.valueOf(getHeight()));
            serverProblemsTemplate = serverProblemsTemplate.replaceAll("\\$message", messages.createMessageNew("errors/jdialog[@id='server_not_available']/message"));
        }
        
        // Set content
        editorPane.setContentType("text/html");
        editorPane.setText(serverProblemsTemplate);
        
    }
    
    
    /**
     * Same caching scheme as showMessage_ServerProblems, but with the no-connection template and
     * message, which matches the fallback text in getContentFromURL.
     */
    public void showMessage_NoInternetConnection() {
        
        // Set fixed content at initialisation
        if (noConnectionTemplate == null) {

            String imgSrc = getClass().getResource("/res/pics/um_logo.png").toExternalForm();
            noConnectionTemplate = FileOperations_HC.readTextFromInputStream(getClass().getResourceAsStream("/res/tpl/infopanel_noconnection.tpl"));
            noConnectionTemplate = noConnectionTemplate.replaceAll("\\$imgSrc", imgSrc);
            noConnectionTemplate = noConnectionTemplate.replaceAll("\\$width", String.valueOf(getWidth()));
            noConnectionTemplate = noConnectionTemplate.replaceAll("\\$height", String.valueOf(getHeight()));
            noConnectionTemplate = noConnectionTemplate.replaceAll("\\$message", messages.createMessageNew("middleconsole/infopanel/jlabel[@id='error_no_internetconnection']"));
        }
        
        // Set content
        editorPane.setContentType("text/html");
        editorPane.setText(noConnectionTemplate);
        
    }
    
}

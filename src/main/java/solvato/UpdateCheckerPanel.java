/*
 * Checks a remote upgrade.txt for a newer release and tells the user. checkForUpdates reads that
 * file as properties and compares its version with the local one. If the remote one is newer, a
 * choice dialog can open the download page in the browser; otherwise, with forceCheck, an
 * information message shows the local version. The constructor also builds a small frame with file
 * label, progress bar, state area and close and cancel buttons, and fixes the local root and
 * update folders. dispose closes that frame, which also happens when the server cannot be reached.
 */
package solvato;

import com.bley.javax.swing.SwingFactory_HC;
import com.bley.javax.swing.SwingProperties;
import com.bley.util.ChecksumGenerator;
import com.solvato.main.view.MainWindow;
import com.solvato.main.view.StartupPopup;
import com.solvato.preferences.SystemPreferences;
import com.solvato.util.AppUtils;

import info.clearthought.layout.TableLayout;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextArea;

import org.jdesktop.jdic.desktop.Desktop;
import org.jdesktop.jdic.desktop.DesktopException;

public final class UpdateCheckerPanel extends JPanel {

   private JFrame frame;
   private JLabel fileLabel;
   private JProgressBar progressBar;
   private JButton cancelButton;
   private JButton closeButton;
   private JTextArea stateArea;
   private String baseUrl;
   private String localUpdateFolder;
   private String localRootFolder;
   private Logger logger;

   private SwingFactory_HC messages = WidgetFactory.getInstance();


   public UpdateCheckerPanel() {
      this(null, "http://www.mixer-vendor.example/_release");
   }


   private UpdateCheckerPanel(final String title, final String baseUrl) {
      logger = Logger.getLogger(getClass().getName());
      String sep = System.getProperty("file.separator");
      localRootFolder = FileUtils.getResourceFile("/").getAbsolutePath();
      // concat adds no separator, so a root of /opt/app gives /opt/app_update.
      localUpdateFolder = localRootFolder.concat("_update");
      logger.info("localUpdateFolder = " + localUpdateFolder);
      logger.info("localRootFolder = " + localRootFolder);
      this.baseUrl = baseUrl;
      new ChecksumGenerator();
      frame = new AppFrame(messages.createMessageNew("umupdater/title"));
      frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
      frame.setSize(360, 240);
      frame.setResizable(false);
      SwingProperties.getInstance().addJFrame(frame);
      // Two columns (minimum width, fill) and six rows; cells are addressed as "col,row" or
      // "col1,row1,col2,row2", and rows 2 and 4 stay empty as 20-pixel gaps.
      double size[][] = { { TableLayout.MINIMUM, TableLayout.FILL }, // Columns
            { 30, 30, 20, 50, 20, TableLayout.MINIMUM } }; // Rows
      setLayout(new TableLayout(size));
      setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
      JLabel updateFileLabel = new JLabel(messages.createMessage("umupdater,l_update_file"));
      fileLabel = new JLabel();
      add(updateFileLabel, "0,0");
      add(fileLabel, "1,0");
      progressBar = new JProgressBar(JProgressBar.HORIZONTAL, 0, 100);
      // The progress bar spans both columns of row 1.
      add(progressBar, "0,1,1,1");

      JPanel buttonBar = new JPanel();
      closeButton = messages.createJButton("general,b_close");
      closeButton.addActionListener(new CloseListener(this));
      cancelButton = new RepeatButton();
      SwingFactory_HC.getInstance().updateJButtonNew(cancelButton, "general/jbutton[@id='cancel']");
      cancelButton.addActionListener(new InterruptListener(this));
      add(new JLabel(messages.createMessage("umupdater,l_state")), "0,3");
      stateArea = new JTextArea();
      stateArea.setLineWrap(true);
      add(stateArea, "1,3");
      buttonBar.add(closeButton);
      buttonBar.add(cancelButton);
      // The button bar spans both columns of the last row, sized to its minimum height.
      add(buttonBar, "0,5,1,5");
      frame.getContentPane().add(this);
   }


   /**
    * Reads 'upgrade.txt' below the base URL as a property file. Returns it only
    * if it announces a newer version than the local one and holds further
    * entries, otherwise null.
    */
   private Properties fetchUpgradeInfo(boolean forceCheck) {
      URL upgradeUrl = null;
      try {
         // The file name goes after a slash following the base URL.
         upgradeUrl = new URL(baseUrl + "/" + "upgrade.txt");
      } catch (MalformedURLException ex) {
         logger.info("URL " + baseUrl + "/" + "upgrade.txt" + "  fehlerhaft");
         return null;
      }
      Properties upgradeProps = new Properties();
      InputStream in = null;
      try {
         in = upgradeUrl.openStream();
      } catch (IOException e) {
         logger.info("Couldn't connecto to UM server for update check");
         // An unreachable server closes the frame before null is returned.
         dispose();
         return null;
      }
      try {
         upgradeProps.load(in);
         // The key is looked up with its leading quote character included.
         String serverUmVersion = upgradeProps.getProperty("\"solvato.version");
         try {
            // Only the text before the first space is kept. With no space (indexOf gives -1) or a
            // null value, the exception is swallowed and the value stays as read.
            serverUmVersion = serverUmVersion.substring(0, serverUmVersion.indexOf(" "));
         } catch (Exception e) {
         }
         logger.info("Update-Check: Server UM-Version: " + serverUmVersion);//$NON-NLS-1$
         String localUmVersion = SystemPreferences.getInstance().getSolvaToVersion();
         logger.info("Update-Check: Local UM-Version: " + localUmVersion);//$NON-NLS-1$
         // With no version found, result stays -1, which counts as not newer.
         int result = -1;
         if (serverUmVersion != null) {
            result = AppUtils.compareVersions(serverUmVersion, localUmVersion);
         }
         // An update needs a newer server version and at least one property besides the version.
         if (result > 0 && upgradeProps != null && upgradeProps.size() > 1) {
            return upgradeProps;
         }
         return null;
      } catch (IOException e) {
         logger.log(Level.WARNING, "", e);
      }
      // Reached only after an IOException while loading; the properties read so far are returned
      // instead of null.
      return upgradeProps;
   }


   public final void dispose() {
      frame.dispose();
   }


   public final void checkForUpdates(boolean forceCheck) {
      Properties props = null;
      // false is passed whatever forceCheck is; forceCheck only decides whether the no-update
      // message appears.
      if ((props = fetchUpgradeInfo(false)) != null) {
         String msg = WidgetFactory.getInstance().createMessageNew("umupdater/dialog[@id='update_checker_true']/message");
         String title = WidgetFactory.getInstance().createMessageNew("umupdater/dialog[@id='update_checker_true']/title");
         int ret = AppOptionPane.showChoice(StartupPopup.getInstance(), msg, title, AppOptionPane.YES_OPTION,
               AppOptionPane.INFORMATION_MESSAGE);
         if (ret == AppOptionPane.YES_OPTION) {
            try {
               Desktop.browse(new URL("http://www.mixer-vendor.example/index.php?uma=9"));
            } catch (DesktopException e1) {
               return;
            } catch (MalformedURLException e1) {
            }
         }

         return;
      } else if (forceCheck) {
         String msg = WidgetFactory.getInstance().createMessageNew("umupdater/dialog[@id='update_checker_false']/message");
         // The $version placeholder is replaced by the local version string.
         msg = msg.replace("$version", SystemPreferences.getInstance().getSolvaToVersion());

         String title = WidgetFactory.getInstance().createMessageNew("umupdater/dialog[@id='update_checker_false']/title");

         AppOptionPane.showMessageDialog(MainWindow.getInstance(), msg, title,
               AppOptionPane.INFORMATION_MESSAGE);
      }

   }

}

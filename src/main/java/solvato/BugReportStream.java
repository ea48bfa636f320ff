/*
 * Collects two log files and, if either holds a warning or an exception, asks the user through a
 * choice dialog whether to send a report. On consent it starts a SystemCheckTask thread with this
 * stream and the log texts, and waits up to 30 seconds for it. submitReport builds a form body
 * from the user name, uptime, the pid-file text, both URL-encoded logs and hardware info from
 * SystemInfo. It posts the body over HTTP to an address decoded from the stored key, and the
 * result is true only when the server answers 200.
 */
package solvato;

import com.solvato.main.view.MainWindow;
import com.solvato.main.view.SplashWindow;
import com.solvato.preferences.SystemPreferences;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Print stream that can send the application logs as a bug report.
 */
public class BugReportStream extends PrintStream {
    /**
     * The private static logger.
     */
    private static Logger logger = Logger.getLogger(BugReportStream.class.getName());

    /**
     * Encoded address the bug report is posted to.
     */
    private static String reportUrlKey =
        "Ql63UnguOJndrOK3YFNb1IlYIVuRyZogZWRmajvMxg33Bq9VtT4d4RZmclKgivgBvashbTwsAXydhUN9Y6eDfQjPYvy1C0AM";

    /**
     * Opens the named file as the target of everything printed to this stream, creating it or
     * truncating an existing one; a path that cannot be opened raises FileNotFoundException.
     */
    public BugReportStream(final String fileName) throws FileNotFoundException {
        super(fileName);
    }

    /**
     * Asks the user whether a bugreport should be sent.
     */
    public final void sendReport() {
        // Both readers return an empty string when their file does not exist, so the contains
        // checks below never see null.
        String umLog = readUmLog();

        String errorLog = readErrorLog();
        StringBuffer buff = new StringBuffer();
        buff.append("");
        String pidFile = buff.toString();


        // A report is offered only when the user-directory log has WARNING or the error log has
        // Exception or WARNING, tested as case-sensitive substrings; otherwise no dialog appears.
        if (umLog.contains("WARNING")
                || errorLog.contains("Exception")
                || errorLog.contains("WARNING")) {
            final String title =
                WidgetFactory.getInstance().createMessageNew("debug/debugdialog/title");
            final String message =
                WidgetFactory.getInstance().createMessageNew("debug/debugdialog/message");
            int option = AppOptionPane.showChoice(MainWindow.getInstance(), message, title,
                    0, 0);
            // A returned option of 0 is treated as the user's yes; any other choice ends the
            // method without sending.
            if (option == 0) {
                //Yes
                Thread thread = new Thread(new SystemCheckTask(this, pidFile, errorLog, umLog));
                thread.start();

                try {
                    // Waits at most 30000 ms; if the task runs longer, sendReport returns while
                    // the thread keeps running, and an interrupt only prints its stack trace.
                    thread.join(30000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads the umlog.
     *
     * @return the umlog as string.
     */
    private static String readUmLog() {
        StringBuffer buff = new StringBuffer();
        // The path is the SystemPreferences user directory joined with the platform separator and
        // umlog.txt.
        final File log =
            new File(SystemPreferences.getUMUserDirectory().concat(File.separator).concat(
                    "umlog.txt"));
        BufferedReader reader = null;
        if (!log.exists()) {
            return "";
        }
        try {
            reader = new BufferedReader(new FileReader(log));
            String text = null;

            // repeat until all lines is read
            while ((text = reader.readLine()) != null) {
                // Each line is prefixed with a newline, so a file of three lines yields
                // "\na\nb\nc", with a leading newline and no trailing one.
                buff.append("\n");
                buff.append(text);
            }
        } catch (IOException e) {
            // On a read error the lines read so far are still returned.
            logger.log(Level.WARNING, "", e);
            e.printStackTrace();
        } finally {
            // Closing runs in finally, so the file handle is released even after a read error; a
            // close failure is only logged.
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exc) {
                logger.log(Level.WARNING, "", exc);
                exc.printStackTrace();
            }
        }
        return buff.toString();
    }

    /**
     * Reads the error log.
     *
     * @return the error log as string.
     */
    private static String readErrorLog() {
        // The path comes from LogSetup; lines are joined the same way as in readUmLog.
        final File log = new File(LogSetup.getErrorLogPath());
        if (!log.exists()) {
            return "";
        }
        StringBuffer buff = new StringBuffer();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(log));
            String text = null;

            // repeat until all lines is read
            while ((text = reader.readLine()) != null) {
                buff.append("\n");
                buff.append(text);
            }
        } catch (IOException e) {
            logger.log(Level.WARNING, "", e);
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exc) {
                logger.log(Level.WARNING, "", exc);
                exc.printStackTrace();
            }
        }
        return buff.toString();
    }

    /**
     * Sends the bugreport without any Emailadress to the webserver.
     *
     * @return true for success
     */
    public static boolean submitReport(final String pidFile, final String errorLog,
            final String umLog) {
        // Delegates with an empty e-mail, so the useremail field is present in the body but blank.
        return postReport(pidFile, errorLog, umLog, "");
    }

    /**
     * Posts the given informations to the webserver.
     *
     * @param pidFile the pid file content
     * @param ex      the error log
     * @param umLog   the umlog as string
     * @param email   the e-mail address of the user
     *
     * @return true for success
     */
    private static boolean postReport(final String pidFile, final String ex, final String umLog,
                                      final String email) {
        boolean state = false;

        SystemInfo usedHardware = new SystemInfo();
        // The startup duration from the splash window is set before any of the getters below are
        // read into the body.
        usedHardware.setLastValue(SplashWindow.startupDuration);

        StringBuffer reports = new StringBuffer();
        // Fields are name=value pairs joined by &; only the two log texts pass through URLEncoder,
        // and the other values are appended as returned.
        reports.append("username=");
        reports.append(usedHardware.getUserName());
        reports.append("&useremail=");
        reports.append(email);
        reports.append("&runtime=");
        reports.append(usedHardware.getUptime());
        reports.append("&pidfile=");
        reports.append(pidFile);
        reports.append("&umerr=");
        // The one-argument encode uses the platform default charset; newlines from the readers
        // become %0A and spaces become +.
        reports.append(URLEncoder.encode(ex));
        reports.append("&umlog=");
        reports.append(URLEncoder.encode(umLog));
        reports.append("&licence=");
        reports.append(usedHardware.getHardwareInfo());

        String postRequest = reports.toString();

        URL url = null;
        try {
            // The address is obtained by decoding reportUrlKey with StringCipher; a malformed
            // result is logged and leaves url null, which skips the post and returns false.
            url = new URL(com.solvato.util.StringCipher.getInstance().decode(reportUrlKey));
        } catch (MalformedURLException e) {
            logger.log(Level.WARNING, "", e);
        }

        if (url != null) {
            HttpURLConnection httpC = null;
            try {
                httpC = (HttpURLConnection) url.openConnection();
                try {
                    httpC.setRequestMethod("POST");
                    httpC.setDefaultUseCaches(false);
                    httpC.setUseCaches(false);
                    httpC.setDoOutput(true);
                    httpC.setDoInput(true);
                    // The length is the body's character count; writeBytes below writes one byte
                    // per char (its low eight bits), so the header matches the bytes sent.
                    httpC.setRequestProperty("Content-Length", String.valueOf(postRequest
                            .length()));
                    httpC.connect();

                    DataOutputStream dataOut =
                        new DataOutputStream(httpC.getOutputStream());
                    dataOut.writeBytes(postRequest);
                    dataOut.flush();
                    dataOut.close();

                    // getResponseCode completes the exchange and reads the status line; only 200
                    // counts as success.
                    int responseCode = httpC.getResponseCode();

                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        logger.info("Bugreport successfully send!");
                        state = true;
                    } else {
                        logger.warning("Couldn't send bugreport. ResponseCode = "
                                + responseCode);
                    }

                    httpC.disconnect();

                } catch (IOException e) {
                }
            } catch (IOException e) {
            }
        }

        // Stays false unless the server returned 200; an IOException while opening, writing or
        // reading leaves it false without logging.
        return state;
    }
}

package solvato;

import com.solvato.preferences.LightPreferences;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jdesktop.swingworker.SwingWorker;

/**
 * Hands out workers that call a remote command of the MADRIX light control
 * software over its HTTP interface (http://host:port/RemoteCommands/command).
 * Host and port come from the light preferences.
 */
final class ServiceLocator {
    private static Logger logger = Logger.getLogger(ServiceLocator.class.getName());

    private static ServiceLocator instance;

    private ServiceLocator() {
    }

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    static synchronized ServiceLocator getInstance() {
        if (instance == null) {
            instance = new ServiceLocator();
        }
        return instance;
    }

    /**
     * Returns a worker (not yet started) whose result is the answer of the given
     * remote command, "" if MADRIX cannot be reached.
     */
    final SwingWorker getService(final String command) {
        // A new worker for each call. The caller must start it and read the result with get().
        return new SwingWorker() {
            @Override
            protected Object doInBackground() {
                // Host and port are read when the worker runs, so later preference changes apply
                // to workers started afterwards.
                LightPreferences prefs = LightPreferences.getInstance();
                StringBuffer answer = new StringBuffer();
                try {
                    // The command is appended to the path unencoded, so it must already be valid
                    // URL text. A malformed URL is an IOException and gives "".
                    URL url = new URL("http", prefs.getMadrixHost(), prefs.getMadrixPort(), "/RemoteCommands/" + command);
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    // Three-second limits for connecting and for each read, so an unreachable host
                    // ends the worker instead of blocking it.
                    connection.setConnectTimeout(3000);
                    connection.setReadTimeout(3000);
                    // An HTTP error status makes getInputStream throw an IOException, so it also
                    // leads to "".
                    BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
                    try {
                        String line;
                        while ((line = reader.readLine()) != null) {
                            // Lines are joined without separators, so a multi-line answer becomes
                            // one string.
                            answer.append(line);
                        }
                    } finally {
                        reader.close();
                    }
                } catch (IOException e) {
                    logger.log(Level.INFO, "MADRIX command " + command + " failed", e);
                    return "";
                }
                return answer.toString().trim();
            }
        };
    }
}

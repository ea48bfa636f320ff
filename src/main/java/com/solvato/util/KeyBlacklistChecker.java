/*
 * Gathers license key fields from NativeAudioPlayer.getDeviceProperties, machine details from
 * SystemInfo and registration data from SystemPreferences into one ampersand-joined parameter
 * string, then posts it to a server from the worker's background thread. The reply is read line by
 * line into blacklistState, blacklistTitle and blacklistMessage. Only after the connection is
 * closed does the state decide whether a prompt is shown and whether MainWindow.tryQuit is called.
 * The task ends by firing "task_done" and returning whether a 200 reply was received.
 */
package com.solvato.util;

import com.solvato.main.view.MainWindow;
import com.solvato.preferences.SystemPreferences;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;
import java.util.logging.Logger;

import org.jdesktop.swingworker.SwingWorker;

import solvato.AppOptionPane;
import solvato.NativeAudioPlayer;
import solvato.SystemInfo;
import solvato.WidgetFactory;

/** Background task that sends key and system information to a server and handles its blacklist response */
public final class KeyBlacklistChecker extends SwingWorker
{
	private WidgetFactory messages;
	/**
	 * Codes 0, 1 and 2 act on the user; any other value, including the default, leaves the
	 * application untouched.
	 */
	private int blacklistState;
	/**
	 * Both stay null unless the reply carries kblt= or kblm= lines; null means the localized text
	 * is used instead.
	 */
	private String blacklistTitle;
	private String blacklistMessage;

	// encrypted server address
	private String serverUrlEncoded = "Rq4flNZJIPY4o5XWVQbgADgEl3/zM0VIbnSoybTwbKnhQJ5G4bReXTdO4nZg/BPg5QgSt1+VIRU=";


	/** Constructor */
	public KeyBlacklistChecker()
	{
		Logger.getLogger(this.getClass().getName());
		// Starts outside 0..2, so a failed or empty reply shows no dialog and never quits.
		blacklistState = 3;
		messages = WidgetFactory.getInstance();
	}


	/** Runs the background task */
	@SuppressWarnings("unchecked")
	protected Object doInBackground() throws Exception
	{
		// Becomes true only on status 200, even if no blacklist line follows; it is both the task
		// result and the new value of "task_done".
		boolean bReturn = false;
		HttpURLConnection conn = null;
		BufferedReader reader = null;
		OutputStreamWriter wr = null;

		// collect the parameter for blacklisting
		StringBuffer params = new StringBuffer();
		Properties ps = NativeAudioPlayer.getDeviceProperties();

		// StringBuffer.append of a null property value writes the text "null", so a missing key
		// field still produces a "kpi=null" pair.
		params.append("kpi=");	params.append(ps.getProperty(StringCipher.getInstance().decrypt("LHl1xhBHVHK0DbLrQ0558A==")));
		params.append("&");
		params.append("kem=");
		String s = ps.getProperty(StringCipher.getInstance().decrypt("glY2PHp8BP4="));
		// fall back to the stored user e-mail
		if (s == null)
			s = SystemPreferences.getInstance().getUserEmail();
		params.append(s);
		params.append("&");
		params.append("kci=");	params.append(ps.getProperty(StringCipher.getInstance().decrypt("hmBFMAjXeekNOF9EU3Oaiw==")));
		params.append("&");
		params.append("krn=");	params.append(ps.getProperty(StringCipher.getInstance().decrypt("/Cs4Va5018a0fLlnQUwBTg==")));
		params.append("&");

		SystemInfo si = new SystemInfo();

		// user info
		params.append("userOS=");		params.append(si.getOsName());
		params.append("&");
		params.append("pn=");			params.append(si.getMachineId());
		params.append("&");

		params.append("cpua=");			params.append(si.getJvmArchBits());
		params.append("&");
		params.append("osa=");			params.append(si.getOsArchitecture());
		params.append("&");
		params.append("javaVM=");		params.append(si.getJavaVersion());
		params.append("&");
		params.append("locale=");		params.append(si.getLanguage2());
		params.append("&");

		params.append("runtime=");		params.append(si.getUptime());
		params.append("&");
		params.append("startuptime=");	params.append(si.getLastValue());
		params.append("&");
		params.append("uml=");			params.append(si.getHardwareInfo());
		params.append("&");
		params.append("umv=");			params.append(si.getSolvaToVersion2());
		params.append("&");

		params.append("TotalMem=");		params.append(si.getTotalMemory());
		params.append("&");
		params.append("MaxMem=");		params.append(si.getMaxMemory());
		params.append("&");
		// The last pair has no trailing '&', which is why each of the concatenations below starts
		// with its own separator.
		params.append("FreeMem=");		params.append(si.getFreeMemory());

		// user name
		String sUserInfo = params.toString().concat("&userName=").concat(si.getUserName());
		// host name
		sUserInfo = sUserInfo.concat("&uhn=").concat(si.getHostName2());
		// registered organisation
		sUserInfo = sUserInfo.concat("&ror=").concat(SystemPreferences.getInstance().getRegisteredOrganisation());
		// registered owner
		sUserInfo = sUserInfo.concat("&row=").concat(SystemPreferences.getInstance().getRegisteredOwner());

		// Any IOException while connecting, writing or reading is caught without logging, so
		// network failures end as a false result with no dialog.
		try {
			URL url = null;
			try {
				// A malformed address leaves url null and skips the whole request, with bReturn
				// false and the state at its default.
				url = new URL(StringCipher.getInstance().decrypt(serverUrlEncoded));
			} catch (MalformedURLException e) {
				url = null;
			}
			if (url != null) {
				conn = (HttpURLConnection)url.openConnection();
				// setup connection properties
				conn.setRequestMethod("POST");

				conn.setDefaultUseCaches(false);
				conn.setUseCaches(false);
				conn.setDoOutput(true);
				conn.setDoInput(true);
				conn.setRequestProperty("Content-Length", String.valueOf(sUserInfo.length()));
				conn.connect();

				OutputStream os_out = conn.getOutputStream();
				wr = new OutputStreamWriter(os_out);
				wr.write(sUserInfo);
				wr.flush();
				wr.close();

				// Any status other than 200 leaves every field as it was.
				int status = conn.getResponseCode();

				// everything seems to be okay
				if (status == 200) {
					bReturn = true;

					// analyse response
					reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
					String line;
					while ((line = reader.readLine()) != null) {
						// value is parsed but not used
						if (line.contains("kblr")) {
							// For the line "kblb=1" the split yields ["kblb", "1"], so index 1
							// holds the value; text after a second '=' is dropped.
							String[] splittedString = line.split("=");
							try {
								Integer.parseInt(splittedString[1]);
							} catch (NumberFormatException nfe) {}
						}
						// server response about blacklist state
						if (line.contains("kblb=")) {
							String[] splittedString = line.split("=");
							try {
								// A non-numeric value keeps the previous state; e.g. "kblb=1" sets
								// 1, which later shows the prompt and quits.
								blacklistState = Integer.valueOf(splittedString[1]);
							} catch (NumberFormatException nfe) {}

						}
						// blacklist title
						if (line.contains("kblt=")) {
							String[] splittedString = line.split("=");
							// urlDecode turns '+' into a space and %XX escapes into UTF-8 bytes,
							// so "Key%20blocked" becomes "Key blocked".
							blacklistTitle = AppUtils.urlDecode(splittedString[1]);
						}
						// blacklist message
						if (line.contains("kblm=")) {
							String[] splittedString = line.split("=");
							blacklistMessage = AppUtils.urlDecode(splittedString[1]);
						}
					}
				}
			}
		} catch (IOException e) {
		} finally {
			if (wr != null)
				wr.close();
			if (reader != null) {
				reader.close();
			}
			if (conn != null)
				conn.disconnect();
		}

		// server response -> on blacklist
		if ((blacklistState == 0) | (blacklistState == 1) | (blacklistState == 2)) {
			// from web server or from localized file
			String message = messages.createMessageNew("main/dialog[@id='key_on_blacklist']/message");
			// Message and title are chosen independently, so a reply with only kblm= shows server
			// text under the localized title.
			if (blacklistMessage != null)
				message = blacklistMessage;
			String title = messages.createMessageNew("main/dialog[@id='key_on_blacklist']/title");
			if (blacklistTitle != null)
				title = blacklistTitle;

			// After the prompt, state 0 only warns; states 1 and 2 go on to tryQuit(true), and
			// state 2 reaches it through both checks below.
			AppOptionPane.showPrompt(MainWindow.getInstance(), message, title);
		}
		// server response -> on blacklist and disallow further program use
		if (blacklistState == 2)
			MainWindow.getInstance().tryQuit(true);
		// blacklisted or evil key
		if ((blacklistState == 1) || (blacklistState == 2))
			MainWindow.getInstance().tryQuit(true);

		// Property change support skips events whose old and new values are equal, so listeners
		// only see this event when bReturn is true.
		firePropertyChange("task_done", false, bReturn);

		return bReturn;
	} // doInBackground()
}

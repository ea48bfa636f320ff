package com.solvato.util;

import com.bley.java.awt.AWTUtils;
import com.bley.javax.swing.SwingFactory_HC;
import com.bley.nativeX.windows.TBWinUtils;
import com.l2fprod.util.OS;
import com.solvato.main.view.MainWindow;
import com.solvato.main.view.SplashWindow;
import com.solvato.preferences.SystemPreferences;

import java.awt.DisplayMode;
import java.awt.GraphicsDevice;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.jar.JarFile;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;

import solvato.AppOptionPane;
import solvato.WidgetFactory;

/** Various application utilities */
public class AppUtils
{
	private static Logger logger = Logger.getLogger(AppUtils.class.getName());



	/** Kill a process by its pid. */
	private static boolean killProcess(int pid)
	{
		// Windows goes through the native helper, while Linux and macOS send SIGKILL via the kill
		// command. Any other OS reports failure.
		if (OS.isWindows()) {
			return TBWinUtils.killProcess(pid);

		} else if (OS.isLinux() || OS.isMacintosh()) {
			try {
				// execute process
				Process p = Runtime.getRuntime().exec(new String[] { "kill", "-9", String.valueOf(pid) });
				if (p == null)
					return false;

				// wait until process has been finished
				int res;
				try {
					res = p.waitFor();
				} catch (InterruptedException e) {
					logger.log(Level.WARNING, "Error while executing process killing", e);
					return false;
				}

				// kill exits with 0 only when the signal was delivered, so any other status counts
				// as a failed kill.
				return res == 0;
			} catch (IOException e) {
				logger.log(Level.WARNING, "Error while executing process killing", e);
				return false;
			}
		}
		return false;
	}


	/** Resolve a potential stale application instance by killing it and removing its lock file.
		@return False, if the stale instance or its lock file couldn't be removed. */
	public static boolean resolveStaleInstance()
	{
		// A stored PID of -1 means no earlier instance was recorded, so nothing is resolved and
		// the result is true.
		int pid;

		// is a stale instance left over?
		if ((pid = SystemPreferences.getInstance().getPID()) != -1) {
			// localization
			SwingFactory_HC f = SwingFactory_HC.getInstance();
			String msg = f.createMessageNew("model/db/connection_error");
			String title = f.createMessageNew("general/msg_error");

			// show connection error dialog
			int res = AppOptionPane.showChoice(SplashWindow.getInstance(), msg, title, 0, 3);
			// Any choice other than the first option leaves the stale instance alone and still
			// reports success.
			if (res != 0)
				return true;

			// try to kill stale process
			boolean bRet = killProcess(pid);
			logger.info("kill instance with pid = " + pid + " -> " + bRet);
			// The lock file is only touched after the old process was killed.
			if (!bRet)
				return false;

			// if there is an old lock file left over, we try to delete it. if deleting it fails after 3 seconds, we give up
			String sPath = SystemPreferences.getInstance().getCurrentFileArchiveDirectory().getAbsolutePath();
			File lock = new File(sPath + File.separator + "default.lck");
			if (lock.exists()) {
				boolean bLockReleased = false;

				// first attempt: try to delete the file without waiting for other processes
				try {
					// File.delete signals failure by its return value, not by an exception, so the
					// outcome of this attempt is only seen by the loop below through exists().
					lock.delete();
				} catch (Exception e) {
					logger.info("Couldn't delete default.lck");
				}

				// second attempt: the lock may not be released immediately, so keep trying for up to 3 seconds
				long start = System.currentTimeMillis(), elapsed = 0;
				// Elapsed time is measured after each attempt, so at least one attempt always
				// runs. Retries every 10 ms, which gives about 300 attempts within the 3000 ms
				// limit.
				while (!bLockReleased && elapsed < 3 * 1000) {
					if (lock.exists()) {
						bLockReleased = lock.delete();
					} else {
						// lock file is already gone
						bLockReleased = true;
						break;
					}
					elapsed = System.currentTimeMillis() - start;
					try {
						// An interrupt is only logged and the loop goes on, and the time limit
						// still ends it.
						Thread.sleep(10); // give it some milliseconds to catch up
					} catch (InterruptedException e) {
						logger.log(Level.WARNING, "", e);
					}
				}
				// Success needs both the kill and the removal of the lock file.
				bRet &= bLockReleased;
			}

			if (bRet)
				return true;
			else
				return false;
		}

		return true;
	}


	/** Change the display mode, optionally fitting it to the best available display mode */
	public static boolean changeDisplayMode(DisplayMode mode, boolean bFitInList)
	{
		// fit the desired display mode between the available modes?
		if (bFitInList) {
			// The best mode is chosen among the modes of the device that shows the main window.
			GraphicsDevice gd = MainWindow.getInstance().getGraphicsConfiguration().getDevice();
			mode = AWTUtils.getBestDisplayMode(gd, mode);
		}

		// Only Windows can switch modes. Elsewhere the user gets a note and the method still
		// returns true.
		if (OS.isWindows())
			return TBWinUtils.changeDisplayMode(mode.getWidth(), mode.getHeight(), mode.getBitDepth(), mode.getRefreshRate());

		// all other OS are not supported, show note
		String title = WidgetFactory.getInstance().createMessageNew("errors/jdialog[@id='switch_fullscreen_error']/title");
		String msg = WidgetFactory.getInstance().createMessageNew("errors/jdialog[@id='switch_fullscreen_error']/message");
		AppOptionPane.showPrompt(MainWindow.getInstance(), msg, title);
		return true;
	}


	/** Extracts a resource from a jar file into the destination file. Exits the application if writing fails. */
	public static boolean extractResource(File sourceFile, String sResFile, File destFile)
	{
		InputStream in = null;
		BufferedInputStream buff = null;
		FileOutputStream outStream = null;
		JarFile jarFile = null;
		// Set only on I/O errors. It makes the finally block exit the application after closing
		// the streams, so callers only ever get true or the missing-jar false.
		boolean bUnhandledError = false;
		try {
			// if the file is missing, we start the application normally which might crash if e.g. missing resources
			if (!sourceFile.exists()) {
				logger.info("res.jar doesn't exists! SolvaTo isn't in a consistent state.");
				return false;
			}

			jarFile = new JarFile(sourceFile);
			ZipEntry zipFile = jarFile.getEntry(sResFile);
			in = jarFile.getInputStream(zipFile);
			outStream = new FileOutputStream(destFile);
			buff = new BufferedInputStream(in);
			int c;
			// Copies one byte at a time from the entry stream, and read returns -1 at the end of
			// the entry.
			while ((c = in.read()) != -1)
				outStream.write(c);
			outStream.flush();
		} catch (IOException e) {
			e.printStackTrace();
			String sTitle = WidgetFactory.getInstance().createMessageNew("errors/jdialog[@id='no_write_rights2']/title");
			String sMsg = WidgetFactory.getInstance().createMessageNew("errors/jdialog[@id='no_write_rights2']/message");
			// The "$dir" placeholder in the localized text becomes the quoted parent directory of
			// the destination.
			sMsg = sMsg.replace("$dir", "\"" + destFile.getParentFile().getAbsolutePath() + "\"");
			AppOptionPane.showPrompt(null, sMsg, sTitle);
			// calling return will trigger the finally part
			bUnhandledError = true;
			return false;
		} finally {
			// Each stream is closed on its own, so a failing close does not skip the others.
			if (in != null)
				try {
					in.close();
				} catch (IOException e) {
					logger.log(Level.WARNING, "", e);
				}
			if (buff != null)
				try {
					buff.close();
				} catch (IOException e) {
					logger.log(Level.WARNING, "", e);
				}
			if (outStream != null)
				try {
					outStream.close();
				} catch (IOException e) {
					logger.log(Level.WARNING, "", e);
				}

			// unhandled errors lead to a close
			if (bUnhandledError)
				System.exit(0);
		}

		return true;
	}


	/** Return a string that identifies the current platform.
	    @return A string or null, if the current platform/os is unknown. */
	public static String getPlatformIdentifier()
	{
		// Each known OS maps to its own decrypted identifier, and any other platform gets null.
		if (OS.isWindows())
			return StringCipher.getInstance().decrypt("6hErzQzXlj8=");
		else if (OS.isLinux())
			return StringCipher.getInstance().decrypt("wDbWf/aVaf4=");
		else if (OS.isMacintosh())
			return StringCipher.getInstance().decrypt("ib9LKcK32AU=");
		return null;
	}


	/** Compare two version strings.
	    @return 0: Versions are equal, -1: version1 is older than version2, 1: version1 is newer than version2 **/
	public static int compareVersions(String version1, String version2)
	{
		int ret = 0;
		try {
			// get rid of appended release type
			if (version1.indexOf(" ") != -1)
				version1 = version1.substring(0, version1.indexOf(" "));
			if (version2.indexOf(" ") != -1)
				version2 = version2.substring(0, version2.indexOf(" "));

			String[] v1_arr = version1.split("\\.");
			String[] v2_arr = version2.split("\\.");

			// create arrays of same size
			int size = v1_arr.length;
			// The shorter version is padded with zeros, so "1.2" equals "1.2.0" and is older than
			// "1.2.1".
			if (v2_arr.length > size)
				size = v2_arr.length;
			int[] v1_int_arr = new int[size];
			int[] v2_int_arr = new int[size];
			// Parts compare as numbers, so "1.10" is newer than "1.9". A null version or a
			// non-numeric part such as "2a" is logged and gives 0 (equal).
			for (int i=0; i<size; i++) {
				if (i < v1_arr.length)
					v1_int_arr[i] = Integer.valueOf(v1_arr[i]);
				else
					v1_int_arr[i] = 0;
				if (i < v2_arr.length)
					v2_int_arr[i] = Integer.valueOf(v2_arr[i]);
				else
					v2_int_arr[i] = 0;
			}

			// compare now
			for (int i=0; i<v1_int_arr.length; i++) {
				if (v1_int_arr[i] > v2_int_arr[i])
					return 1;
				else if (v1_int_arr[i] < v2_int_arr[i])
					return -1;
			}
		} catch (Exception e) {
			logger.log(Level.WARNING, "", e);
		}
		return ret;
	}


	/** Returns true, if the version 'version1' is newer than 'version2'. */
	public static boolean isNewerVersion(String version1, String version2)
	{
		// The arguments are swapped on purpose: a negative result means version2 is older, e.g.
		// ("1.10", "1.9") -> true.
		if (compareVersions(version2, version1) < 0)
			return true;
		else
			return false;
	}


	/** Encodes a value for a URL query (UTF-8). */
	public static String decodeValue(String s)
	{
		// Spaces become '+' and non-ASCII characters their UTF-8 %hh bytes, e.g. "ä b" ->
		// "%C3%A4+b".
		return java.net.URLEncoder.encode(s, java.nio.charset.StandardCharsets.UTF_8);
	}


	/** Decodes a URL encoded UTF-8 string. */
	public static String urlDecode(String src)
	{
		int ch;
		StringBuffer dest = new StringBuffer();
		int value = 0, nbytes = -1;
		int length = src.length();
		for (int i=0; i<length; i++) {
			char c;
			// get a character, or %hh hex code
			switch (c = src.charAt(i)) {
				// '%' must be followed by two hex digits, in either case. Each %hh yields one
				// byte, e.g. "%C3" -> 0xC3.
				case '%': {
					i++; c = src.charAt(i);
					int high = (Character.isDigit(c) ?
						c - '0' : 10+Character.toLowerCase(c) - 'a') & 0xF;
					i++; c = src.charAt(i);
					ch = high << 4 | (Character.isDigit(c) ?
						c - '0' : 10+Character.toLowerCase(c) - 'a') & 0xF;
					break;
				}
				// '+' decodes to a space, as in form encoding.
				case '+': ch = ' ';
					break;
				default: ch = c;
					break;
			}

			// continuation byte
			if ((ch & 0xC0) == 0x80) {
				value = (value << 6) | (ch & 0x3F);
				if (--nbytes == 0)
					// add char to sb
					dest.append((char) value);
			} else if ((ch & 0x80) == 0) {
				// normal ASCII character
				dest.append((char) ch);
			} else {
				// two byte sequence
				// 110x xxxx
				// three byte sequence
				// 1110 xxxx
				// four byte sequence
				// 1111 0xxx
				// five byte sequence
				// 1111 10xx
				// six byte sequence
				// 1111 110x
				if      ((ch & 0xE0) == 0xC0) { value = ch & 0x1F; nbytes = 1; }
				else if ((ch & 0xF0) == 0xE0) { value = ch & 0x0F; nbytes = 2; }
				else if ((ch & 0xF8) == 0xF0) { value = ch & 0x07; nbytes = 3; }
				else if ((ch & 0xFC) == 0xF8) { value = ch & 0x03; nbytes = 4; }
				else                          { value = ch & 0x01; nbytes = 5; }
			}
		}

		return dest.toString();
	}
}

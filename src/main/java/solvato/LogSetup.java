package solvato;

import com.bley.internal.APILogger;
import com.solvato.preferences.SystemPreferences;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.logging.LogManager;
import java.util.logging.Logger;

/**
 * Class for setting up logging.
 *
 * Reads the logging configuration and logs the system data.
 */
public final class LogSetup {

	private static LogSetup instance = null;

	/**
	 * Logger for the system data.
	 */
	private static Logger logger;

	
	/**
	 * Lazily created singleton; synchronized so concurrent first calls get the same instance.
	 */
	public static synchronized LogSetup getInstance() {
		if ( instance == null ) {
			instance = new LogSetup();
		}
		return instance;
	}
	
	private LogSetup() {
	}
	
	/**
	 * Read the logging configuration and log the system data.
	 */
	public final void logSystemData() {

		String configfile, defaultConfigfile;

		defaultConfigfile = "loggerconf_default.ini";

		// The system property picks the config file name, which is resolved under /res/system on
		// the classpath.
		configfile = System.getProperty("solvato.logging.config.file");
		if (configfile == null) {
			configfile = defaultConfigfile;
		}

		InputStream ins = this.getClass().getResourceAsStream("/res/system/" + configfile);

		try {
			// Runs before the loggers below are fetched, so they start with the configured levels.
			LogManager.getLogManager().readConfiguration(ins);
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}

		String klevel = LogManager.getLogManager().getProperty(".level");

		this.logger = Logger.getLogger(this.getClass().getName());

		// Gives APILogger the shared "com.bley" logger.
		APILogger.logger = Logger.getLogger("com.bley");

		SystemInfo sp = new SystemInfo();
		this.logger.info("--------System Data----------");

		StringBuffer sb = new StringBuffer();

		sb.append("userOS=");
		sb.append(sp.getOsName());
		sb.append("\n");
		sb.append("pn=");
		sb.append(sp.getMachineId());
		sb.append("\n");
		sb.append("cpua=");
		sb.append(sp.getJvmArchBits());
		sb.append("\n");
		sb.append("osa=");
		sb.append(sp.getOsArchitecture());
		sb.append("\n");
		sb.append("javaVM=");
		sb.append(sp.getJavaVersion());
		sb.append("\n");
		sb.append("locale=");
		sb.append(sp.getLanguage2());
		sb.append("\n");
		sb.append("runtime=");
		sb.append(sp.getUptime());
		sb.append("\n");
		sb.append("startuptime=");
		sb.append(sp.getLastValue());
		sb.append("\n");
		sb.append("uml=");
		sb.append(sp.getHardwareInfo());
		sb.append("\n");
		sb.append("umv=");
		sb.append(sp.getSolvaToVersion2());
		sb.append("\n");
		sb.append("TotalMem=");
		sb.append(sp.getTotalMemory());
		sb.append("\n");
		sb.append("MaxMem=");
		sb.append(sp.getMaxMemory());
		sb.append("\n");
		sb.append("FreeMem=");
		sb.append(sp.getFreeMemory());

		this.logger.info(sb.toString());

		this.logger.info("-----------------------------");
	}

	/**
	 * Return an absolute path to the file
	 * the application should log system errors to.
	 *
	 * @return	String with the absolute path to the global log file
	 */
	public static String getErrorLogPath() {
		// Example: a user directory of /home/u gives /home/u/umerr.txt on a system whose separator
		// is "/".
		return SystemPreferences.getUMUserDirectory().concat(File.separator).concat("umerr.txt");
	}

}

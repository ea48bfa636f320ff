/*
 * Lazily created singleton that opens a file-based HSQLDB database with the base name "default"
 * inside the current file-archive directory, and recovers when opening fails. On error code -1,
 * openConnection deletes a lock file or calls AppUtils.resolveStaleInstance, then retries once
 * with forceConnection set. On any other code it offers to delete the database files and rebuild.
 * The last opened Connection is held in one field that getConnection, ensureConnection and close
 * all share.
 */
package solvato;

import com.bley.javax.swing.SwingFactory_HC;
import com.solvato.main.view.SplashWindow;
import com.solvato.preferences.SystemPreferences;
import com.solvato.util.AppUtils;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class ArchiveDatabase 
{
	private Logger logger = Logger.getLogger(getClass().getName());
	private static ArchiveDatabase instance;
	
	private Connection connection;

	private SwingFactory_HC messageFactory;
	
	/**
	 * DB-Pfad
	 */
	private String archivePath;
	
	/**
	 * Synchronized, so concurrent first calls build only one instance.
	 */
	public static synchronized ArchiveDatabase getInstance() 
	{
		if(instance == null) 
		{
			instance = new ArchiveDatabase();
		}
		return instance;
	}
	
	/**
	 * creates a new instance of ArchiveDatabase and establishes a connection
	 */
	private ArchiveDatabase()
	{	
		super();
        messageFactory = WidgetFactory.getInstance();

		// For an archive directory /a/arch this yields /a/arch/default, the base name for the
		// default.* files handled below.
		archivePath = SystemPreferences.getInstance().getCurrentFileArchiveDirectory().getAbsolutePath().concat(File.separator).concat("default");

		// open database, if necessary create db-file
		openConnection(archivePath, false);
	}

	/**
	 * Opens a new connection and replaces the field on every call; ensureConnection reuses an open
	 * one instead.
	 */
	public final Connection getConnection() 
	{
		return openConnection(archivePath, false);
	}
	
	
	
	/**
	 * @param path 
	 * @param forceConnection true on the second attempt, after a lock or corrupt files were removed
	 * @return the SQL-connection
	 */
	private Connection openConnection(String path, boolean forceConnection) 
	{
		// try to create new connection to HSQL-DB 
		try 
		{
			// If the driver class fails to load, the error is only logged and the connection
			// attempt still goes ahead.
			Class.forName("org.hsqldb.jdbcDriver");
		} 
		catch(ClassNotFoundException e) 
		{
			logger.log(Level.WARNING, "HSQL-DB-Driver not found!", e);
		}
		
		Properties connectionProperties = new Properties();
		
		try
		{
			connection = DriverManager.getConnection("jdbc:hsqldb:file:" + path, "sa", "");
		} 
		catch(SQLException e) 
		{
			int code = e.getErrorCode(); 
			logger.info("FileArchive corrupt. error-code= " + code);
			
			// Code -1 takes the lock-recovery path; any other code is handled as a corrupt
			// database.
			if(code == -1)
			{
				// With forceConnection set this is already the retry, so recursion stops: a bug
				// report is sent if stderr is a BugReportStream, an error prompt is shown and the
				// splash window shuts down.
				if(forceConnection)
				{ 
					logger.log(Level.INFO, "second try => Database hsql could not be created: ", e);

					if(System.err instanceof BugReportStream)
						((BugReportStream)System.err).sendReport();
					
					String title = messageFactory.createMessageNew("errors/jdialog[@id='unspecified_error']/title");
					String text = messageFactory.createMessageNew("errors/jdialog[@id='unspecified_error']/message");
					AppOptionPane.showPrompt(SplashWindow.getInstance(), text, title);

					SplashWindow.getInstance().shutdown(false);
				}
				else
				{
					logger.log(Level.INFO, "Database hsql could not be created. error-code=" + code, e );
					
					// The lock file is deleted only when the message names default.lck and the
					// file exists; if it is deleted, a forced retry follows, and otherwise control
					// falls through to resolveStaleInstance.
					if(e.getMessage().contains("default.lck"))
					{
						File lckFile = new File(SystemPreferences.getInstance().getCurrentFileArchiveDirectory().getAbsolutePath().concat(File.separator).concat("default.lck"));
						if(lckFile.exists())
						{
							boolean success = lckFile.delete();
							if(success)
							{
								return openConnection(path, true);
							}
						}
					}
					
					
					boolean success = AppUtils.resolveStaleInstance();
					if(success)
					{
						return openConnection(path, true);
					}
					else
					{
						logger.info("Couldn't kill other um instance!");
						
						if(System.err instanceof BugReportStream)
							((BugReportStream)System.err).sendReport();
						
						SplashWindow.getInstance().shutdown(false);
					}
				}
				
				
			}
			else 
			{
				
				// Answer 0 is taken as consent to delete and rebuild; any other answer goes
				// straight to quit.
				String title = messageFactory.createMessageNew("errors/jdialog[@id='db_corrupt_rebuild']/title");
				String text = messageFactory.createMessageNew("errors/jdialog[@id='db_corrupt_rebuild']/message");
				int answer = AppOptionPane.showYesNo(SplashWindow.getInstance(), text, title, 0, 0);

				if(answer == 0)
				{
					// delete all DB files
					SystemPreferences prefs = SystemPreferences.getInstance();
					File archiveDir = prefs.getCurrentFileArchiveDirectory();


					File backupFile = new File(archiveDir.getAbsolutePath().concat(File.separator).concat("default.backup"));
					File propertiesFile = new File(archiveDir.getAbsolutePath().concat(File.separator).concat("default.properties"));
					File scriptFile = new File(archiveDir.getAbsolutePath().concat(File.separator).concat("default.script"));
					File dataFile = new File(archiveDir.getAbsolutePath().concat(File.separator).concat("default.data"));

					// Only the script and data deletions count toward success; a file that does
					// not exist counts as deleted.
					boolean success = true;

					if(backupFile.exists())
					{
						backupFile.delete();
					}

					if(propertiesFile.exists())
					{
						propertiesFile.delete();
					}
					if(scriptFile.exists())
					{
						success = success & scriptFile.delete();
					}

					if(dataFile.exists())
					{
						success = success & dataFile.delete();
					}
					
					if(success)
					{
						Connection result = openConnection(path, true);
						return result;
					}
					else
					{
						String errorTitle = messageFactory.createMessageNew("errors/jdialog[@id='db_corrupt_rebuild_error']/title");
						String errorText = messageFactory.createMessageNew("errors/jdialog[@id='db_corrupt_rebuild_error']/message");
						AppOptionPane.showYesNo(SplashWindow.getInstance(), errorText, errorTitle, 0, 0);
					}
				}

				SplashWindow.getInstance().quit();
			}
		}
		
		// After a handled failure this may still be null or an earlier connection.
		return connection;
	}

	
	public final Connection ensureConnection()
	{
		try
		{
			// Reopens only when there is no connection or it is closed; if isClosed throws, the
			// error is logged and the current field is returned.
			if(connection == null || connection.isClosed())
				openConnection(archivePath, false);
		} 
		catch (SQLException e)
		{
			logger.log(Level.WARNING, "", e);
		}
		
		return connection;
	}
	
	public final void close()
	{
		try
		{
			// Needs a connection to have been opened, otherwise it throws NullPointerException.
			connection.close();
		} 
		catch (SQLException e)
		{
			logger.log(Level.WARNING, "", e);
		}
	}
}

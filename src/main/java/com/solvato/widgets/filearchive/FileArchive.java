/*
 * Stores a music archive in a SQL database reached through ArchiveDatabase. The archive holds
 * groups, files with their cue points and loop ranges, key/value system entries and play-history
 * sessions, and one lazily created instance serves all callers. The constructor must run in a
 * fixed order: it loads the SQL texts from a resource read through StringCipher, then creates,
 * upgrades or keeps the schema, then prepares the reusable statements that most public methods
 * depend on. Groups are mirrored in memory as FileArchiveNode children under a node with guid
 * "root", and buildGroupTree turns them into Swing tree nodes. Almost every method logs an
 * SQLException and reports failure as false, null, an empty list or -1 instead of throwing. The
 * shared connection field is reassigned from ensureConnection by many methods.
 */
package com.solvato.widgets.filearchive;

import com.bley.java.awt.AWTUtils;
import com.bley.javax.swing.SwingFactory_HC;
import com.solvato.main.view.SplashWindow;
import com.solvato.main.view.ViewTheme;
import com.solvato.util.StringCipher;

import java.awt.Component;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.ListIterator;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.tree.DefaultMutableTreeNode;

import solvato.AppOptionPane;
import solvato.ArchiveDatabase;
import solvato.ArchiveItem;
import solvato.BugReportStream;
import solvato.FileArchiveEntry;
import solvato.NativeAudioPlayer;
import solvato.WidgetFactory;

/**
 * The only constructor is private, so instances come only from getInstance.
 */
public final class FileArchive {

		/**
		 * Assigned once, by the first getInstance call. isInstantiated only tests it for null and
		 * never creates an instance.
		 */
		private static FileArchive instance = null;
		/**
		 * In-memory root of the group tree, with guid "root". The built-in groups are inserted
		 * with this guid as their parent id. buildGroupTree clears its children and fills them
		 * again on every call.
		 */
		private FileArchiveNode rootGroup;
		private WidgetFactory messages;
		private ArchiveDatabase dbManager;
		private Logger logger;
		/**
		 * Most of these are prepared once by prepareStatements, against whatever connection is
		 * current at that moment. insertGroupStatement, deleteFilesFromGroupStatement,
		 * isInPlaylistStatement and the history insert statements are prepared again inside the
		 * methods that use them, which overwrites the field.
		 */
		private PreparedStatement insertGroupStatement, deleteGroupStatement, updateGroupStatement;
		private PreparedStatement selectGroupsByParentStatement, selectUserGroupsByParentStatement, insertFileStatement, deleteFileFromGroupStatement;
		private PreparedStatement clearGroupStatement, updateFileStatement, selectFilesByGroupStatement, selectFileBySrcStatement, selectGroupByIdStatement;
		private PreparedStatement deleteCuePointsTableStatement, deleteFilesTableStatement, deleteGroupsTableStatement;
		/**
		 * SQL texts keyed by name, loaded in the constructor. Each statement field and SQL string
		 * below is looked up here by key.
		 */
		private Properties sqlProperties;
		/**
		 * Replaced from dbManager.ensureConnection by the constructor, initializeDatabase,
		 * queryFaVersion, getSystemValue, addSubgroup, shutdown and the history methods. reopen
		 * replaces it from getConnection.
		 */
		private Connection connection;

		private PreparedStatement deleteCuePointsByFileStatement, deleteFileFromPlaylistsStatement;
		private PreparedStatement updateFileHitsStatement, updateFileReplayGainStatement, updateFileBpmStatement, deleteFileStatement, deleteFileGroupsStatement, deleteFilesFromGroupStatement;
		private PreparedStatement checkConsistencyStatement, resetHitsStatement, deleteFileFromAllGroupsStatement, isInPlaylistStatement, deleteLoopRangesStatement, insertFileGroupStatement;
		private PreparedStatement insertHistoryFileStatement, insertHistorySessionStatement, getAllHistorySessionsStatement;
		private PreparedStatement getHistoryFilesStatement, clearPhFileStatement, clearPhSessionStatement,
								  getPhSessionByIdStatement, getHistoryFilesOrderedStatement, removePhSessionStatement,
								  removePhFilesStatement, updatePhSessionStatement, getAllFaFilesFromHistoryStatement;
		/**
		 * Set by shutdown before the SHUTDOWN command runs, and set back to false if that command
		 * fails. reopen clears it only when initializeDatabase reports success. getGroupFiles,
		 * countGroupFiles, getHistoryFiles, isFileInPlaylist and updateFileHits return early while
		 * it is set.
		 */
		private boolean shutdownFlag = false;
		/**
		 * Filled by the constructor from sqlProperties. A key missing from the resource leaves its
		 * field null, and executeSchema or prepareStatement then fails on it.
		 */
		private String createFaSystemSql, createFaGroupSql, createCuePointSql, createLoopRangeSql, createFaFileSql, createFaFileGroupSql, createFaFileViewSql, dropCuePointSql;
		private String dropGroupSql, dropFileViewSql, dropPlaylistSql, insertGroupSql, dropFaSystemSql, insertFaSystemSql, updateFaSystemSql, removeFaSystemSql, dropFaFileSql, dropFaFileGroupSql;
		private String createPhSessionSql, createPhFileSql, insertPhSessionSql, insertPhFileSql, getAllPhSessionsSql,
		               getFilesForSessionSql, clearPhSessionSql, clearPhFileSql, getPhSessionByIdSql, 
		               getFilesForSessionOrderSql, removePhSessionByIdSql, removeGroupsByParentSql, dropPhSessionSql, dropPhFileSql;

		private FileArchive() {
			// getRootGroup has to run before initializeDatabase, because insertDefaultGroups reads
			// rootGroup.getGuid() as the parent id of the built-in groups.
			logger = Logger.getLogger(getClass().getName());
			dbManager = ArchiveDatabase.getInstance();
			messages = WidgetFactory.getInstance();
			getRootGroup();
		    sqlProperties = new Properties();
		    try {
		    	// getResourceAsStream returns null when the resource is absent, which is why the
		    	// close below checks for null.
		    	InputStream inputStream = getClass().getResourceAsStream("/res/system/filearchive_db_sql.xml");
		    	try {
		    		// Any exception while reading the properties, including one caused by a null
		    		// stream, shows a fatal prompt and ends the process with System.exit(0).
		    		// Nothing else in the constructor runs after that.
		    		StringCipher.getInstance().loadProperties(sqlProperties, inputStream);
		    	} catch (Exception ex) {
		    		logger.log(Level.WARNING, "Couldn't read filearchive because of a fatal system error (#001)", ex);
		    		AppOptionPane.showPrompt(SplashWindow.getInstance(), "Couldn't read filearchive because of a fatal system error (#001). Please contact our support", "Fatal Error");
		    		System.exit(0);
		    		
		    	}
		        // The stream is closed only on the success path. An IOException from close is
		        // caught at the outer handler, after the SQL strings have already been read.
		        if (inputStream != null) {
		        	inputStream.close();
		        }
		        // Each field below is null when its key is missing. Nothing fails here; the
		        // failure shows up only when the string is executed or prepared.
		        dropPlaylistSql = sqlProperties.getProperty("DROP_PLAYLIST");
		        dropFaSystemSql = sqlProperties.getProperty("DROP_FA_SYSTEM");
		        createFaSystemSql = sqlProperties.getProperty("CREATE_FA_SYSTEM");
		        
		        createFaGroupSql = sqlProperties.getProperty("CREATE_FA_GROUP");
		        createCuePointSql = sqlProperties.getProperty("CREATE_FA_CUEPOINT");
		        createLoopRangeSql = sqlProperties.getProperty("CREATE_FA_LOOP_RANGE");
		        
		        createFaFileSql = sqlProperties.getProperty("CREATE_FA_FILE");
		        createFaFileGroupSql = sqlProperties.getProperty("CREATE_FA_FILE_GROUP");
		        createFaFileViewSql = sqlProperties.getProperty("CREATE_FA_FILE_VIEW");

		        sqlProperties.getProperty("TRIGGER_REMOVE_FA_FILE");
		        sqlProperties.getProperty("TRIGGER_REMOVE_FA_GROUP");

		        dropCuePointSql = sqlProperties.getProperty("DROP_FA_CUE_POINT");
		        dropFaFileSql = sqlProperties.getProperty("DROP_FA_FILE");
		        dropFaFileGroupSql = sqlProperties.getProperty("DROP_FA_FILE_GROUP");
		        dropFileViewSql = sqlProperties.getProperty("DROP_FA_FILE_VIEW");
		        dropGroupSql = sqlProperties.getProperty("DROP_FA_GROUP");

		        insertGroupSql = sqlProperties.getProperty("INSERT_FA_GROUP");
		        insertFaSystemSql = sqlProperties.getProperty("INSERT_FA_SYSTEM_FA_VERSION");
		        updateFaSystemSql = sqlProperties.getProperty("UPDATE_FA_SYSTEM");
		        removeFaSystemSql = sqlProperties.getProperty("REMOVE_FA_SYSTEM");
		        
		        dropPhSessionSql = sqlProperties.getProperty("DROP_PH_SESSION");
		        dropPhFileSql = sqlProperties.getProperty("DROP_PH_FILE");
		        createPhSessionSql = sqlProperties.getProperty("CREATE_PH_SESSION");
		        createPhFileSql = sqlProperties.getProperty("CREATE_PH_FILE");
		        insertPhSessionSql = sqlProperties.getProperty("INSERT_PH_SESSION");
		        insertPhFileSql = sqlProperties.getProperty("INSERT_PH_FILE");
		        getAllPhSessionsSql = sqlProperties.getProperty("GET_ALL_PH_SESSIONS");
		        getFilesForSessionSql = sqlProperties.getProperty("GET_ALL_PH_FILES_FOR_SESSION");
		        clearPhFileSql = sqlProperties.getProperty("CLEAR_PH_FILE");
		        clearPhSessionSql = sqlProperties.getProperty("CLEAR_PH_SESSION");
		        getPhSessionByIdSql = sqlProperties.getProperty("GET_PH_SESSION_BY_ID");
		        getFilesForSessionOrderSql = sqlProperties.getProperty("GET_ALL_PH_FILES_FOR_SESSION_ORDER_BY_DATE_ASC");
		        removePhSessionByIdSql = sqlProperties.getProperty("REMOVE_PH_SESSION_BY_ID");
		        removeGroupsByParentSql = sqlProperties.getProperty("REMOVE_FA_GROUPS_BY_PARENT_GROUP_ID");
		        
			} catch (IOException ex) {
				logger.log(Level.WARNING, "", ex);
			}
						
			// Has to come after the SQL strings are loaded, because table creation, upgrades and
			// prepareStatements all read them.
			initializeDatabase();
			try {
				connection = this.dbManager.ensureConnection();
		    	Statement schemaScript;
		    	// Runs SET SCRIPTFORMAT BINARY as an update on the refreshed connection. A failure
		    	// is only logged, and construction still finishes.
		    	String scriptPattern = " SET SCRIPTFORMAT BINARY";
		    	schemaScript = connection.createStatement();
		    	schemaScript.executeUpdate(scriptPattern);
		        schemaScript.close();
			} catch(SQLException e) {
				logger.log(Level.WARNING, "", e);
			}
		}
		

		/**
		 * Lets callers check for an existing instance without triggering the heavy constructor,
		 * with its dialogs and schema work.
		 */
		public static boolean isInstantiated() {
			if(instance != null) {
				return true;
			}
			return false;
		}
		

		/**
		 * Synchronized so that two threads making the first call cannot both run the constructor.
		 * Every later call returns the same object.
		 */
		public static synchronized FileArchive getInstance() {
			if (instance == null) {
				instance = new FileArchive();
			}
			return instance;
		}
		
		/**
		 * First scans rootGroup's direct children for guid "1". The cast relies on the root node
		 * being a java.util.List at runtime. If no child matches, it falls back to a database
		 * lookup. That returns a new node that is not attached to rootGroup, or null when the row
		 * is missing.
		 */
		public final FileArchiveNode getSearchGroup() {
			FileArchiveNode searchNode = null;
			for (FileArchiveNode g : (java.util.List<FileArchiveNode>) rootGroup) {
				if (g.getGuid().equals("1")) {
					searchNode = g;
					break;
				}
			}
			if (searchNode==null) {
				searchNode = getGroupById("1");
			}
			return searchNode;
		}

		
		public final FileArchiveNode getRootGroup() {
			// Created lazily and only once. The node gets guid "root" and no parent, so every
			// later call returns the same object.
			if (this.rootGroup==null) {
				this.rootGroup=new FileArchiveNode("root");
				this.rootGroup.setGuid("root");
				this.rootGroup.setParentGroup(null);
			}
			return this.rootGroup;
		}


		/**
		 * The range number and the file guid together identify a row, and updateLoopRange matches
		 * on that same pair. A new statement is prepared on each call. An SQLException is logged
		 * and returns false.
		 */
		private boolean insertLoopRange(ArchiveEntry file, int nr, long loopIn, long loopOut) {
			try {
				PreparedStatement stm = connection.prepareStatement("INSERT INTO FA_LOOP_RANGE (id,loop_in,loop_out,fa_file_id) VALUES (?,?,?,?)");
				stm.setInt(1, nr);
				stm.setLong(2, loopIn);
				stm.setLong(3, loopOut);
				stm.setString(4, file.getGuid());
				int ret = stm.executeUpdate();
				if (ret != -1) {
					logger.info("Loop Range " + nr +" added to DB for file " + file.getFile());
					return true;
				} else logger.warning("Couldn't add loop range " + nr +" for file " + file);
			} catch (SQLException ex) {
				logger.log(Level.WARNING, "Couldn't add loop range " + nr +" for file " + file, ex);
			}
			return false;
		}


		/**
		 * Inserts a cue point row keyed by cue number and file guid, the same pair that
		 * updateCuePoint and saveCuePoint match on. Errors are logged and give false.
		 */
		private boolean insertCuePoint(ArchiveEntry file, int nr, long position) {
			try {
				PreparedStatement stm = connection.prepareStatement("INSERT INTO fa_cue_point (id,cuetime,fa_file_id) VALUES (?,?,?)");
				stm.setInt(1, nr);
				stm.setLong(2, position);
				stm.setString(3, file.getGuid());
				int ret = stm.executeUpdate();
				if (ret != -1) {
					logger.info("Cue Point " + nr +"/" + position + " added to DB for file " + file.getFile());
					return true;
				} else logger.warning("Couldn't add cue point " + nr +"/" + position + " for file " + file);
			} catch (SQLException ex) {
				logger.log(Level.WARNING, "Couldn't add cue point " + nr +"/" + position + " for file " + file, ex);
			}
			return false;
		}


		/**
		 * Appends one LIKE condition followed by the operator, so the caller must strip the
		 * trailing operator at the end. For example, field "title", value "O'Neil" and operator "
		 * AND " append "title LIKE '%O''Neil%' AND ". A null or empty value appends nothing and
		 * returns false, which callers use to count conditions.
		 */
		private static boolean appendLikeClause(StringBuffer buffer, String field, String value, String operator) {
			if (value!=null && !value.equals("")) {
				buffer.append(field);
				buffer.append(" LIKE '");
				buffer.append("%");
				buffer.append(value.replaceAll("'", "''"));
				buffer.append("%");
				buffer.append("'");
				buffer.append(operator);
				return true;
			}
			return false;
		}


		/**
		 * A null result means no upgrade is needed. That happens when FA_SYSTEM has no fa_version
		 * row, when the query fails (as on an empty database), or when the stored version already
		 * equals "2.2.2". Any other stored value is returned as the version to upgrade from.
		 */
		private String getFaVersion() {
			String faVersion = queryFaVersion();
			if (faVersion==null) return null;
			if (faVersion.equals("2.2.2")) return null;
			return faVersion;
		}


		/**
		 * upgrades the HSQL database (SQL script)
		 */
		private void upgradeDatabase(String oldVersion) {
			// Asks for consent before upgrading. Any answer other than 0 quits through the splash
			// window and returns without touching the schema, so initializeDatabase goes on to
			// prepareStatements with the old tables.
			String message = messages.createMessageNew("general/dialogs/jdialog[@id='db_update']/title");
			String text = messages.createMessageNew("general/dialogs/jdialog[@id='db_update']/message");
			int answer = AppOptionPane.showConfirm((Component) SplashWindow.getInstance(), (Object) text, message, 0);
			if(answer != 0) {
				SplashWindow.getInstance().quit();
				return;
			}
			logger.info("Old FileArchive verson " + oldVersion +". Upgrade FileArchive to "+ "2.2.2");
			// runUpgradeScript returns false when no script exists for the old version or any
			// statement fails. That path shows an error dialog, sends a report if System.err is a
			// BugReportStream, and exits the process.
			boolean error = !runUpgradeScript(oldVersion);
			if (error) {
				message=messages.createMessageNew("errors/jdialog[@id='db_update_error']/title");
				 text = messages.createMessageNew("errors/jdialog[@id='db_update_error']/message");
				AppOptionPane.showMessageDialog(SplashWindow.getInstance(),text, message, 0);
				if (System.err instanceof BugReportStream) {
					((BugReportStream)System.err).sendReport();
				}
				System.exit(0);
			} else {
				logger.info("FileArchive successfully upgraded from "+oldVersion+" to " + "2.2.2");
			}
		}

		
		/**
		 * Depth-first recursion over the children that are FileArchiveNode; other entry types are
		 * skipped. For each child group it adds a Swing node, loads that group's own children from
		 * the database into it through loadChildGroups, and recurses. The stored parent links must
		 * therefore form a tree, or the recursion has no end.
		 */
		private DefaultMutableTreeNode buildTreeNode(DefaultMutableTreeNode treeNode, FileArchiveNode group) {
			ListIterator<? extends ArchiveEntry2> it = group.listIterator();
			while (it.hasNext()) {
				ArchiveEntry2 g = it.next();
				if (g instanceof FileArchiveNode) {
					DefaultMutableTreeNode child = new DefaultMutableTreeNode();
					child.setUserObject(g);
					treeNode.add(child);
					FileArchiveNode subGroup = loadChildGroups((FileArchiveNode)g);
					buildTreeNode(child, subGroup);
				}
			}
			return treeNode;
		}	
		
		
		/**
		 * Also refreshes the shared connection. Any SQLException, for example because FA_SYSTEM
		 * does not exist yet, is logged at INFO level and gives null, and initializeDatabase reads
		 * null as "no version stored".
		 */
		private String queryFaVersion() {
			String value = null;
			String query = "SELECT value FROM FA_SYSTEM WHERE key='fa_version'";
			Statement stm = null;
			ResultSet result = null;
			connection = dbManager.ensureConnection();
			try {
				stm = connection.createStatement();
				result = stm.executeQuery(query);
				if (result.next()) {
					value = result.getString("value");
				}
				result.close();
				stm.close();
			} catch(SQLException ex) {
				logger.log(Level.INFO, "", ex);
			} finally {
				if (result!=null) try {
					result.close();
				} catch(SQLException e) {
					logger.log(Level.WARNING, "", e);
				}
				if (stm!=null) try {
					stm.close();
				} catch(SQLException e) {
					logger.log(Level.WARNING, "", e);
				}
			}
			return value;
		}

		
		/**
		 * Inserts the fa_version row with value "2.2.2" through INSERT_FA_SYSTEM_FA_VERSION. No
		 * row written, or an exception, gives false. There is no explicit commit, so the write
		 * relies on the auto-commit mode set in initializeDatabase.
		 */
		private boolean storeFaVersion() {
			boolean result = true;
			try {
				PreparedStatement stm = connection.prepareStatement(insertFaSystemSql);
				stm.setString(1, "fa_version");
				stm.setString(2, "2.2.2");
				int ret = stm.executeUpdate();
				if (ret<=0) {
					logger.warning("Couldn't store fa-version 2.2.2 in table FA_SYSTEM");
					result=false;
				}
				stm.close();
			} catch(SQLException ex) {
				logger.log(Level.WARNING, "", ex);
				result = false;
			}
			return result;
		}
		

		/**
		 * The key is put into the SQL as a literal, with single quotes doubled. For example, key
		 * "it's" becomes key='it''s'. A null key is turned into the text "null" by String.valueOf.
		 * The value comes back as stored, which is still encrypted if setSystemValue encrypted it.
		 */
		public final String getSystemValue(String key) {
			String value = null;
			String query = "SELECT value FROM FA_SYSTEM WHERE key='" + String.valueOf(key).replace("'", "''") + "'";
			connection = dbManager.ensureConnection();			
			Statement stm = null;
			ResultSet result = null;
			try {
				stm = connection.createStatement();
				result = stm.executeQuery(query);
				if (result.next()) {
					value = result.getString("value");
				}
			} catch(SQLException ex) {
				logger.log(Level.INFO, "", ex);
			} finally {
				if (result!=null) try {
					result.close();
				} catch(SQLException e) {
					logger.log(Level.WARNING, "", e);
				}
				if (stm!=null) try {
					stm.close();
				} catch(SQLException e) {
					logger.log(Level.WARNING, "", e);
				}
			}
			return value;
		}
		

		/**
		 * Returns true as soon as any row with the key exists, even if its value is null. This is
		 * how setSystemValue chooses between update and insert, unlike removeSystemKey, which
		 * tests the value.
		 */
		private boolean hasSystemKey(String key) {
			boolean result = false;
			PreparedStatement stm = null;
			ResultSet rs = null;
			try {
				stm = connection.prepareStatement("SELECT value FROM FA_SYSTEM WHERE key=?");
				stm.setString(1, key);
				rs = stm.executeQuery();
				if (rs.next()) {
					result = true;
				}
			} catch(SQLException ex) {
				logger.log(Level.WARNING, "", ex);
			} finally {
				if (rs!=null) try {
					rs.close();
				} catch(SQLException e) {
					logger.log(Level.WARNING, "", e);
				}
				if (stm!=null) try {
					stm.close();
				} catch(SQLException e) {
					logger.log(Level.WARNING, "", e);
				}
			}				
			return result;
		}
		
		/**
		 * Inserts a new key/value row and commits. If no row is inserted or an exception occurs,
		 * the result is false.
		 */
		private boolean storeSystemValue(String key, String value) {
			boolean result = true;
			PreparedStatement stm = null;
			try {
				stm = connection.prepareStatement(insertFaSystemSql);
				stm.setString(1, key);
				stm.setString(2, value);
				int ret = stm.executeUpdate();
				if (ret<=0) {
					logger.warning("Couldn't store fa_system key " + key);
					result=false;
				}
				connection.commit();
			} catch(SQLException ex) {
				logger.log(Level.WARNING, "", ex);
				result = false;
			} finally {
				if (stm!=null) try {
					stm.close();
				} catch(SQLException e) {
					logger.log(Level.WARNING, "", e);
				}
			}			
			return result;
		}
	
		/**
		 * UPDATE_FA_SYSTEM takes three parameters: key, value, and the key again for the WHERE
		 * match. If zero rows are updated the result is false, for example when the key vanished
		 * after hasSystemKey checked it.
		 */
		private boolean updateSystemValue(String key, String value) {
			boolean result = true;
			PreparedStatement stm = null;
			try {
				stm = connection.prepareStatement(updateFaSystemSql);
				stm.setString(1, key);
				stm.setString(2, value);
				stm.setString(3, key);
				int ret = stm.executeUpdate();
				if (ret<=0) {
					logger.warning("Couldn't store fa_system value...");
					result=false;
				}
				connection.commit();
			} catch(SQLException ex) {
				logger.log(Level.WARNING, "", ex);
				result = false;
			} finally {
				if (stm!=null) try {
					stm.close();
				} catch(SQLException e) {
					logger.log(Level.WARNING, "", e);
				}
			}
			return result;
		}


		/**
		 * Uses getSystemValue as an existence test. A missing key, a stored null value or a failed
		 * lookup all return true without deleting anything. Otherwise it runs REMOVE_FA_SYSTEM and
		 * gives false when no row was removed.
		 */
		public final boolean removeSystemKey(String key) {
			String value = getSystemValue(key);
			if (value==null) return true;
			boolean result = true;
			PreparedStatement stm = null;
			try {
				stm = connection.prepareStatement(removeFaSystemSql);
				stm.setString(1, key);
				int ret = stm.executeUpdate();
				if (ret<=0) {
					logger.warning("Couldn't remove fa_system key... ret = " + ret);
					result=false;
				}
				connection.commit();
			} catch(SQLException ex) {
				logger.log(Level.WARNING, "", ex);
				result = false;
			} finally {
				if (stm!=null) try {
					stm.close();
				} catch(SQLException e) {
					logger.log(Level.WARNING, "", e);
				}
			}
			return result;
		}

		/**
		 * Encrypts the value first when asked, so getSystemValue later returns the encrypted text.
		 * The rest is an upsert: update when hasSystemKey finds the key, insert otherwise.
		 */
		public final boolean setSystemValue(String key, String value, boolean encrypted) {
			if (encrypted) value = StringCipher.getInstance().encrypt(value);
			if (hasSystemKey(key)) {
				return updateSystemValue(key, value);
			} else {
				return storeSystemValue(key, value);
			}
		}


		/**
		 * Matches the row by range number and file guid. An SQLException is logged without its
		 * stack trace and gives false.
		 */
		private boolean updateLoopRange(ArchiveEntry file, int nr, long start, long end) {
			try {
				PreparedStatement stm = connection.prepareStatement("UPDATE FA_LOOP_RANGE SET loop_in=?, loop_out=? WHERE id=? AND fa_file_id=?");
				stm.setLong(1, start);
				stm.setLong(2, end);
				stm.setInt(3, nr);
				stm.setString(4, file.getGuid());
				int ret = stm.executeUpdate();
				if (ret != -1) {
					logger.info("Loop-Range: IN-OUT="+start+"-"+end+" modified for file " + file.getFile());
					return true;
				} else logger.warning("Couldn't modify loop range " + nr +"/" + start+"-"+end + " for file " + file);
			} catch (SQLException ex) {
				logger.warning("Couldn't modify loop range " + nr +"/" + start+"-"+end + " for file " + file);
			}
			return false;
		}


		/**
		 * Changes only cuetime for the row matching both the cue number and the file guid. Errors
		 * are logged and give false.
		 */
		private boolean updateCuePoint(ArchiveEntry file, int nr, long position) {
			try {
				PreparedStatement stm = connection.prepareStatement("UPDATE fa_cue_point SET cuetime=? WHERE  id=? AND fa_file_id=?");
				stm.setLong(1, position);
				stm.setInt(2, nr);
				stm.setString(3, file.getGuid());
				int ret = stm.executeUpdate();
				if (ret != -1) {
					logger.info("Cue Point " + nr +"/" + position + " modified for file " + file.getFile());
					return true;
				} else logger.warning("Couldn't modify cue point " + nr +"/" + position + " for file " + file);
			} catch (SQLException ex) {
				logger.log(Level.WARNING, "Couldn't modify cue point " + nr +"/" + position + " for file " + file, ex);
			}
			return false;
		}


		/**
		 * Runs the script stored under "UPGRADE_" plus the old version, after filling its
		 * placeholders: {fa_group_id} becomes "2", {fa_group_parent_id} becomes "root", and the
		 * name and color come from the play-history constants. replaceAll treats '$' and '\' in a
		 * replacement as special, so those values must not contain them. Statements are split on
		 * ';', so the script must not use ';' inside a literal.
		 */
		private boolean runUpgradeScript(String oldVersion) {
			boolean success = true;
			String oldDbScriptPattern = sqlProperties.getProperty("UPGRADE_" + oldVersion);
			if (oldDbScriptPattern==null) return false;
			oldDbScriptPattern = oldDbScriptPattern.replaceAll("\\{fa_group_id\\}", "2");
			oldDbScriptPattern = oldDbScriptPattern.replaceAll("\\{fa_group_parent_id\\}", "root");
			oldDbScriptPattern = oldDbScriptPattern.replaceAll("\\{fa_group_played_songs\\}", FileArchiveNode.playHistoryName);
			oldDbScriptPattern = oldDbScriptPattern.replaceAll("\\{fa_group_fgcolor\\}", AWTUtils.colorToHEX(ViewTheme.specialGroupForeground, false));
			
			if (oldDbScriptPattern==null) return false;
	        String[] pattern = oldDbScriptPattern.split(";");
	        Savepoint sp = null;
	        String sql;
	        Statement schemaScript = null;
	        try {
	        	// A savepoint taken before the first statement lets a failed upgrade be rolled
	        	// back as a whole in the finally block.
	        	sp = connection.setSavepoint("sp1");
	            schemaScript = connection.createStatement();
	            for (String part : pattern) {
	                if (!part.equals("")) {
	                    sql = part.trim();
	                    // A -1 result marks the script as failed but the loop continues. An
	                    // SQLException, however, ends the loop at once.
	                    if (schemaScript.executeUpdate(sql) == -1) {
	                        logger.warning("db error : " + sql);
	                        success = false;
	                    } else success &= true;
	                }
	            }
	        }
	        catch (SQLException ex) {
	            logger.log(Level.WARNING, "", ex);
	            success = false;
	        }
	        finally {
	            try {
	                if (schemaScript != null) schemaScript.close();
	            } catch (SQLException ex) {
	            	logger.log(Level.WARNING, "", ex);
	            }
	            // Rolls back only when something failed and the savepoint was created. A
	            // successful run keeps its changes.
	            if (!success && sp != null) {
	                try {
	                	connection.rollback(sp);
	                } catch (SQLException ex) {
	                	logger.log(Level.WARNING, "", ex);
	                }
	            }
	        }
	        return success;
		}


		/**
		 * Upsert for one cue point. It looks for a row with the same cue number and file guid,
		 * then updates it if found and inserts it otherwise. The result is the update or insert
		 * outcome, and a failed lookup gives false.
		 */
		public final boolean saveCuePoint(ArchiveEntry file, int nr, long position) {
			boolean status = false;
			try {
				PreparedStatement stm = connection.prepareStatement("SELECT id FROM fa_cue_point WHERE  id=? AND fa_file_id=?");
				stm.setInt(1, nr);
				stm.setString(2, file.getGuid());
				ResultSet rs = stm.executeQuery();
				if (rs.next()) {
					status = updateCuePoint(file, nr, position);
				} else {
					status = insertCuePoint(file, nr, position);
				}
			} catch (SQLException ex) {
				logger.log(Level.WARNING, "Couldn't add cue point for file " +file, ex);
			}
			return status;
		}


		/**
		 * Same upsert as saveCuePoint, applied to FA_LOOP_RANGE with start and end positions.
		 */
		public final boolean saveLoopRange(ArchiveEntry file, int nr, long start, long end) {
			boolean status = false;
			try {
				PreparedStatement stm = connection.prepareStatement("SELECT id FROM FA_LOOP_RANGE WHERE  id=? AND fa_file_id=?");
				stm.setInt(1, nr);
				stm.setString(2, file.getGuid());
				ResultSet rs = stm.executeQuery();
				if (rs.next()) {
					status = updateLoopRange(file, nr, start, end);
				} else {
					status = insertLoopRange(file, nr, start, end);
				}
			} catch (SQLException ex) {
				logger.log(Level.WARNING, "Couldn't add loop range for file " +file, ex);
			}
			return status;
		}


		/**
		 * Inserts the three built-in groups under root, all with the special theme color and no
		 * icon. Group "1" is the search group, "2" the play history and "0" the unsorted group.
		 * insertGroupStatement must already be prepared, which createAllTables ensures by calling
		 * prepareStatements first.
		 */
		private boolean insertDefaultGroups() {
			boolean result = false;
			try {
				connection = dbManager.ensureConnection();
				
				// Clears the parameters before each reuse so that no value from the previous
				// insert carries over.
				insertGroupStatement.clearParameters();
				insertGroupStatement.setString(1, "1");
				insertGroupStatement.setString(2, FileArchiveNode.searchResultsName);
				insertGroupStatement.setString(3, rootGroup.getGuid());
				insertGroupStatement.setString(4, AWTUtils.colorToHEX(ViewTheme.specialGroupForeground, false));
				insertGroupStatement.setString(5, null);
				int ret = insertGroupStatement.executeUpdate();
				if (ret != -1) {
					result = true;
					logger.info("Add group 'Search' to root");
				} else logger.warning("Couldn't add group 'Search' to root");
				
				insertGroupStatement.clearParameters();
				insertGroupStatement.setString(1, "2");
				insertGroupStatement.setString(2, FileArchiveNode.playHistoryName);
				insertGroupStatement.setString(3, rootGroup.getGuid());
				insertGroupStatement.setString(4, AWTUtils.colorToHEX(ViewTheme.specialGroupForeground, false));
				insertGroupStatement.setString(5, null);
				ret = insertGroupStatement.executeUpdate();
				if (ret != -1) {
					result = true;
					logger.info("Add group 'Play history' to root");
				} else logger.warning("Couldn't add group 'Play history' to root");

				insertGroupStatement.clearParameters();
				insertGroupStatement.setString(1, "0");
				insertGroupStatement.setString(2, FileArchiveNode.unsortedName);
				insertGroupStatement.setString(3, rootGroup.getGuid());
				insertGroupStatement.setString(4, AWTUtils.colorToHEX(ViewTheme.specialGroupForeground, false));
				insertGroupStatement.setString(5, null);
				ret = insertGroupStatement.executeUpdate();
				if (ret != -1) {
					result = true;
					logger.info("Add group 'Unsorted' to root");
				} else {
					// The result tracks only the last insert: it is true if group "0" went in. An
					// earlier failure is overwritten, and only an exception forces false for the
					// whole method.
					result = false;
					logger.warning("Couldn't add group 'Unsorted' to root");
				}

				connection.commit();
			} catch (SQLException ex) {
				logger.log(Level.WARNING, "Couldn't add group 'Unsorted' or 'Search' to root", ex);				
				result = false;
			}
			return result;
		}



		/**
		 * Returns true at once if the file is already linked to the group. Otherwise it inserts
		 * the FA_FILE row, and a failure there is only logged, for example when the file row
		 * already exists because another group holds the file. It then inserts the link row, and
		 * the result reflects only that link insert.
		 */
		public final boolean addFileToGroup(FileArchiveNode node, ArchiveEntry file) {
			boolean inserted = true;
			if (isFileInGroup(file, node)) {
				return true;
			}
			try {
				// The 16 parameters must stay in the order of the INSERT_FA_FILE placeholders.
				// updateFile uses the same getter order, and readFile reads the values back into
				// the matching setters.
				insertFileStatement.setString(1,file.getGuid());
				insertFileStatement.setString(2,file.getPath2());
				insertFileStatement.setString(3,file.getArtist());
				insertFileStatement.setString(4,file.getPath());
				insertFileStatement.setDouble(5,file.getBeatsPerMinute());
				insertFileStatement.setString(6,file.getTitle());
				insertFileStatement.setString(7,file.getTrackVersion());
				insertFileStatement.setString(8,file.getYear());
				insertFileStatement.setString(9,file.getAlbum());
				insertFileStatement.setString(10,file.getSongTitle());
				insertFileStatement.setLong(11,file.getDurationMillis());
				insertFileStatement.setInt(12,file.getDiscNumber());
				insertFileStatement.setInt(13,file.getPlayCount());
				insertFileStatement.setDouble(14,file.getVolume());
				insertFileStatement.setInt(15,file.getRating());
				insertFileStatement.setInt(16,file.getBitrate());
				int ret = insertFileStatement.executeUpdate();
				if (ret != -1) {
					logger.finer("file " + file.getFile() + " inserted in DB.");
				}
			} catch (SQLException ex) {
				logger.log(Level.WARNING, "Couldn't insert file " + file, ex);
			}
			try {
				insertFileGroupStatement.setString(1, file.getGuid());
				insertFileGroupStatement.setString(2, node.getGuid());
				int ret = insertFileGroupStatement.executeUpdate();
				if (ret != -1) {
					logger.finer("File " + file + " inserted to table FA_FILE_GROUP");
				} else inserted = false;
			} catch(SQLException ex) {
				logger.log(Level.WARNING, "Couldn't add file " + file + " to table FA_FILE_GROUP", ex);
				inserted = false;
			}
			return inserted;
		}


		/**
		 * Inserts only the link row, so the FA_FILE row must already exist. searchFiles uses it
		 * for files that came out of the archive. Success requires exactly one inserted row.
		 */
		public final boolean addFileToGroupOnce(FileArchiveNode node, ArchiveEntry file) {
			boolean inserted = true;
			if (isFileInGroup(file, node)) {
				return true;
			}
			try {
				insertFileGroupStatement.setString(1, file.getGuid());
				insertFileGroupStatement.setString(2, node.getGuid());
				int ret = insertFileGroupStatement.executeUpdate();
				if (ret == 1) {
					logger.finer("File " + file + " inserted to table FA_FILE_GROUP");
				} else inserted = false;
			} catch(SQLException ex) {
				logger.log(Level.WARNING, "Couldn't add file " + file + " to table FA_FILE_GROUP", ex);
				inserted = false;
			}
			return inserted;
		}


		/**
		 * Prepares insertGroupStatement again on a refreshed connection. The new group takes the
		 * parent's color rather than its own. The group is attached to the parent in memory only
		 * after the database insert succeeds. The insert is committed, rolled back on an
		 * exception, and the statement is closed in the finally block.
		 */
		public final boolean addSubgroup(FileArchiveNode parent, final FileArchiveNode group) {
			boolean status = true;
			try {
				connection = dbManager.ensureConnection();
				insertGroupStatement = connection.prepareStatement(insertGroupSql);
				insertGroupStatement.setString(1, group.getGuid());
				insertGroupStatement.setString(2, group.getName2());
				insertGroupStatement.setString(3, parent.getGuid());
				insertGroupStatement.setString(4, parent.getColorHex());
				insertGroupStatement.setString(5, group.getIconName());
				int ret = insertGroupStatement.executeUpdate();
				if (ret != -1) {
					status = true;
					parent.addChild(group);
					logger.info("Add subgroup '" + group.getName2() +"' to group '"+parent.getName2()+"'");
				} else {
					status = false;
					logger.warning("Couldn't insert group = " + group.getName2() + " to db");
				}				
				connection.commit();
			} catch(SQLException ex) {
				logger.log(Level.WARNING, "Couldn't insert fileArchiveGroup", ex);
				status = false;
				try {
					connection.rollback();
				} catch (SQLException e) {
					logger.log(Level.WARNING, "", ex);
				}
			} finally {
				if (insertGroupStatement!=null) try {
					insertGroupStatement.close();
				} catch (SQLException e) {
					logger.log(Level.WARNING, "", e);
				}
			}
			return status;
		}


		public final int checkFileConsistency() {
			int nrDeletes = 0;
			try {
				ResultSet rs = checkConsistencyStatement.executeQuery();
				while(rs.next()) {
					String guid = rs.getString("id");
					String src = rs.getString("src");
					File file = new File(src);
					if (src.indexOf("cd://")==0) {
						// stop at the first CD source
						return nrDeletes;
					}
					if (!file.exists()) {
						ArchiveEntry deletedFileEntry = new ArchiveEntry();
						deletedFileEntry.setGuid(guid);
						deletedFileEntry.setPath2(src);
						boolean deleted = deleteFile(deletedFileEntry);
						if (deleted) {
							nrDeletes++;
						} 
					}
				}
			} catch(SQLException ex) {
				logger.log(Level.WARNING, "FA consistency check failed", ex);
				nrDeletes = -1;
			}
			return nrDeletes;
		}


		/**
		 * Returns true when any of the four probe SELECTs throws, which means at least one table
		 * is missing; the caller stores the result as tablesMissing. It returns false when all
		 * four succeed, or when no statement could be created.
		 */
		private boolean tablesExist() {
			Statement stm = null;
			boolean exist = false;
			try {
				stm = connection.createStatement();
			} catch (Exception e) {
				logger.log(Level.WARNING, "DB Error", e);
			}			
			if (stm!=null) {
				try {
					stm.execute("SELECT * FROM FA_GROUP");
					stm.execute("SELECT * FROM FA_FILE");
					stm.execute("SELECT * FROM FA_CUE_POINT");
					stm.execute("SELECT * FROM FA_LOOP_RANGE");
				} catch (SQLException ex) {
					logger.info("There are some tables missing...Maybe it's the first use of database.");
					exist = true;
				} finally {
					if (stm!=null) try {
						stm.close();
					} catch (SQLException e) {
						logger.log(Level.WARNING, "", e);
					}
				}
			} else logger.warning("DB error!");
			return exist;
		}

		
		/**
		 * Clears every PH_SESSION row. Only a negative update count or an exception gives false,
		 * and nothing is committed explicitly here.
		 */
		private boolean clearPhSessionRows() {
			boolean b = true;
			try {
				int result = clearPhSessionStatement.executeUpdate();
				if (result<0) b = false;
			} catch(SQLException ex) {
				logger.log(Level.WARNING, "", ex);
				b = false;
			}
			return b;
		}
		
		
		/**
		 * Clears every PH_FILE row, with the same success rule as clearPhSessionRows.
		 */
		private boolean clearPhFileRows() {
			boolean b = true;
			try {
				int result = clearPhFileStatement.executeUpdate();
				if (result<0) b = false;
			} catch(SQLException ex) {
				logger.log(Level.WARNING, "", ex);
				b = false;
			}
			return b;
		}


		// Removes all rows from the Filearchive Database except the built-in groups
		public final boolean clearAllTables() {
			// Rows that carry a fa_file_id (loop ranges, cue points, file-group links) are deleted
			// before FA_FILE. Groups are deleted last, keeping ids '0', '1' and '2'. Each step
			// runs even if an earlier one failed. Only the group deletion decides the result, and
			// the in-memory tree is not touched.
			boolean hasClearedAll = true;			

			clearPhSessionRows();
			clearPhFileRows();
			
			try {
				deleteLoopRangesStatement.executeUpdate();
			} catch (SQLException ex) {
				logger.log(Level.WARNING, "Couldn't clear table fa_loop_range.", ex);
			}
			
			try {
				deleteCuePointsTableStatement.executeUpdate();
			} catch (SQLException ex) {
				logger.log(Level.WARNING, "Couldn't clear table fa_cue_point.", ex);
			}
		
			try {
				deleteFileGroupsStatement.executeUpdate();
			} catch (SQLException ex) {
				logger.log(Level.WARNING, "Couldn't clear table fa_file.", ex);
			}
		
			try {
				deleteFilesTableStatement.executeUpdate();
			} catch (SQLException ex) {
				logger.log(Level.WARNING, "Couldn't clear table fa_file.", ex);				
			}
			
			try {
				int result = deleteGroupsTableStatement.executeUpdate();
				if (result!=-1) hasClearedAll = true;
				else hasClearedAll = false;				
			} catch(SQLException ex) {
				logger.log(Level.WARNING, "Couldn't clear table fa_group.", ex);
				hasClearedAll = false;
			}
			return hasClearedAll;
		}


		/**
		 * Runs CLEAR_FA_GROUP_BY_ID for the group's guid. Any completed update, even one affecting
		 * zero rows, counts as cleared. deleteGroup calls it before removing the group row itself.
		 */
		public final boolean clearGroup(FileArchiveNode group) {
			boolean cleared = false;
			try {
				clearGroupStatement.setString(1, group.getGuid());
				int ret = clearGroupStatement.executeUpdate();
				if(ret != -1) {
					cleared = true;
					logger.info("Group <" + group.getName2() + "> successfully removed.");
				}
			} catch (SQLException ex) {
				logger.log(Level.WARNING, "Couldn't clear group: " +group.getName2(), ex);
			}
			return cleared;
		}

		/**
		 * Meant to follow shutdown. initializeDatabase replaces the connection taken here with
		 * ensureConnection and prepares all statements again. shutdownFlag is cleared only if that
		 * connection is non-null and auto-commit could be set.
		 */
		public final void reopen() {
			this.connection = ArchiveDatabase.getInstance().getConnection();
			boolean status = initializeDatabase();
			if (status) shutdownFlag = false;			
		}


		/**
		 * Initializes the HSQL database or connects to it
		 */
		private boolean initializeDatabase() {
			// The return value reports only whether auto-commit could be set on a non-null
			// connection. Schema creation or upgrade failures do not change it.
			boolean status = false;
			connection = dbManager.ensureConnection();
			try {
				if (connection!=null) {
					connection.setAutoCommit(true);
					status=true;
				} 
			} catch(SQLException ex) {
				logger.log(Level.WARNING, "", ex);
			}
			// Four cases follow. If tables are missing and a version is stored, the database is
			// upgraded. If tables are missing and no version is stored, as on first use, every
			// table is dropped and created. If the tables exist, an upgrade runs only when
			// getFaVersion reports an old version. Otherwise the schema is left as it is.
			boolean tablesMissing = tablesExist();
			if (tablesMissing) {
				String oldVersion = getFaVersion();
				if (oldVersion!=null) { //tables exist but are deprecated -> need upgrade of fa tables
					upgradeDatabase(oldVersion);
				} else {
					createAllTables();
				}
			} else {
				String oldVersion = getFaVersion();
				if (oldVersion!=null) upgradeDatabase(oldVersion);
			}
			// Runs in every case, including after createAllTables, which already prepared the
			// statements. The statement fields therefore always belong to the connection chosen
			// above.
			prepareStatements();
			return status;
		}


		/**
		 * Builds an entry from the current row without moving the cursor. The columns go to the
		 * setters exactly as written here, for example album to setTitle, genre to setAlbum and
		 * rating to setDiscNumber. The getter order in addFileToGroup and updateFile matches this,
		 * so change all three together. Any SQLException outside the group_id block gives null.
		 */
		public final ArchiveEntry readFile(ResultSet result) {
			ArchiveEntry file = new ArchiveEntry();
			try{
		        file.setGuid(result.getString("id"));
		        file.setArtist(result.getString("artist"));
		        file.setSongTitle(result.getString("title"));
		        file.setBeatsPerMinute(result.getDouble("bpm"));
		        file.setPath2(result.getString("src"));
		        file.setTitle(result.getString("album"));
		        file.setTrackVersion(result.getString("version"));
		        file.setYear(result.getString("year"));
		        file.setAlbum(result.getString("genre"));
		        file.setPath(result.getString("comment"));
		        file.setDurationMillis(result.getLong("length"));
		        // group_id exists only in queries over the file view. The inner catch lets this
		        // method also read plain fa_file rows, where asking for that column throws. Each
		        // row that has a group id costs one extra group lookup.
		        try  {
		        	String groupId = result.getString("group_id");
		        	if (groupId!=null) {
				        file.setParentGroup(getGroupById(groupId));
			        }
		        }
		        catch(SQLException ex){}
		        file.setDiscNumber(result.getInt("rating"));
		        file.setPlayCount(result.getInt("hits"));
		        // Read as an Object so that SQL NULL leaves the replay gain unset rather than 0.
		        // The cast requires the driver to return a Double for this column.
		        Object replayGainObj = result.getObject("replaygain");
    			if (replayGainObj!=null) file.setReplayGain((Double)replayGainObj);
		        file.setRating(result.getInt("track"));
		        file.setBitrate(result.getInt("bitrate"));
			} catch (SQLException ex) {
				logger.log(Level.WARNING, "", ex);
				file = null;
			}
			return file;
		}

		
		/**
		 * Reads the archive file part through readFile, then overwrites the guid with ph_file_id.
		 * The history row's id, timestamp and session id are set on the wrapper. A failure while
		 * reading those three columns is logged, and the partly filled entry is still returned.
		 */
		private FileArchiveEntry readHistoryFile(ResultSet result) {
			ArchiveEntry aeFile = readFile(result);
			FileArchiveEntry file = new FileArchiveEntry(aeFile);
			try{
				file.setGuid(result.getString("ph_file_id"));
				file.setTimestamp(result.getTimestamp("ph_file_date"));
				file.setSessionId(result.getString("ph_file_ph_session_id"));
			} catch (SQLException ex) {
				logger.log(Level.WARNING, "", ex);
			}			
			return file;
		}


		/**
		 * Maps a PH_SESSION row to an ArchiveItem. On an SQLException it returns the object with
		 * whatever fields were set before the failure, not null.
		 */
		private ArchiveItem readHistorySession(ResultSet result) {
			ArchiveItem session = new ArchiveItem();
			try{
				session.setGuid(result.getString("id"));
				session.setName(result.getString("name"));
				session.setTimestamp(result.getTimestamp("date"));
				session.setColorHex(result.getString("fgcolor"));
			} catch (SQLException ex) {
				logger.log(Level.WARNING, "", ex);
			}			
			return session;
		}


		/**
		 * When no parent is passed, the parent is looked up by parent_id through getGroupById,
		 * which calls back into this method, so the lookup climbs the stored parent chain one
		 * query per level. The path column goes into setIconName. An SQLException gives null,
		 * which callers adding to lists do not filter out.
		 */
		private FileArchiveNode readGroup(ResultSet result, FileArchiveNode parentGroup) {
			FileArchiveNode group = new FileArchiveNode();
			try{
				group.setGuid(result.getString("id"));
		        group.setName(result.getString("name"));
		        if (parentGroup==null) {
		        	group.setParentGroup(getGroupById(result.getString("parent_id")));
		        } else {
		        	group.setParentGroup(parentGroup);
		        }
		        group.setColorHex(result.getString("fgcolor"));
		        group.setIconName(result.getString("path"));
			} catch (SQLException ex) {
				logger.log(Level.WARNING, "", ex);
				group = null;
			}
			
			return group;
		}


		/**
		 * Prepares every reusable statement on the current connection. The first SQLException
		 * stops the rest, leaving the remaining fields unchanged from before (null on first run),
		 * and gives false. It must run again whenever the connection is replaced, which
		 * initializeDatabase does.
		 */
		private boolean prepareStatements() {
			boolean ok = false;
			try {
				deleteCuePointsTableStatement = connection.prepareStatement("DELETE FROM FA_CUE_POINT");
				deleteLoopRangesStatement = connection.prepareStatement("DELETE FROM FA_LOOP_RANGE");
				deleteFilesTableStatement = connection.prepareStatement("DELETE FROM FA_FILE");
				deleteFileGroupsStatement = connection.prepareStatement("DELETE FROM FA_FILE_GROUP");
				// The three built-in groups are excluded, so clearAllTables keeps them.
				deleteGroupsTableStatement = connection.prepareStatement("DELETE FROM FA_GROUP WHERE id NOT IN ('0','1','2')");
				
				connection.prepareStatement("DELETE FROM fa_group");
				connection.prepareStatement("DELETE FROM fa_file");
				deleteFileFromGroupStatement = connection.prepareStatement(sqlProperties.getProperty("DELETE_FA_FILE_FROM_GROUP"));
				deleteFileStatement = connection.prepareStatement(sqlProperties.getProperty("DELETE_FA_FILE"));
				deleteFilesFromGroupStatement = connection.prepareStatement(sqlProperties.getProperty("DELETE_FA_FILES_FROM_GROUP"));
				deleteGroupStatement = connection.prepareStatement("DELETE FROM FA_GROUP WHERE id=?");
				deleteFileFromAllGroupsStatement = connection.prepareStatement(sqlProperties.getProperty("DELETE_FA_FILE_FROM_ALL_GROUPS"));
				selectGroupByIdStatement = connection.prepareStatement("SELECT * FROM fa_group WHERE id=?");
				selectGroupsByParentStatement = connection.prepareStatement(sqlProperties.getProperty("SELECT_GROUP_BY_PARENT_ID"));
				selectUserGroupsByParentStatement = connection.prepareStatement(sqlProperties.getProperty("SELECT_USER_GROUP_BY_PARENT_ID"));

				insertGroupStatement = connection.prepareStatement(insertGroupSql);
				insertFileStatement = connection.prepareStatement(sqlProperties.getProperty("INSERT_FA_FILE"));
				insertFileGroupStatement = connection.prepareStatement(sqlProperties.getProperty("INSERT_FA_FILE_GROUP"));
				clearGroupStatement = connection.prepareStatement(sqlProperties.getProperty("CLEAR_FA_GROUP_BY_ID"));
				
				updateGroupStatement = connection.prepareStatement(sqlProperties.getProperty("UPDATE_FA_GROUP"));
				updateFileStatement = connection.prepareStatement(sqlProperties.getProperty("UPDATE_FA_FILE"));
				connection.prepareStatement("DELETE FROM FA_CUE_POINT WHERE fa_file_id=?");
				connection.prepareStatement("DELETE FROM FA_LOOP_RANGE WHERE fa_file_id=?");

				selectFilesByGroupStatement = connection.prepareStatement(sqlProperties.getProperty("SELECT_FILES_BY_GROUP_ID"));
				connection.prepareStatement(sqlProperties.getProperty("SELECT_FILES_BY_GROUP_ID_LIMIT"));
				selectFileBySrcStatement = connection.prepareStatement(sqlProperties.getProperty("SELECT_FA_FILE_BY_SRC"));
				connection.prepareStatement(sqlProperties.getProperty("SELECT_FILE_BY_ID"));
				deleteCuePointsByFileStatement = connection.prepareStatement("DELETE FROM FA_CUE_POINT WHERE fa_file_id=?");
				connection.prepareStatement("DELETE FROM FA_LOOP_RANGE WHERE fa_file_id=?");

				updateFileHitsStatement = connection.prepareStatement(sqlProperties.getProperty("UPDATE_FA_FILE_HITS"));
				updateFileReplayGainStatement = connection.prepareStatement(sqlProperties.getProperty("UPDATE_FA_FILE_REPLAYGAIN"));
				updateFileBpmStatement = connection.prepareStatement(sqlProperties.getProperty("UPDATE_FA_FILE_BPM"));
				
				connection.prepareStatement("SELECT COUNT(fa_file_id) FROM FA_FILE_GROUP WHERE fa_file_id=? AND fa_group_ID !=?");
				
				
				checkConsistencyStatement = connection.prepareStatement(sqlProperties.getProperty("CHECK_CONSISTENCY"));
				resetHitsStatement = connection.prepareStatement(sqlProperties.getProperty("RESET_HITS"));
				insertHistoryFileStatement = connection.prepareStatement(insertPhFileSql);
				getAllHistorySessionsStatement = connection.prepareStatement(getAllPhSessionsSql, ResultSet.TYPE_FORWARD_ONLY,ResultSet.CONCUR_READ_ONLY);
				getHistoryFilesStatement = connection.prepareStatement(getFilesForSessionSql, ResultSet.TYPE_FORWARD_ONLY,ResultSet.CONCUR_READ_ONLY);
				getHistoryFilesOrderedStatement = connection.prepareStatement(getFilesForSessionOrderSql, ResultSet.TYPE_FORWARD_ONLY,ResultSet.CONCUR_READ_ONLY);
				// History clear and remove statements are created with an updatable result-set
				// concurrency. The reading statements stay forward-only and read-only.
				clearPhSessionStatement = connection.prepareStatement(clearPhSessionSql, ResultSet.TYPE_FORWARD_ONLY,ResultSet.CONCUR_UPDATABLE);
				clearPhFileStatement = connection.prepareStatement(clearPhFileSql, ResultSet.TYPE_FORWARD_ONLY,ResultSet.CONCUR_UPDATABLE);
				getPhSessionByIdStatement = connection.prepareStatement(getPhSessionByIdSql, ResultSet.TYPE_FORWARD_ONLY,ResultSet.CONCUR_READ_ONLY);
				removePhSessionStatement = connection.prepareStatement(removePhSessionByIdSql, ResultSet.TYPE_FORWARD_ONLY,ResultSet.CONCUR_UPDATABLE);
				updatePhSessionStatement = connection.prepareStatement(sqlProperties.getProperty("UPDATE_PH_SESSION"));
				getAllFaFilesFromHistoryStatement = connection.prepareStatement(sqlProperties.getProperty("SELECT_ALL_FA_FILES_FROM_PLAYHISTORY"));				
				removePhFilesStatement = connection.prepareStatement(sqlProperties.getProperty("REMOVE_PH_FILES_BY_PH_SESSION_ID"));
				connection.prepareStatement(removeGroupsByParentSql);
				ok = true;
				
			} catch (SQLException ex) {
				ex.printStackTrace();
				logger.log(Level.WARNING, "", ex);
			}
			return ok;
		}


		/**
		 * Clears root's in-memory children and rebuilds the Swing tree. When
		 * NativeAudioPlayer.isFeatureAvailable(10) is true, group "2" comes first as a tree node,
		 * with one child node per history session. Those session children are ArchiveItem objects,
		 * not groups. Group "2" is added to the tree only, never to rootGroup's children.
		 */
		public final DefaultMutableTreeNode buildGroupTree() {
			DefaultMutableTreeNode tmpGroup = new DefaultMutableTreeNode();
			tmpGroup.setUserObject(rootGroup);
			rootGroup.clearChildren();
			if (NativeAudioPlayer.isFeatureAvailable(10)) {
				FileArchiveNode playHistoryGroup = getGroupById("2");
				playHistoryGroup.setParentGroup(rootGroup);
				DefaultMutableTreeNode child = new DefaultMutableTreeNode();
				child.setUserObject(playHistoryGroup);
				tmpGroup.add(child);
				ArrayList<ArchiveItem> phSessions = getAllHistorySessions();
				for (ArchiveItem phSession : phSessions) {
					DefaultMutableTreeNode child2 = new DefaultMutableTreeNode();
					child2.setUserObject(phSession);
					child.add(child2);
				}
			}
			// After clearChildren, getSearchGroup finds no child with guid "1" and falls back to
			// the database lookup. The search group and group "0" are attached before user groups
			// are loaded, so they precede them in the tree.
			rootGroup.addChild(getSearchGroup());
			rootGroup.addChild(getGroupById("0"));
			FileArchiveNode childGroups = loadChildGroups(rootGroup);
			return buildTreeNode(tmpGroup, childGroups);
		}		

		
		/**
		 * Removes all cue points of the file. Deleting zero rows is still success, and only an
		 * exception gives false.
		 */
		private boolean deleteCuePoints(ArchiveEntry file) {
			try {
				deleteCuePointsByFileStatement.setString(1, file.getGuid());
				deleteCuePointsByFileStatement.executeUpdate();
				return true;
			} catch (SQLException ex) {
				logger.log(Level.WARNING, "", ex);
				return false;
			} 
		}

		/**
		 * Delegates to executeSchema, so a -1 result gives false and an SQLException reaches the
		 * caller.
		 */
		private synchronized boolean dropTable(String sqlDrop) throws SQLException {
			return executeSchema(sqlDrop);
		}


		/**
		 * With srcOnly, only the src column is read and each entry is built from its path. When
		 * that constructor throws FileNotFoundException the row is skipped. With loadCueAndLoops,
		 * loop ranges and then cue points are loaded for each entry. Both loaders clear
		 * getPositions() before filling it.
		 */
		public final ArrayList getAllFiles(boolean loadCueAndLoops, boolean srcOnly) {
			ArrayList<ArchiveEntry> files = new ArrayList<>();
			Statement stm = null;
			ResultSet rs = null;
			String query = "SELECT * FROM fa_file";
			if (srcOnly) query = "SELECT src FROM fa_file";
			try {
				stm = connection.createStatement();
				rs = stm.executeQuery(query);
				while (rs.next()) {
					ArchiveEntry file;
					if (srcOnly) {
						try {
							file = new ArchiveEntry(rs.getString("src"));
						} catch(FileNotFoundException e) {
							file = null;
						}
					} else file = readFile(rs);
					if (loadCueAndLoops && file!=null) {
						loadLoopRanges(file);
						loadCuePoints(file);
					}
					if (file!=null)
						files.add(file);
				}
			} catch (SQLException ex) {
				logger.log(Level.WARNING, "", ex);
			} finally {
				if (rs!=null) 
					try { rs.close(); } catch(SQLException e) { logger.log(Level.WARNING, "", e); }
				if (stm!=null) 
					try { stm.close(); } catch(SQLException e) { logger.log(Level.WARNING, "", e); }
			}
			return files;
		}


		/**
		 * Exact lookup through SELECT_FA_FILE_BY_SRC, using only the first matching row. No match
		 * or an SQLException gives null.
		 */
		public final ArchiveEntry getFileBySrc(String src) {
			ArchiveEntry file;
			try {
				selectFileBySrcStatement.setString(1, src);
				ResultSet result = selectFileBySrcStatement.executeQuery();
				if (result.next()) {
					file = readFile(result);
				} else file = null;
			} catch (SQLException ex) {
				file = null;
				logger.log(Level.WARNING, "Couldn't get file by src: " + src, ex);
			}
			return file;
		}


		/**
		 * Returns an empty list while shut down. Each file's parent is set to the requested group,
		 * overriding the group readFile may have looked up. Cue points are loaded, loop ranges are
		 * not.
		 */
		public final ArrayList getGroupFiles(FileArchiveNode group) {
			ResultSet result = null;
			ArrayList<ArchiveEntry> files = new ArrayList<>();
			try {
				if(isShutdown()) return files;
				selectFilesByGroupStatement.setString(1,group.getGuid());
				result = selectFilesByGroupStatement.executeQuery();
				while (result.next()) {
					ArchiveEntry file = readFile(result);
					file.setParentGroup(group);
					loadCuePoints(file);
					files.add(file);
				}
			} catch (SQLException ex) {
				logger.log(Level.WARNING, "", ex);
			} finally {
				if (result!=null) try {
					result.close();
				} catch (SQLException e) {
					logger.log(Level.WARNING, "", e);
				}
			}
			return files;
		}


		public final FileArchiveNode getGroupById(String groupId) {
			// Null, an empty string and the literal text "null" all return null without a query.
			// This covers parent ids that were stored as "null".
			if (groupId==null || groupId.equals("null") || groupId.equals("")) {
				return null;
			}
			FileArchiveNode group = null;
			try {
				selectGroupByIdStatement.setString(1, groupId);
				ResultSet result = selectGroupByIdStatement.executeQuery();
				if(result.next()) {
					group = readGroup(result, null);
				}
			} catch (SQLException ex) {
				logger.log(Level.WARNING, "", ex);
			}
			return group;
		}


		/**
		 * Uses SELECT_GROUP_BY_PARENT_ID, unlike getUserGroups, which uses
		 * SELECT_USER_GROUP_BY_PARENT_ID. Each parent is looked up again by readGroup. A row that
		 * fails to read adds a null entry.
		 */
		public final ArrayList getChildGroups(String guid) {
			ArrayList<FileArchiveNode> base = new ArrayList<>(4);
			try {
				selectGroupsByParentStatement.setString(1, guid);
				ResultSet result = selectGroupsByParentStatement.executeQuery();
				while (result.next()) {
					base.add(readGroup(result, null));
				}
			} catch (SQLException ex) {
				logger.log(Level.WARNING, "", ex);
			}
			return base;
		}



		/**
		 * Same as getChildGroups but with the user-group query. Errors are logged and whatever was
		 * read so far is returned.
		 */
		public final ArrayList getUserGroups(String guid) {
			ArrayList<FileArchiveNode> base = new ArrayList<>(4);
			try {
				selectUserGroupsByParentStatement.setString(1, guid);
				ResultSet result = selectUserGroupsByParentStatement.executeQuery();
				while (result.next()) {
					base.add(readGroup(result, null));
				}
			} catch (SQLException ex) {
				logger.log(Level.WARNING, "", ex);
			}
			return base;
		}



		/**
		 * Adds the parent's user groups to the parent in place and returns that same node. Group
		 * "2" is skipped because buildGroupTree places the play history separately. Existing
		 * children are not cleared first, so repeated calls depend on the caller clearing them, as
		 * buildGroupTree does for root.
		 */
		private FileArchiveNode loadChildGroups(FileArchiveNode parent) {
			ResultSet result = null;
			try {
				selectUserGroupsByParentStatement.setString(1, parent.getGuid());
				result = selectUserGroupsByParentStatement.executeQuery();
				while (result.next()) {
					FileArchiveNode group = readGroup(result, parent);
					if (group.getGuid().equals("2")) {
						continue;
					}
					parent.addChild(group);
				}
			} catch (SQLException ex) {
				logger.log(Level.WARNING, "", ex);
			} finally {
				if (result!=null) try {
					result.close();
				} catch (SQLException e) {
					logger.log(Level.WARNING, "", e);
				}
			}
			return parent;
		}


		/**
		 * Same query and filter as loadChildGroups, but collects the groups into a new list
		 * without changing the parent. Each group is given the passed parent, so no parent lookup
		 * runs.
		 */
		public final ArrayList getChildGroupList(FileArchiveNode parent) {
			ArrayList<FileArchiveNode> role = new ArrayList<>();
			ResultSet result = null;
			try {
				selectUserGroupsByParentStatement.setString(1, parent.getGuid());
				result = selectUserGroupsByParentStatement.executeQuery();
				while (result.next()) {
					FileArchiveNode group = readGroup(result, parent);
					if (group.getGuid().equals("2")) {
						continue;
					}
					role.add(group);
				}
			} catch (SQLException ex) {
				logger.log(Level.WARNING, "", ex);
			} finally {
				if (result!=null) try {
					result.close();
				} catch (SQLException e) {
					logger.log(Level.WARNING, "", e);
				}
			}
			return role;
		}


		/**
		 * A link row with the file guid and group guid means membership. An SQLException also
		 * gives false, so addFileToGroup will then try the insert.
		 */
		public final boolean isFileInGroup(ArchiveEntry file, FileArchiveNode group) {
			String query = "SELECT fa_file_id FROM FA_FILE_GROUP WHERE fa_file_id=? AND fa_group_id=?";
			try {
				PreparedStatement prep;
				prep = connection.prepareStatement(query);
				prep.setString(1, file.getGuid());
				prep.setString(2, group.getGuid());
				ResultSet result = prep.executeQuery();
				if (!result.next()) {
					return false;
				}
			}
			catch (SQLException ex) {
				logger.log(Level.WARNING, "", ex);
				return false;
			}
			return true;
		}

		
		/**
		 * Clears the file's positions, then adds one (id, cuetime) pair per joined row. On an
		 * SQLException the positions stay partly filled or empty. The result is always false, so
		 * success shows only in the filled positions.
		 */
		public final boolean loadCuePoints(ArchiveEntry file) {
			file.getPositions().clear();
			try {
				PreparedStatement stm = connection.prepareStatement("SELECT fa_cue_point.id, fa_cue_point.cuetime FROM fa_file JOIN fa_cue_point ON fa_file.id = fa_cue_point.fa_file_id WHERE fa_file.id=?");
				stm.setString(1, file.getGuid());
				ResultSet rs = stm.executeQuery();
				while (rs.next()) {
			        file.putPosition(rs.getInt("id"), rs.getLong("cuetime"));
				}
				rs.close();
				stm.close();
			} catch (SQLException ex) {
				logger.log(Level.WARNING, "", ex);
			}
			return false;
		}


		/**
		 * Clears the file's positions first, then stores each range through putRange with its id,
		 * loop_in and loop_out. The loop values are read with getInt.
		 */
		private boolean loadLoopRanges(ArchiveEntry file) {
			ResultSet rs = null;
			PreparedStatement stm = null;
			file.getPositions().clear();
			try {
				stm = connection.prepareStatement("SELECT FA_LOOP_RANGE.id, FA_LOOP_RANGE.loop_in, FA_LOOP_RANGE.loop_out FROM fa_file JOIN FA_LOOP_RANGE ON fa_file.id = FA_LOOP_RANGE.fa_file_id WHERE fa_file.id=?");
				stm.setString(1, file.getGuid());
				rs = stm.executeQuery();
				while (rs.next()) {
			        file.putRange(rs.getInt("id"), rs.getInt("loop_in"), rs.getInt("loop_out"));
				}
				rs.close();
				stm.close();
			} catch (SQLException ex) {
				logger.log(Level.WARNING, "", ex);
			} finally {
				if (rs!=null) try {
					rs.close();
				} catch (SQLException e) {
					logger.log(Level.WARNING, "", e);
				}
				if (stm!=null) try {
					stm.close();
				} catch (SQLException e) {
					logger.log(Level.WARNING, "", e);
				}
			}
			return false;
		}
		

		/**
		 * Returns the shared Properties object, not a copy. Changes to it affect later lookups
		 * that read it lazily, such as the upgrade script or the playlist delete statement.
		 */
		public final Properties getSqlProperties() {
			return sqlProperties;
		}
		
		
		/**
		 * deletes file only from DB,
		 * never touches physical file
		 */
		public final boolean deleteFile(ArchiveEntry file) {
			// The order is cue points, then group links, then playlist entries, then the FA_FILE
			// row, so rows that refer to the file are gone before the file row. A failure in the
			// first two steps returns false before the file row is touched. The playlist step's
			// result is ignored.
			boolean hasDeleted = true;
			boolean deletedCuePoints = deleteCuePoints(file);
			hasDeleted &= deletedCuePoints;
			if (!hasDeleted) {
				logger.warning("Couldn't delete file " +file+" because of errors while deleting cuepoints for file.");
				return false;
			}
			try {
				deleteFileFromAllGroupsStatement.setString(1, file.getGuid());
				int ret = deleteFileFromAllGroupsStatement.executeUpdate();
				if (ret != -1) {
					hasDeleted &= true;
					logger.info("File " + file.getName2() + " deleted from all groups (Table: FA_FILE_GROUP");
				} else hasDeleted = false;	
				if (!hasDeleted) return false;
				deleteFileFromPlaylists(file);
				deleteFileStatement.setString(1, file.getGuid());
				ret = deleteFileStatement.executeUpdate();
				if (ret != -1) {
					hasDeleted &= true;
					logger.info("File " + file.getName2() + " deleted from table FA_FILE.");
				} else hasDeleted = false;			
			} catch (SQLException ex) {
				logger.log(Level.WARNING, "File " + file.getName2() + " couldn't be removed from table FA_FILE.", ex);
			}			
			return hasDeleted;
		}


		/**
		 * A null file or group means there is nothing to remove and returns true. Zero removed
		 * rows, meaning the file was not in the group, returns false.
		 */
		public final boolean removeFileFromGroup(FileArchiveNode parentGroup, ArchiveEntry file) {
			if (file==null || parentGroup==null) return true;
			try {
				int ret;
				deleteFileFromGroupStatement.clearParameters();
				deleteFileFromGroupStatement.setString(1, file.getGuid());
				deleteFileFromGroupStatement.setString(2, parentGroup.getGuid());
				ret = deleteFileFromGroupStatement.executeUpdate();
				if(ret <= 0) {
					logger.warning("Couldn't remove file");
					return false;
				}
				logger.info("Successfully removed file from group <" + parentGroup+">");
				return true;
			} catch(SQLException ex) {
				logger.log(Level.WARNING, "Couldn't remove file from group <" + parentGroup+">");
			}
			return false;
		}


		/**
		 * Builds a quoted IN list from the guids. For example, guids a and b give "fa_file_id IN
		 * ('a','b')". Success requires exactly files.length deleted rows, so a duplicate in the
		 * array or a file not in the group gives false even though the other links were removed.
		 * The StringBuffer argument is only an initial capacity.
		 */
		public final boolean removeFilesFromGroup(FileArchiveNode parentGroup, ArchiveEntry[] files) {
			if (files==null || files.length==0) return false;
			if (parentGroup==null) return false;
			
			String group_id = parentGroup.getGuid();
			StringBuffer file_ids = new StringBuffer(files.length);
			int cnt = 0;
			for (ArchiveEntry f : files) {
				file_ids.append("'");
				file_ids.append(f.getGuid());
				file_ids.append("'");
				if (cnt+1<files.length) file_ids.append(",");
				cnt++;
			}
			String sql = "DELETE FROM FA_FILE_GROUP WHERE fa_group_id=? AND fa_file_id IN ("+file_ids+")";
			try {
				int ret;
				deleteFilesFromGroupStatement = connection.prepareStatement(sql);
				deleteFilesFromGroupStatement.setString(1, group_id); //fa_group_id
				ret = deleteFilesFromGroupStatement.executeUpdate();
				if(ret != files.length) {
					logger.warning("Couldn't remove all files. removes files: " + ret);
					return false;
				}
				logger.info("Successfully removed all "+ret+" files from group <" + parentGroup+">");
				return true;
			} catch(SQLException ex) {
				logger.log(Level.WARNING, "Couldn't remove files from group <" + parentGroup+">");
			}
			return false;
		}


		/**
		 * The statement is prepared on first use and then kept in the field for later calls. A
		 * completed update, even with zero rows, counts as deleted.
		 */
		private boolean deleteFileFromPlaylists(ArchiveEntry file) {
			boolean deleted = false;
			try {
				if (deleteFileFromPlaylistsStatement==null) {
					deleteFileFromPlaylistsStatement = connection.prepareStatement(sqlProperties.getProperty("DELETE_FA_FILE_FROM_PLAYLISTS"));
				}
				deleteFileFromPlaylistsStatement.setString(1, file.getGuid());
				int ret = deleteFileFromPlaylistsStatement.executeUpdate();
				if (ret != -1) {
					deleted = true;
					logger.info("File " + file.getName2() + " deleted from Playlists.");
				}
			} catch (SQLException ex) {
				logger.log(Level.WARNING, "File " + file.getName2() + " couldn't be removed from Playlists.", ex);
			}
			return deleted;
		}


		/**
		 * Deletes the subtree depth-first. Children are visited from the last index down because
		 * each recursive call removes that child from this group, and going backwards keeps the
		 * lower indices valid. File links are cleared before the group row. The group is removed
		 * from its parent in memory even if the database delete failed.
		 */
		public final boolean deleteGroup(FileArchiveNode group) {
			boolean inserted = false;
			for(int i = group.size() - 1; i >= 0; i--) {
				inserted = deleteGroup((FileArchiveNode)group.getChild(i));
			}
			try {
				clearGroup(group);
				deleteGroupStatement.setString(1, group.getGuid());
				int ret = deleteGroupStatement.executeUpdate();
				// The result reflects this group's own row delete. If that delete throws, the
				// value left by the last child deletion is returned.
				if(ret != -1) {
					inserted = true;
					String parentName = null;
					if(group.getParentGroup() != null) {
						parentName = group.getParentGroup().getName2();
					}
					logger.info("Remove subgroup" + group.getName2()+" from group "+parentName);
				} else inserted = false;
			} catch(SQLException ex) {
				logger.log(Level.WARNING, "Group " + group.getName2() + " couldn't be removed from db.", ex);
			}
			group.removeFromParent();
			return inserted;
		}
		
		
		/**
		 * Drops all Filearchive tables
		 * @return true if the last table (PH_FILE) could be dropped
		 */
		private boolean dropAllTables() {
			// Each drop is attempted on its own, so one missing table does not stop the others.
			// Failures are only logged.
			try {
				dropTable(dropFaSystemSql);
			} catch (SQLException ex) {
				logger.log(Level.WARNING, "Db-Table FAC_SYSTEM could not be removed.", ex);
			}
			try {
				dropTable(dropPlaylistSql);
			} catch (SQLException ex) {
				logger.log(Level.WARNING, "Db-Table PLAYLIST could not be removed.", ex);
			}
			try {
				dropTable(dropCuePointSql);
			} catch (SQLException ex) {
				logger.log(Level.WARNING, "Db-Table fa_cue_point could not be removed.", ex);
			}
			try {
				dropTable(dropFileViewSql);
				logger.info("DB-View FA_FILE_VIEW removed.");
			} catch (SQLException ex) {
				logger.log(Level.WARNING, "DB-View FA_FILE_VIEW could not be removed.", ex);
			}
			try {
				dropTable(dropFaFileGroupSql);
			} catch (SQLException ex) {
				logger.log(Level.WARNING, "DB-Table FA_FILE_GROUP could not be removed.", ex);
			}			
			
			try {
				dropTable(dropFaFileSql);
			} catch (SQLException ex) {
				logger.log(Level.WARNING, "Db-Table fa_file could not be removed.", ex);			
			}
			
			try {
				dropTable(dropGroupSql);
			} catch (SQLException ex) {
				logger.log(Level.WARNING, "Db-Table fa_group could not be removed.", ex);				
			}
			
			try {
				dropTable(dropPhSessionSql);
			} catch (SQLException ex) {
				logger.log(Level.WARNING, "Db-Table PH_SESSION could not be removed.", ex);
			}
			
			
			
			// Only the PH_FILE drop decides the result. The earlier drops affect only the log.
			boolean hasDroppedAll = false;
			try {
				hasDroppedAll = dropTable(dropPhFileSql);
			} catch (SQLException ex) {
				logger.log(Level.WARNING, "Db-Table PH_FILE could not be removed.", ex);
			}
			return hasDroppedAll;
		}


		/**
		 * Drops all tables and creates them again one by one,
		 * then inserts the built-in groups.
		 */
		private boolean createAllTables() {
			// The result starts from dropAllTables and is combined with &= after each create, so
			// once false it stays false. The version row is stored only if FA_SYSTEM was created
			// and the result was still true. Each create is tried even after an earlier failure.
			boolean ret = dropAllTables();
			try {
				ret &= executeSchema(createFaSystemSql);
				if (ret) {
					logger.info("DB-Table FA_SYSTEM created.");
					storeFaVersion();
				}
			} catch (SQLException ex) {
				logger.log(Level.WARNING, "DB-Table FA_SYSTEM couldn't be created!", ex);
				ret = false;
			}
			try {
				ret &= executeSchema(createFaGroupSql);
				if (ret) {
					logger.info("DB-Table fa_group created.");
				}
			} catch (SQLException ex) {
				logger.log(Level.WARNING, "DB-Table fa_group couldn't be created!", ex);
				ret = false;
			}
			try {
				ret &= executeSchema(createFaFileSql);
				logger.info("DB-Table fa_file created.");
			} catch (SQLException ex) {
				logger.log(Level.WARNING, "DB-Table fa_file couldn't be created!", ex);
				ret = false;
			}
			try {
				ret &= executeSchema(createFaFileGroupSql);
				logger.info("DB-Table fa_file_group created.");
			} catch (SQLException ex) {
				logger.log(Level.WARNING, "DB-Table fa_file_group couldn't be created!", ex);
				ret = false;
			}
			try {
				ret &= executeSchema(createFaFileViewSql);
				logger.info("DB-View FA_FILE_VIEW created.");
			} catch (SQLException ex) {
				logger.log(Level.WARNING, "DB-View FA_FILE_VIEW couldn't be created!", ex);
				ret = false;
			}
			try {
				ret &= executeSchema(createCuePointSql);
				logger.info("DB-Table fa_cue_point created.");
			} catch (SQLException ex) {
				logger.log(Level.WARNING, "DB-Table fa_cue_point couldn't be created!", ex);
				ret = false;
			}
			try {
				ret &= executeSchema(createLoopRangeSql);
				logger.info("DB-Table fa_loop_range created.");
			} catch (SQLException ex) {
				logger.log(Level.WARNING, "DB-Table fa_loop_range couldn't be created!", ex);
				ret = false;
			}
			try {
				ret &= executeSchema(createPhSessionSql);
				if (ret) {
					logger.info("DB-Table PH_SESSION created.");
				}
			} catch (SQLException ex) {
				logger.log(Level.WARNING, "DB-Table PH_SESSION couldn't be created!", ex);
				ret = false;
			}
			try {
				ret &= executeSchema(createPhFileSql);
				if (ret) {
					logger.info("DB-Table PH_FILE created.");
				}
			} catch (SQLException ex) {
				logger.log(Level.WARNING, "DB-Table PH_FILE couldn't be created!", ex);
				ret = false;
			}
			
			
			// Statements must be prepared on the new tables before insertDefaultGroups can use
			// insertGroupStatement. The result of inserting the default groups does not affect the
			// return value.
			prepareStatements();
			insertDefaultGroups();
			return ret;
		}


		/**
		 * Runs RESET_HITS over the archive. A completed update counts as success, and an exception
		 * gives false.
		 */
		public final boolean resetHits() {
			try {
				int ret = resetHitsStatement.executeUpdate();
				if (ret != -1) {
					logger.info("Column Hits in FileArchive successfully reseted.");
					return true;
				} else logger.warning("Couldn't reset column Hits in FileArchive");
			} catch (SQLException ex) {
				logger.log(Level.WARNING, "Couldn't reset column Hits in FileArchive", ex);
			}
			return false;
		}
		
		

		public final FileArchiveNode searchFiles(
				TrackMetadata searchFile,
				boolean orSearch) {
			
			// Every result comes from the file view and skips rows whose group_id starts with
			// "1.", so files linked only to earlier search-result groups are not matched. The
			// opening parenthesis is closed when each branch appends ");".
			StringBuffer query = new StringBuffer("SELECT * FROM FA_FILE_VIEW WHERE group_id NOT LIKE '1.%' AND (");
			StringBuffer searchPhrase = new StringBuffer();
			String operator, sql;
			int count = 0;
			String[] searchTextFields = new String[]{"artist","title","version","comment","album","src","genre"};
			
			if (orSearch) {
				operator = " OR ";
			} else {
				operator = " AND ";
			}
			
			// A non-empty getArtist() switches to full-text mode: that one text is matched against
			// all seven columns joined with OR, and orSearch is ignored. For example, "abba"
			// yields "(artist LIKE '%abba%' OR title LIKE '%abba%' OR ... OR genre LIKE
			// '%abba%');", and count ends at 7.
			if (searchFile.getArtist()!=null && !searchFile.getArtist().equals("")) {
				logger.info("Do full text search");
				String searchText = searchFile.getArtist();
				searchPhrase.append(searchText);
				String field;
				for(int i=0;i<searchTextFields.length;i++) {
					field = searchTextFields[i];
					query.append(field);
					query.append(" LIKE '");
					query.append("%");
					query.append(searchText.replaceAll("'", "''"));
					query.append("%");
					query.append("'");
					if ((i+1)<searchTextFields.length) {
						query.append(" OR ");
					}
					count++;
				}
				query.append(");");
			} else {
				// Field mode. Each getter feeds the column named in its own call, for example
				// getAlbum() into artist and getComposer() into year. Every non-empty value adds
				// one condition followed by the operator, and one word to the search phrase.
				if (appendLikeClause(query, "artist", searchFile.getAlbum(), operator)) {
					searchPhrase.append(searchFile.getAlbum()+" ");
					count++;
				}
				if (appendLikeClause(query, "title", searchFile.getTitle(), operator)) {
					searchPhrase.append(searchFile.getTitle()+" ");
					count++;
				}
				if (appendLikeClause(query, "album", searchFile.getGenre(), operator)) {
					searchPhrase.append(searchFile.getGenre()+" ");
					count++;
				}
				if (appendLikeClause(query, "year", searchFile.getComposer(), operator)) {
					searchPhrase.append(searchFile.getComposer()+" ");
					count++;
				}
				if (appendLikeClause(query, "genre", searchFile.getLyrics(), operator)) {
					searchPhrase.append(searchFile.getLyrics()+" ");
					count++;
				}
				if (appendLikeClause(query, "comment", searchFile.getComment(), operator)) {
					searchPhrase.append(searchFile.getComment()+" ");
					count++;
				}
				// bpm range
				Double d1 = searchFile.getRating();
				Double d2 = searchFile.getDuration();
				// Range on bpm, where bpm 0 is excluded as unknown. The lower bound comes from
				// getRating() and the upper from getDuration(). For example, 120 and 130 append "
				// (bpm !=0 AND bpm >= 120.0 AND bpm <= 130.0)" plus the operator. Only one bound
				// gives a one-sided condition.
				if (d1!=null && d2==null) {
					count++;
					query.append(" bpm!=0 AND bpm >= " +d1+operator);
				} else if (d1==null && d2!=null) {
					count++;
					query.append(" bpm !=0 AND bpm <= " +d2+operator);
				} else if (d1!=null && d2!=null) {
					count++;
					query.append(" (bpm !=0 AND bpm >= " +d1+" AND bpm <= " + d2+")"+operator);
				}
				

				// rating range
				Integer i1 = searchFile.getTrackNumber();
				Integer i2 = searchFile.getDiscNumber();
				// Range on rating, with rating 0 excluded. The lower bound comes from
				// getTrackNumber() and the upper from getDiscNumber(). The conditions are built
				// the same way as the bpm range.
				if (i1!=null && i2==null) {
					count++;
					query.append(" rating!=0 AND rating >= " +i1+operator);
				} else if (i1==null && i2!=null) {
					count++;
					query.append(" rating !=0 AND rating <= " +i2+operator);
				} else if (i1!=null && i2!=null) {
					count++;
					query.append(" (rating !=0 AND rating >= " +i1+" AND rating <= " + i2+")"+operator);
				}
				if (appendLikeClause(query, "src", searchFile.getPublisher(), operator)) {
					searchPhrase.append(searchFile.getPublisher()+" ");
					count++;
				}
				// Each condition ends with the operator, so the last occurrence is the trailing
				// one. For example, "title LIKE '%x%' AND " loses its final " AND " before the
				// closing ");".
				if (count>0) {
					int opIndex = query.lastIndexOf(operator);
					query.delete(opIndex, (opIndex+operator.length()));
				}
				query.append(");");
			}
			// With no condition at all, it returns null before any group is created.
			if (count<=0) return null;
			// Searches that use only ranges produce no phrase words, so the new group is named
			// with the localized search label instead.
			if (searchPhrase.length()==0) {
				searchPhrase.append(SwingFactory_HC.getInstance().createMessageNew("filearchive/search/label"));
			}
			sql = query.toString();
			FileArchiveNode newSearchGroup = new FileArchiveNode(searchPhrase.toString());
			// The "1." prefix marks the group as a search result. That lets the query at the top
			// skip such groups, and it keeps the group under the search group "1".
			newSearchGroup.setGuid("1."+newSearchGroup.getGuid());
			// The result group is stored and attached before the query runs, so a search with no
			// hits has to delete it again below. Hits are linked with addFileToGroupOnce, because
			// the files already exist in FA_FILE.
			addSubgroup(getSearchGroup(), newSearchGroup);
			
			Statement stm = null;
			ResultSet rs = null;
			boolean noResult = true;
			try {
				stm = connection.createStatement(ResultSet.TYPE_FORWARD_ONLY,ResultSet.CONCUR_READ_ONLY);
				rs = stm.executeQuery(sql);
				while (rs.next()) {
					ArchiveEntry searchResultFile = readFile(rs);
					addFileToGroupOnce(newSearchGroup, searchResultFile);
					noResult = false;
				}
				if (noResult) {
					// When Search-Query couldn't find any result,
					// remove the new group from node tree
					deleteGroup(newSearchGroup);
					newSearchGroup = null;
				}
			} catch (SQLException ex) {
				logger.log(Level.WARNING, "Search-Query: " + query, ex);
			} finally {
				if (rs!=null) 
					try { rs.close(); } catch(SQLException e) { logger.log(Level.WARNING, "", e); }
				if (stm!=null) 
					try { stm.close(); } catch(SQLException e) { logger.log(Level.WARNING, "", e); }
			}
			return newSearchGroup;
		}
		
		
		/**
		 * Reads shutdownFlag and nothing else.
		 */
		private boolean isShutdown() {
			if (shutdownFlag) return true;
			else return false;
		}
		
	
		/**
	     * Shuts down database.
	     */
		public final void shutdown() {
			// A second call does nothing. The flag is set before the command runs, so the guarded
			// methods stop at once. It is reset if the SHUTDOWN command fails. After a successful
			// shutdown, reopen is needed before the archive can be used again.
			if (isShutdown()) return;
			shutdownFlag=true;
			Statement stm = null;
			String query = "SHUTDOWN";
			connection = dbManager.ensureConnection();
			try {
				stm = connection.createStatement();
				stm.executeUpdate(query);
			} catch (SQLException ex) {
				logger.log(Level.WARNING, "", ex);
				shutdownFlag=false;
			} finally {
				if (stm!=null) 
					try { stm.close(); } catch(SQLException ex) { logger.log(Level.WARNING, "", ex); }
			}
		}
		

		/**
		 * Returns false only when executeUpdate reports -1. An SQLException is not caught here but
		 * passed on, so callers such as createAllTables log each table on its own.
		 */
		private synchronized boolean executeSchema(String query) 
			throws SQLException {
			Statement schemaUpdate = null;
			boolean tableExists = true;
			schemaUpdate = connection.createStatement();
			int ret = schemaUpdate.executeUpdate(query);
			if (ret == -1) {
				logger.warning("db error : " + query);
				tableExists = false;
			}
			schemaUpdate.close();
			return tableExists;
		}

				

		/**
		 * Parameters 1 to 16 use the same getter order as the insert in addFileToGroup. Parameter
		 * 17 repeats the guid for the WHERE match. Any completed update, even zero rows, gives
		 * true.
		 */
		public final boolean updateFile(ArchiveEntry file) {
			boolean status = false;
			try {
				updateFileStatement.setString(1, file.getGuid());
				updateFileStatement.setString(2, file.getPath2());
				updateFileStatement.setString(3, file.getArtist());
				updateFileStatement.setString(4, file.getPath());
				updateFileStatement.setDouble(5, file.getBeatsPerMinute());
				updateFileStatement.setString(6, file.getTitle());
				updateFileStatement.setString(7, file.getTrackVersion());
				updateFileStatement.setString(8, file.getYear());
				updateFileStatement.setString(9, file.getAlbum());
				updateFileStatement.setString(10, file.getSongTitle());
				updateFileStatement.setLong(11, file.getDurationMillis());
				updateFileStatement.setInt(12, file.getDiscNumber());
				updateFileStatement.setInt(13, file.getPlayCount());
				updateFileStatement.setDouble(14, file.getVolume());
				updateFileStatement.setInt(15, file.getRating());
				updateFileStatement.setInt(16,file.getBitrate());
				updateFileStatement.setString(17, file.getGuid());
				int ret = updateFileStatement.executeUpdate();
				if (ret != -1) {
					status = true;
				} else status = false;
			} catch (SQLException ex) {
				logger.log(Level.WARNING, "Couldn't update file: ", ex);
			}
			return status;
		}


		public final boolean updateFileHits(ArchiveEntry file) {
			// While shut down it returns true without writing, so callers treat the skipped write
			// as success.
			if (shutdownFlag) return true;
			try {
				updateFileHitsStatement.setInt(1,file.getPlayCount());
				updateFileHitsStatement.setString(2,file.getGuid());
				int status = updateFileHitsStatement.executeUpdate();
				if (status != -1) {
					logger.info("File-hits successfully updated. File: " + file + " - Hits: " + file.getPlayCount());
					return true;
				} else {
					logger.warning("Couln't update file hits of file " + file + " - hits: " + file.getPlayCount());
				} 
			} catch (SQLException ex) {
				logger.log(Level.WARNING, "Couln't update file hits of file " + file + " - hits: " + file.getPlayCount(), ex);
			}
			return false;
		}

				
		/**
		 * Writes getVolume() to the replay gain field; readFile reads the replaygain column back
		 * through setReplayGain. A completed update counts as success.
		 */
		public final boolean updateFileReplayGain(ArchiveEntry file) {
			try {
				updateFileReplayGainStatement.setDouble(1,file.getVolume());
				updateFileReplayGainStatement.setString(2,file.getGuid());
				int status = updateFileReplayGainStatement.executeUpdate();
				if (status != -1) {
					logger.fine("File-ReplayGain successfully updated. File: " + file + " - ReplayGain: " + file.getVolume());
					return true;
				} else {
					logger.warning("Couln't update replaygain of file " + file + " - replaygain: " + file.getVolume());
				}
			} catch (SQLException ex) {
				logger.log(Level.WARNING, "Couln't update replaygain of file " + file + " - replaygain: " + file.getVolume(), ex);
			}
			return false;
		}


		/**
		 * Writes only the bpm value for the file's guid, leaving every other column unchanged.
		 */
		public final boolean updateFileBpm(ArchiveEntry file) {
			try {
				updateFileBpmStatement.setDouble(1,file.getBeatsPerMinute());
				updateFileBpmStatement.setString(2,file.getGuid());
				int status = updateFileBpmStatement.executeUpdate();
				if (status != -1) {
					logger.fine("File-BPM successfully updated. File: " + file + " - BPM: " + file.getBeatsPerMinute());
					return true;
				} else {
					logger.warning("Couln't update BPM of file " + file + " - BPM: " + file.getBeatsPerMinute());
				}
			} catch (SQLException ex) {
				logger.log(Level.WARNING, "Couln't update BPM of file " + file + " - BPM: " + file.getBeatsPerMinute(), ex);
			}
			return false;
		}


		/**
		 * A null group returns true. The parent's guid, or null for a group without a parent, is
		 * written as parent id, and the guid is passed again as the sixth parameter for the WHERE
		 * match. Only the database row changes, not the in-memory tree.
		 */
		public final boolean updateGroup(final FileArchiveNode group) {
			if (group == null) return true;
			boolean status = false;
			try {
				updateGroupStatement.setString(1,group.getGuid());
				updateGroupStatement.setString(2,group.getName2());
				FileArchiveNode parentGroup = group.getParentGroup();
				if (parentGroup!=null) updateGroupStatement.setString(3, parentGroup.getGuid());
				else updateGroupStatement.setString(3, null);
				updateGroupStatement.setString(4, group.getColorHex());
				updateGroupStatement.setString(5, group.getIconName());
				updateGroupStatement.setString(6, group.getGuid());
				int ret = updateGroupStatement.executeUpdate();
				if (ret != -1) {
					status = true;
					logger.info("Group "+ group.getName2() +" updated to db.");
				} else {
					logger.warning("Couldn't update group = " + group.getName2() + " in db");
					status = false;
				}
			} catch (SQLException ex) {
				logger.log(Level.WARNING, "", ex);
			}
			return status;
		}
		
		
		/**
		 * Prepares the statement again on each call and returns true as soon as one playlist row
		 * refers to the file. It returns false while shut down or on an error.
		 */
		public final boolean isFileInPlaylist(ArchiveEntry file) {
			if(isShutdown()) return false;
			try {
				isInPlaylistStatement = connection.prepareStatement(sqlProperties.getProperty("IS_FAFILE_IN_ANY_PLAYLIST"));
				isInPlaylistStatement.setString(1, file.getGuid());
				ResultSet rs = isInPlaylistStatement.executeQuery();
				if(rs.next()) {
					return true;
				}
			} catch (SQLException ex) {
				logger.log(Level.WARNING, "", ex);
			}
			return false;
		}
		
		
		/**
		 * Fetches at most one link row, through LIMIT 0 1, and reports emptiness when none exists.
		 * In recursive mode it covers the group and its direct children only, not deeper levels.
		 * An SQLException gives false, which reads as "has files".
		 */
		public final boolean hasNoFiles(FileArchiveNode group, boolean recursive) {
			boolean isEmpty = false;
			PreparedStatement stm = null;
			ResultSet rs = null;
			String query;
			if (recursive) {
				query = "SELECT LIMIT 0 1 fa_file_id FROM FA_FILE_GROUP WHERE fa_group_id=? OR fa_group_id IN (SELECT id FROM FA_GROUP WHERE parent_id=?)";
			} else {
				query = "SELECT LIMIT 0 1 fa_file_id FROM FA_FILE_GROUP WHERE fa_group_id=?";
			}
			try {
				stm = connection.prepareStatement(query);
				stm.setString(1, group.getGuid());
				if (recursive) stm.setString(2, group.getGuid());
				rs = stm.executeQuery();
				isEmpty = !rs.next();
			} catch (SQLException ex) {
				logger.log(Level.WARNING, "", ex);
			} finally {
				if (rs!=null) try {
					rs.close();
				} catch(SQLException e) {
					logger.log(Level.WARNING, "", e);
				}
				if (stm!=null) try {
					stm.close();
			 	} catch(SQLException e) {
			 		logger.log(Level.WARNING, "", e);
			 	}}
			return isEmpty;
		}
		
		
		/**
		 * Counts link rows, so a file linked to two matching groups counts twice. Recursive mode
		 * counts only links of direct child groups, not the group's own. For example, a group with
		 * 3 own files and one child with 2 gives 2 when recursive and 3 otherwise. Shutdown gives
		 * 0 and an error gives -1.
		 */
		public final int countGroupFiles(FileArchiveNode group, boolean recursive) {
			int fileCount = -1;
			PreparedStatement stm = null;
			ResultSet rs = null;
			if (isShutdown()) return 0;
			String query;
			if (recursive) {
				query = "SELECT COUNT(fa_file_id) AS c FROM FA_FILE_GROUP WHERE fa_group_id IN (SELECT id FROM FA_GROUP WHERE parent_id=?)";
			} else {
				query = "SELECT COUNT(fa_file_id) AS c FROM FA_FILE_GROUP WHERE fa_group_id=?";
			}
			try {
				stm = connection.prepareStatement(query);
				stm.setString(1,group.getGuid());
				rs = stm.executeQuery();
				if (rs.next()) fileCount = rs.getInt("c");
			} catch (SQLException ex) {
				logger.log(Level.WARNING, "", ex);
			} finally {
				if (rs!=null) try {
					rs.close();
				} catch(SQLException e) {
					logger.log(Level.WARNING, "", e);
				}
				if (stm!=null) try {
					stm.close();
			 	} catch(SQLException e) {
			 		logger.log(Level.WARNING, "", e);
			 	}}
			return fileCount;
		}

		
		/**
		 * Returns null when no session has this id or the query fails.
		 */
		public final ArchiveItem getHistorySessionById(String historySessionId) {
			ArchiveItem session = null;
			ResultSet rs = null;
			try {
				getPhSessionByIdStatement.setString(1, historySessionId);
				rs = getPhSessionByIdStatement.executeQuery();
				if (rs.next()) session = readHistorySession(rs);
			} catch (SQLException ex) {
				logger.log(Level.WARNING, "", ex);
			} finally {
				if (rs!=null) 
					try {rs.close();} catch(SQLException e) {logger.log(Level.WARNING, "", e);}
			}
			return session;
		}
		
		
		/**
		 * Prepares the insert again on a refreshed connection, binding guid, name and timestamp.
		 * It commits on success and rolls back on an exception, and the statement is closed in the
		 * finally block.
		 */
		public final boolean addHistorySession(ArchiveItem phSession) {
			boolean status = true;
			try {
				connection = dbManager.ensureConnection();
				insertHistorySessionStatement = connection.prepareStatement(insertPhSessionSql);
				insertHistorySessionStatement.setString(1, phSession.getGuid());
				insertHistorySessionStatement.setString(2, phSession.getName2());
				insertHistorySessionStatement.setTimestamp(3, phSession.getTimestamp());
				int ret = insertHistorySessionStatement.executeUpdate();
				if (ret != -1) {
					status = true;
					logger.info("addHistorySession " + phSession.getName2());
				} else {
					status = false;
					logger.warning("Couldn't addHistorySession " + phSession);
				}				
				connection.commit();
			} catch(SQLException ex) {
				logger.log(Level.WARNING, "Couldn't addHistorySession " + phSession, ex);
				status = false;
				try {
					connection.rollback();
				} catch (SQLException e) {
					logger.log(Level.WARNING, "", ex);
				}
			} finally {
				if (insertHistorySessionStatement!=null) try {
					insertHistorySessionStatement.close();
				} catch (SQLException e) {
					logger.log(Level.WARNING, "", e);
				}
			}
			return status;
		}


		/**
		 * Refreshes the connection field but runs the statement prepared earlier by
		 * prepareStatements. It commits after reading and rolls back if reading fails. Rows read
		 * before an error are still returned.
		 */
		public final ArrayList getAllHistorySessions() {
			ArrayList<ArchiveItem> phSessions = new ArrayList<>(20);
			ResultSet rs = null;

			try {
				connection = dbManager.ensureConnection();
				rs = getAllHistorySessionsStatement.executeQuery();
				while (rs.next()) {
					ArchiveItem session = readHistorySession(rs);
					phSessions.add(session);
				}
				connection.commit();
			} catch(SQLException ex) {
				logger.log(Level.WARNING, "Couldn't getAllHistorySessions ", ex);
				try {
					connection.rollback();
				} catch (SQLException e) {
					logger.log(Level.WARNING, "", ex);
				}
			} finally {
				if (rs!=null) try {
					rs.close();
				} catch(SQLException e) {
					logger.log(Level.WARNING, "", e);
				}
			}
			return phSessions;
		}
		
		
		/**
		 * Deletes every PH_SESSION row, then commits. A -1 count or an exception rolls back and
		 * gives false.
		 */
		public final boolean clearPhSessionTable() {
			boolean res = false;
			try {
				if (clearPhSessionStatement.executeUpdate() != -1) {
					res = true;
					connection.commit();
				} else {
					connection.rollback();
				}
			} catch (SQLException ex) {
				logger.log(Level.WARNING, "Couldn't clear table PH_SESSION.", ex);		
				try {
					connection.rollback();
				} catch (SQLException ex2) {
					logger.log(Level.WARNING, "", ex);
				}
			}
			return res;
		}
		
		
		/**
		 * Deletes every PH_FILE row, with the same commit and rollback handling as
		 * clearPhSessionTable.
		 */
		public final boolean clearPhFileTable() {
			boolean res = false;
			try {
				if (clearPhFileStatement.executeUpdate() != -1) {
					res = true;
					connection.commit();
				} else {
					connection.rollback();
				}
			} catch (SQLException ex) {
				logger.log(Level.WARNING, "Couldn't clear table PH_FILE.", ex);		
				try {
					connection.rollback();
				} catch (SQLException ex2) {
					logger.log(Level.WARNING, "", ex);
				}
			}
			return res;
		}


		/**
		 * With order set, the statement ordered by date ascending is used, otherwise the unordered
		 * one. While shut down it returns an empty list. Each row becomes a history entry through
		 * readHistoryFile.
		 */
		public final ArrayList getHistoryFiles(String phSessionId, boolean order) {
			ResultSet rs = null;
			ArrayList<FileArchiveEntry> phFiles = new ArrayList<>();
			if (shutdownFlag) return phFiles;
			PreparedStatement stm = getHistoryFilesStatement;
			if (order) stm = getHistoryFilesOrderedStatement;

			try {
				stm.clearParameters();
				stm.setString(1, phSessionId);
				rs = stm.executeQuery();
				while (rs.next()) {
					FileArchiveEntry fae = readHistoryFile(rs);
					phFiles.add(fae);
				}
			} catch(SQLException ex) {
				logger.log(Level.WARNING, "", ex);
			} finally {
				if (rs!=null) try {
					rs.close();
				} catch(SQLException e) {
					logger.log(Level.WARNING, "", e);
				}
			}
			return phFiles;
		}


		/**
		 * A null entry, a null archive file or a null session id returns false. The session id is
		 * set on the passed entry before the insert, even if the insert then fails. The bound
		 * values are the history guid, the session id, the archive file's guid and the timestamp.
		 */
		public final boolean addHistoryFile(String phSessionId, FileArchiveEntry phFile) {
			boolean status = false;
			if (phFile==null || phFile.getArchiveFile()==null || phSessionId==null) return false;
			phFile.setSessionId(phSessionId);
			try {
				connection = dbManager.ensureConnection();
				insertHistoryFileStatement = connection.prepareStatement(insertPhFileSql);
				insertHistoryFileStatement.setString(1, phFile.getGuid());
				insertHistoryFileStatement.setString(2, phFile.getSessionId());
				insertHistoryFileStatement.setString(3, phFile.getArchiveFile().getGuid());
				insertHistoryFileStatement.setTimestamp(4, phFile.getTimestamp());
				int ret = insertHistoryFileStatement.executeUpdate();
				if (ret != -1) {
					status = true;
					logger.info("add file to history " + phFile.getArchiveFile().getGuid());
				} else {
					status = false;
					logger.warning("Couldn't add file to history  " + phFile);
				}				
				connection.commit();
			} catch(SQLException ex) {
				logger.log(Level.WARNING, "Couldn't add file to history " + phFile, ex);
				status = false;
				try {
					connection.rollback();
				} catch (SQLException e) {
					logger.log(Level.WARNING, "", ex);
				}
			} finally {
				if (insertHistoryFileStatement!=null) try {
					insertHistoryFileStatement.close();
				} catch (SQLException e) {
					logger.log(Level.WARNING, "", e);
				}
			}
			return status;
		}

		
		/**
		 * The session's history files are removed before the session row. The session delete still
		 * runs when the file delete fails. A -1 count makes the result false, while an
		 * SQLException is only logged and leaves the result unchanged.
		 */
		public final boolean removeHistorySession(String phSessionGuid) {
			boolean result = true;
			try {
				removePhFilesStatement.clearParameters();
				removePhFilesStatement.setString(1, phSessionGuid);
				int ret = removePhFilesStatement.executeUpdate();
	    		if (ret != -1) {
	    			result = true;
	    		} else {
	    			result = false;
	    		}
			} catch (SQLException ex) {
				logger.log(Level.WARNING, "Couldn't delete files from PH_Session " + phSessionGuid, ex);
			}
			try {
				removePhSessionStatement.clearParameters();
    			removePhSessionStatement.setString(1, phSessionGuid);
    			int res = removePhSessionStatement.executeUpdate();
    			if (res != -1) {
    				result &= true;
    			} else {
    				result = false;
    			}
			} catch (SQLException ex) {
				logger.log(Level.WARNING, "PH-Session " + phSessionGuid + " couldn't be removed from table PH_SESSION.", ex);				
			}
			return result;
		}


		/**
		 * A null session returns true. The guid is bound first as the new id and again as the
		 * fifth parameter for the WHERE match, alongside name, timestamp and color.
		 */
		public final boolean updateHistorySession(ArchiveItem session) {
			if (session==null) return true;
			boolean status = false;
			try {
				updatePhSessionStatement.setString(1,session.getGuid());
				updatePhSessionStatement.setString(2,session.getName2());
				updatePhSessionStatement.setTimestamp(3,session.getTimestamp());
				updatePhSessionStatement.setString(4,session.getColorHex());
				updatePhSessionStatement.setString(5, session.getGuid());
				int ret = updatePhSessionStatement.executeUpdate();
				if (ret != -1) {
					status = true;
					logger.info("PH-Session "+ session.getName2() +" updated to db.");
				} else {
					logger.warning("Couldn't update PH-Session = " + session.getName2() + " in db");
					status = false;
				}
			} catch (SQLException ex) {
				logger.log(Level.WARNING, "", ex);
			}
			return status;
		}
	
		
		/**
		 * Reads the archive files returned by SELECT_ALL_FA_FILES_FROM_PLAYHISTORY and skips rows
		 * that readFile could not turn into an entry.
		 */
		public final ArrayList getAllHistoryFiles() {
			ResultSet rs = null;
			ArrayList<ArchiveEntry> files = new ArrayList<>();

			try {
				rs = getAllFaFilesFromHistoryStatement.executeQuery();
				while (rs.next()) {
					ArchiveEntry file = readFile(rs);
					if (file!=null) files.add(file);
				}
			} catch(SQLException ex) {
				logger.log(Level.WARNING, "", ex);
			} finally {
				if (rs!=null) try {
					rs.close();
				} catch(SQLException e) {
					logger.log(Level.WARNING, "", e);
				}
			}
			return files;
		}
		
		
		/**
		 * Rewrites every src with SQL REPLACE. For example, find "C:/Music" and replace "D:/Music"
		 * turn "C:/Music/a.mp3" into "D:/Music/a.mp3". Quotes are doubled, and a null argument
		 * becomes the text "null". The result is true only if at least one row changed, and
		 * in-memory entries keep their old paths.
		 */
		public final boolean replaceFileSrc(String findText, String replaceText) {
			boolean result = false;
			Statement stm = null;
			String query = "UPDATE FA_FILE SET src= REPLACE(src,'"+String.valueOf(findText).replace("'", "''")+"','"+String.valueOf(replaceText).replace("'", "''")+"')";
			try {
				stm = connection.createStatement(ResultSet.TYPE_FORWARD_ONLY,ResultSet.CONCUR_READ_ONLY);
				int res = stm.executeUpdate(query);
				if (res>0) result = true;
			} catch(SQLException ex) {
				logger.log(Level.WARNING, "", ex);
			} finally {
				try {
					if (stm!=null) stm.close();
				} catch(SQLException e) {
					logger.log(Level.WARNING, "", e);
				}
			}
			return result;
		}
		
		
		/**
		 * Same rewrite as replaceFileSrc, applied to FA_GROUP.path, which readGroup loads as the
		 * group's icon name.
		 */
		public final boolean replaceGroupPath(String findText, String replaceText) {
			boolean result = false;
			Statement stm = null;
			String query = "UPDATE FA_GROUP SET path = REPLACE(path,'"+String.valueOf(findText).replace("'", "''")+"','"+String.valueOf(replaceText).replace("'", "''")+"')";
			try {
				stm = connection.createStatement(ResultSet.TYPE_FORWARD_ONLY,ResultSet.CONCUR_READ_ONLY);
				int res = stm.executeUpdate(query);
				if (res>0) result = true;
			} catch(SQLException ex) {
				logger.log(Level.WARNING, "", ex);
			} finally {
				try {
					if (stm!=null) stm.close();
				} catch(SQLException e) {
					logger.log(Level.WARNING, "", e);
				}
			}
			return result;
		}
		
		
}

/*
 * Stores and edits one player's playlist in the playlist table, where each row links an archive
 * file id to a float position and a player id. The constructor takes the shared database
 * connection, creates the table when a probe query fails, and prepares the statements that the
 * query and update methods reuse; reconnect prepares them again on a new connection. Positions are
 * floats, so an entry can be moved between two neighbours by taking a midpoint
 * (computeInsertPosition) instead of renumbering rows, and appending uses the current maximum plus
 * one. Entries read back carry their position in the gain field of ArchiveFileEntry, which insert,
 * delete and update also use as the position.
 */
package solvato;

import com.solvato.widgets.filearchive.ArchiveEntry;
import com.solvato.widgets.filearchive.FileArchive;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class PlaylistDao
{
	/**
	 * Player whose rows every query reads and writes; stays 0 when the no-argument constructor is
	 * used.
	 */
	private int playerId;
	private Logger logger;
	private Connection connection;
	private PreparedStatement countStatement;
	private PreparedStatement insertStatement;
	private PreparedStatement deleteStatement;
	private PreparedStatement clearStatement;
	private PreparedStatement updateStatement;
	private PreparedStatement selectAllStatement;
	private PreparedStatement selectEntryStatement;
	private PreparedStatement selectFileStatement;
	private FileArchive fileArchive;
	/**
	 * SQL text of the query for the nearest earlier entry; it is kept as a string and prepared
	 * anew on each findFileBefore call.
	 */
	private String previousQuery;
	private PreparedStatement deleteFileStatement;
	private ArchiveDatabase database;

	/**
	 * Constructor
	 */
	public PlaylistDao()
	{
		logger = Logger.getLogger(getClass().getName());
		database = ArchiveDatabase.getInstance();
		connection = database.ensureConnection();
		// connect to database
		Statement stat = null;
		try
		{
			stat = connection.createStatement();
		}
		catch (Exception e)
		{
			logger.warning("DB error!");
			logger.warning(e.getLocalizedMessage());
			e.printStackTrace();
		}
		// check if the playlist table exists
		if (stat != null)
		{
			try
			{
				// Probe query: any SQLException here, including one for a missing table, is taken
				// to mean the table is absent and leads to createTable.
				stat.execute("SELECT * FROM playlist");
			}
			catch (SQLException e1)
			{
				logger.info("No table playlist available!");
				createTable();

			}
		}
		else
		{
			logger.warning("DB error!");
		}
		// Runs after the table check, so the statements that refer to the playlist table are
		// prepared once it exists.
		prepareStatements();

		fileArchive = FileArchive.getInstance();
	}

	/**
	 * Reconnects
	 */
	public final void reconnect()
	{
		database = ArchiveDatabase.getInstance();
		connection = database.ensureConnection();
		// Prepared statements belong to a connection, so they are prepared again on the connection
		// just obtained.
		prepareStatements();

	}

	/**
	 * Constructor
	 * 
	 * @param filter
	 */
	public PlaylistDao(AbstractFileFilter filter)
	{
		this();
		// Set after this(); the prepared statements take the player id as a parameter only when
		// they execute, so preparing them before this assignment does not fix the player.
		playerId = filter.getCategory();
	}

	public final float getLastPosition()
	{
		// Returned only when the query fails; on an empty playlist MAX yields SQL NULL, which
		// getInt reads as 0, so the result is then 0.
		float lastPosition = -1f;

		String query = "SELECT MAX(position_index) FROM playlist WHERE player_id=?";

		PreparedStatement ps;
		try
		{
			ps = connection.prepareStatement(query, java.sql.ResultSet.TYPE_FORWARD_ONLY,
							java.sql.ResultSet.CONCUR_READ_ONLY);
			ps.setInt(1, this.playerId);
			ResultSet rs = ps.executeQuery();

			if (rs.next())
			{
				lastPosition = rs.getInt(1);
			}
			rs.close();
			ps.close();

		}
		catch (SQLException e)
		{
			logger.log(Level.WARNING, "", e);
		}

		return lastPosition;

	}

	private ArchiveFileEntry readFile(ResultSet rs)
	{
		ArchiveFileEntry ms = new ArchiveFileEntry(playerId);
		ArchiveEntry fx = fileArchive.readFile(rs);
		ms.copyFrom(fx);
		try
		{
			// The row's position goes into the entry's gain field; the other columns come from
			// fileArchive.readFile on the same row.
			ms.setGain(rs.getFloat("position_index"));
		}
		catch (SQLException e)
		{
			logger.log(Level.WARNING, "", e);
		}
		return ms;
	}

	public final boolean insertFile(ArchiveFileEntry file)
	{
		boolean ok;
		try
		{
			insertStatement.setString(1, file.getGuid());
			insertStatement.setFloat(2, file.getGain());
			insertStatement.setInt(3, this.playerId);
			// executeUpdate returns the number of affected rows, so any non-negative count is
			// success; a duplicate of the (file, player, position) key throws instead and ends in
			// the catch.
			if (insertStatement.executeUpdate() != -1)
			{
				ok = true;
				logger.finer("File: " + file.getFile() + " successful added in Player " +
						this.playerId + " to position " + file.getGain());
			}
			else
			{
				ok = false;
				logger.warning("Failed to add file: " + file.getFile() + " to player " + playerId);
			}
		}
		catch (SQLException e1)
		{
			logger.info("Couldn't insert file: " + file.getGuid() + " - " +
					file.getPath2());
			ok = false;

		}
		return ok;

	}

	public final void moveFile(ArchiveFileEntry playListFile, float newPosition, int oldId)
	{

		// The old position is captured before it is overwritten, because updateEntry needs it to
		// find the existing row.
		final float oldPosition = playListFile.getGain();
		playListFile.setGain(computeInsertPosition(newPosition));
		System.out.println("playListFile.getPositionDB() = " + playListFile.getGain());
		updateEntry(playListFile, oldPosition, oldId);

	}

	public final void appendFile(ArchiveFileEntry playListFile, int oldId)
	{
		float oldPosition = playListFile.getGain();
		// Places the entry one past the current maximum, e.g. maximum 4 gives 5; on an empty
		// playlist getLastPosition gives 0, so the entry goes to 1.
		playListFile.setGain(this.getLastPosition() + 1);
		updateEntry(playListFile, oldPosition, oldId);
	}

	public final float computeInsertPosition(float newPosition)
	{

		float prevPosition = 0f;
		ArchiveFileEntry beforeFile = findFileBefore(newPosition);
		if (beforeFile != null)
			prevPosition = beforeFile.getGain();

		// Midpoint between the nearest earlier entry's position and the requested one: with
		// entries at 1 and 2 and newPosition 2, the earlier entry is 1 and the result is 1.5; with
		// no earlier entry the lower bound is 0, so newPosition 1 gives 0.5.
		return prevPosition + (newPosition - prevPosition) / 2f;
	}

	public final boolean clear()
	{
		boolean ok;
		try
		{
			clearStatement.setInt(1, playerId);
			// Runs the CLEAR_PLAYLIST SQL from the archive's properties, with the player id as its
			// only parameter; zero deleted rows still counts as success.
			ok = clearStatement.executeUpdate() != -1;
		}
		catch (SQLException e)
		{
			logger.log(Level.WARNING, "Couldn't clear playlist.", e);
			ok = false;
		}

		return ok;
	}

	public final boolean isInPlaylist(ArchiveFileEntry playListFile)
	{
		try
		{
			selectEntryStatement.setString(1, playListFile.getGuid());
			selectEntryStatement.setInt(2, this.playerId);
			selectEntryStatement.setFloat(3, playListFile.getGain());
			// Matches on file, player and exact float position, so the same file at another
			// position does not count.
			return selectEntryStatement.executeQuery().next();
		}
		catch (SQLException e)
		{
			logger.log(Level.WARNING, "", e);
		}

		return false;
	}

	public final boolean isFileInPlaylist(ArchiveEntry file)
	{
		try
		{
			// Unlike the other methods, this one reopens a closed connection and prepares its
			// statement on every call, closing the previous statement first.
			if (connection.isClosed())
			{
				connection = database.ensureConnection();
			}
			if (selectFileStatement != null)
			{
				selectFileStatement.close();
			}

			selectFileStatement = connection.prepareStatement(
						"SELECT fa_file_id FROM playlist WHERE fa_file_id=? AND player_id=?");

			selectFileStatement.setString(1, file.getGuid());
			selectFileStatement.setInt(2, playerId);
			ResultSet rs = selectFileStatement.executeQuery();
			boolean hasNext = rs.next();
			rs.close();
			selectFileStatement.close();
			return hasNext;

		}
		catch (SQLException e)
		{
			logger.log(Level.WARNING, "", e);
		}

		return false;
	}

	private boolean createTable()
	{
		boolean ok = false;
		try
		{
			Statement stat = connection.createStatement();

			// create table
			String qry = "";
			qry += "CREATE TABLE " + "playlist (";

			qry += "fa_file_id VARCHAR(32) NOT NULL,";
			qry += "position_index FLOAT NOT NULL,";
			qry += "player_id INTEGER NOT NULL,";

			// Position is part of the key, so one file may appear several times in a player's
			// playlist, once per position.
			qry += "PRIMARY KEY (fa_file_id, player_id, position_index),";
			qry += "FOREIGN KEY (fa_file_id) REFERENCES FA_FILE (id));";

			// For DDL, executeUpdate returns 0, which passes this check.
			if (stat.executeUpdate(qry) != -1)
			{
				logger.info("Create blank playlist: successful");
				ok = true;
			}
		}
		catch (SQLException e)
		{
			logger.log(Level.WARNING, "Couldn't create blank playlist", e);
			ok = false;
		}

		return ok;
	}

	/**
	 * prepare our sql statements.
	 */
	private void prepareStatements()
	{

		try
		{
			// Joins the archive file table so readFile can build full entries; ascending position
			// gives the list order.
			selectAllStatement = connection.prepareStatement(
						"SELECT * FROM playlist p JOIN FA_FILE f " + "ON p.fa_file_id=f.id WHERE player_id=? ORDER BY position_index ASC",
						java.sql.ResultSet.TYPE_FORWARD_ONLY,
						java.sql.ResultSet.CONCUR_READ_ONLY);

			countStatement = connection.prepareStatement("SELECT COUNT(fa_file_id) FROM playlist WHERE player_id=?");
			insertStatement =
						connection.prepareStatement("INSERT INTO playlist (fa_file_id,position_index,player_id) VALUES(?,?,?)");
			deleteStatement =
						connection.prepareStatement("DELETE FROM playlist " + "WHERE fa_file_id=? AND player_id=? AND position_index=?");

			deleteFileStatement =
						connection.prepareStatement("DELETE FROM playlist " + "WHERE fa_file_id=? AND player_id=?");

			clearStatement =
						connection.prepareStatement(FileArchive.getInstance().getSqlProperties().getProperty("CLEAR_PLAYLIST"));
			updateStatement =
						connection.prepareStatement("UPDATE playlist SET " + "fa_file_id=?, position_index=?, player_id=? " +
								"WHERE fa_file_id=? AND player_id=? AND position_index=?");

			selectEntryStatement =
						connection.prepareStatement("SELECT fa_file_id FROM playlist WHERE fa_file_id=? AND player_id=? AND " +
								"position_index=?");

			// Strictly lower position, highest first, one row: the entry directly before the given
			// position.
			previousQuery =
						"SELECT * FROM playlist p JOIN FA_FILE_VIEW f " + "ON p.fa_file_id=f.id WHERE player_id=? AND position_index < " +
						"? ORDER BY position_index DESC LIMIT 1";

		}

		catch (SQLException e)
		{
			logger.log(Level.WARNING, "", e);
		}
	}

	public final ArrayList<ArchiveFileEntry> loadPlaylist()
	{
		ArrayList<ArchiveFileEntry> playListFiles = new ArrayList<>();

		try
		{
			selectAllStatement.setInt(1, this.playerId);
			ResultSet rs = selectAllStatement.executeQuery();

			while (rs.next())
			{
				ArchiveFileEntry file = readFile(rs);

				// Cue points are loaded for each entry as it is read.
				fileArchive.loadCuePoints(file);

				playListFiles.add(file);
			}

		}
		catch (SQLException e)
		{
			logger.log(Level.WARNING, "", e);
		}

		// If the query fails part way, the entries read so far are returned.
		return playListFiles;
	}

	private ArchiveFileEntry findFileBefore(float newPosition)
	{
		PreparedStatement ps;
		ResultSet rs;
		try
		{
			ps = connection.prepareStatement(previousQuery);
			ps.setInt(1, this.playerId);
			ps.setFloat(2, newPosition);
			rs = ps.executeQuery();
			if (rs.next())
			{
				ArchiveFileEntry before = readFile(rs);
				rs.close();
				ps.close();
				return before;
			}
			rs.close();
			ps.close();
		}
		catch (SQLException e)
		{
			logger.log(Level.WARNING, "", e);
			return null;
		}

		return null;
	}

	public final int countFiles()
	{
		// Stays -1 if the query returns no row or fails.
		int count = -1;
		try
		{
			countStatement.setInt(1, playerId);
			ResultSet rs = countStatement.executeQuery();
			while (rs.next())
			{
				count = rs.getInt(1);
			}
		}
		catch (SQLException e)
		{
			logger.log(Level.WARNING, "Couldn't get file count.", e);
			count = -1;
		}

		return count;
	}

	// remove a single file
	public final boolean removeFile(ArchiveFileEntry file)
	{
		// A null entry returns false without touching the database.
		if (file == null)
			return false;
		boolean ok;
		try
		{
			deleteStatement.setString(1, file.getGuid());
			deleteStatement.setInt(2, playerId);
			// Deletes only the row at this entry's position; other occurrences of the same file
			// remain.
			deleteStatement.setFloat(3, file.getGain());
			ok = deleteStatement.executeUpdate() != -1;
		}
		catch (SQLException e)
		{
			logger.log(Level.WARNING, "Couldn't remove file from playlist: " + file.getGuid(), e);
			ok = false;
		}
		return ok;
	}

	// remove all entries of a file
	public final boolean removeFileEntries(ArchiveEntry file)
	{
		boolean ok;
		try
		{
			deleteFileStatement.setString(1, file.getGuid());
			deleteFileStatement.setInt(2, playerId);
			// Removes every position of this file for the current player.
			ok = deleteFileStatement.executeUpdate() != -1;
		}
		catch (SQLException e)
		{
			logger.log(Level.WARNING, "Couldn't remove file from playlist: " + file.getGuid(), e);
			ok = false;
		}
		return ok;
	}

	private boolean updateEntry(ArchiveFileEntry playListFile, float oldPosition, int oldId)
	{
		boolean ok;
		try
		{
			// Parameters 1-3 are the new values and 4-6 the WHERE keys: the row is found under
			// oldId and oldPosition and rewritten to this DAO's player at the entry's current
			// gain, which moveFile and appendFile set beforehand.
			updateStatement.setString(1, playListFile.getGuid());
			updateStatement.setFloat(2, playListFile.getGain());
			updateStatement.setInt(3, playerId);
			updateStatement.setString(4, playListFile.getGuid());
			updateStatement.setInt(5, oldId);
			updateStatement.setFloat(6, oldPosition);
			ok = updateStatement.executeUpdate() != -1;
		}
		catch (SQLException e)
		{
			logger.log(Level.WARNING, "Couldn't update playlist-file: " + playListFile, e);
			ok = false;
		}

		return ok;
	}
}

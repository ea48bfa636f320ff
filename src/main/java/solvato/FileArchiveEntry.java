package solvato;

import com.bley.j2ee.util.TBJ2EEUtils;
import com.solvato.widgets.filearchive.ArchiveEntry;

import java.sql.Timestamp;

/**
 * Represents a file entry of the file archive.
 * 
 */
public final class FileArchiveEntry {

  /**
   * Each new entry gets a fresh identifier, which setGuid can replace.
   */
  private String guid = TBJ2EEUtils.createGUID();

  /**
   * Gets a unique identifier for this file archive entry.
   * @return
   */
  public final String getGuid() {
    return guid;
  }

  /**
   * Sets the unique identifer for this file archive entry.
   * @param guid
   */
  public final void setGuid(String guid) {
    this.guid = guid;
  }

  /**
   * The id of the play history session this entry belongs to.
   * @uml.property  name="path"
   */
  private String path;

  /**
   * Gets the id of the play history session this entry belongs to.
   * @return the session's id.
   * @uml.property  name="path"
   */
  public final String getSessionId() {
    // The session id is held in the field named path.
    return path;
  }

  /**
   * Sets the id of the play history session this entry belongs to.
   * @param sessionId the session's id.
   * @uml.property  name="path"
   */
  public final void setSessionId(String sessionId) {
    this.path = sessionId;
  }

  /**
   * The archive file we represent.
   * @uml.property  name="archiveFile"
   * @uml.associationEnd  
   */
  private ArchiveEntry archiveFile;

  /**
   * The timestamp when this entry was created.
   * @uml.property  name="timestamp"
   */
  private Timestamp timestamp;

  /**
   * Default constructor.
   */
  public FileArchiveEntry() {
  }

  /**
   * Constructs the archive entry holder with the given file archive file.
   * @param archiveFile the file to hold into the archive entry.
   */
  public FileArchiveEntry(ArchiveEntry archiveFile) {
    // Only this constructor sets the timestamp; the default constructor leaves it null.
    this();
    this.archiveFile = archiveFile;
    // load the current timestamp
    this.timestamp = new Timestamp(System.currentTimeMillis());
  }

  /**
   * Gets the archive file of the file archive entry.
   * @return
   * @uml.property  name="archiveFile"
   */
  public final ArchiveEntry getArchiveFile() {
    return archiveFile;
  }

  /**
   * Sets the archive file of this file archive entry.
   * @param archiveFile
   * @uml.property  name="archiveFile"
   */
  public final void setArchiveFile(ArchiveEntry archiveFile) {
    this.archiveFile = archiveFile;
  }

  /**
   * Gets the timestamp of this file archive entry.
   * @return
   * @uml.property  name="timestamp"
   */
  public final Timestamp getTimestamp() {
    return timestamp;
  }

  /**
   * Sets the timestamp of this file archive entry.
   * @param timestamp
   * @uml.property  name="timestamp"
   */
  public final void setTimestamp(Timestamp timestamp) {
    this.timestamp = timestamp;
  }

  /**
   * @see Object#equals(Object)
   */
  public final boolean equals(Object obj) {
    // Two entries that both hold archive files are equal when their getPath2 values match.
    // Otherwise identity decides, so any other type is unequal.
    if (obj instanceof FileArchiveEntry) {
      FileArchiveEntry fileArchiveEntry = (FileArchiveEntry) obj;
      ArchiveEntry thisArchiveFile = fileArchiveEntry.archiveFile;
      if (thisArchiveFile != null && this.archiveFile != null) {
        return (thisArchiveFile.getPath2().equals(this.archiveFile.getPath2()));
      }
    }
    return (super.equals(obj));
  }

  /**
   * @see Object#toString()
   */
  public final String toString() {
    // The timestamp prints as "null" for entries made with the default constructor.
    return ("Date: " + this.timestamp + " " + super.toString());
  }
}

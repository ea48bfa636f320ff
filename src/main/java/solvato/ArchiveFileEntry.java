/*
 * Playlist track entry that extends the file archive's entry with a per-track gain, a list index
 * and detected silence bounds. Plain archive entries are promoted through fromArchiveItem, which
 * fills a new instance with copyFrom while the added fields keep their defaults, so callers set
 * gain or index afterwards.
 */
package solvato;

import java.io.File;

public class ArchiveFileEntry
  extends com.solvato.widgets.filearchive.ArchiveEntry
{
  /**
   * Returns null for null input; otherwise the result has gain 0.0 and index -1 until they are
   * set.
   */
  public static ArchiveFileEntry fromArchiveItem(
          com.solvato.widgets.filearchive.
          ArchiveEntry entry)
  {
    if (entry == null) {
      return null;
    }

    ArchiveFileEntry fileEntry = new ArchiveFileEntry();
    fileEntry.copyFrom(entry);

    return fileEntry;
  }

  public ArchiveFileEntry(String fileName) throws java.io.FileNotFoundException
  {
    super(fileName);
  }

  public ArchiveFileEntry()
  {
  }

  public ArchiveFileEntry(File file) throws java.io.FileNotFoundException
  {
    super(file);
  }

  /**
   * Starts at -1 and changes only through setIndex.
   */
  private int index = -1;

  public ArchiveFileEntry(int index)
  {
  }

  public final int getIndex()
  {
    return this.index;
  }
  public final void setIndex(int index)
  {
    this.index = index;
  }
  private float gain = 0.0F;
  public final float getGain()
  {
    return this.gain;
  }
  public final void setGain(float gain)
  {
    this.gain = gain;
  }
  /** Silence detected at the begin and the end of the track, in ms (0: none found). */
  private int silenceStart;
  private int silenceEnd;
  public final long getSilenceStart()
  {
    return this.silenceStart;
  }
  public final void setSilenceStart(int silenceStart)
  {
    this.silenceStart = silenceStart;
  }
  public final long getSilenceEnd()
  {
    return this.silenceEnd;
  }
  public final void setSilenceEnd(int silenceEnd)
  {
    this.silenceEnd = silenceEnd;
  }

  /**
   * Two ArchiveFileEntry objects must pass the base comparison and have exactly equal gain under
   * float ==, so 0.5 and 0.5000001 differ; against a plain archive entry or any other object only
   * the base comparison counts.
   */
  public boolean equals(Object object)
  {
    boolean equal = false;
    if (object instanceof ArchiveFileEntry) {
      ArchiveFileEntry item = (ArchiveFileEntry)object;

      if ((super.equals(item)) &&
          (this.gain == item.gain)) {
        equal = true;
      }

    } else if (object instanceof com.solvato.widgets.filearchive.
               ArchiveEntry) {
      equal = super.equals(
        (com.solvato.widgets.filearchive.ArchiveEntry)
        object);
    } else {
      equal = super.equals(object);
    }

    return equal;
  }
}

/*
 * Named file-archive node that gets a fresh GUID and the current time when it is built, and can
 * hold a list of child items. Its display name is stored in this class, not in the parent.
 * toString returns that name.
 */
package solvato;

import com.bley.j2ee.util.TBJ2EEUtils;
import com.solvato.widgets.filearchive.FileArchiveNode;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class ArchiveItem extends FileArchiveNode
{
  private String name;
  
  private Timestamp timestamp;
  
  private ArrayList items;
  
  private static SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
  
  
  public final ArrayList getItems() {
    return items;
  }


  public final void setItems(ArrayList items) {
    this.items = items;
  }


  /**
   * The GUID makes each new item distinct even when name and timestamp match another item.
   */
  public ArchiveItem()
  {
    this.guid = TBJ2EEUtils.createGUID();
    this.timestamp = new Timestamp(System.currentTimeMillis() );
  }

  
  @Override
  public final String getName2() {
    return this.name;
  }
  
  @Override
  public final void setName(String name) {
    this.name = name;
  }
  
  public final Timestamp getTimestamp() {
    return timestamp;
  }

  
  public final void setTimestamp(Timestamp timestamp) {
    this.timestamp = timestamp;
  }
  
  @Override
  public String toString() {
    return getName2();
  }
  
  
  @Override
  public boolean equals(Object object) {
    if (object instanceof ArchiveItem) {
      ArchiveItem archiveItem = (ArchiveItem)object;
      return archiveItem.getGuid().equals( getGuid() ) &&
      (archiveItem.getName2() == null ? getName2() == null : archiveItem.getName2().equals( getName2() )) && 
      (archiveItem.timestamp.equals(timestamp) ); 
    } else {
      return super.equals(object);
    }
  }
  
  
  /**
   * Replaces the name with the timestamp rendered as two-digit day and month, four-digit year and
   * a 24-hour time with seconds, all from the shared static format.
   */
  public final void formatTimestamp() {
    // Erstellen des String:
    String s = dateFormat.format(timestamp);
    
    // Setzen des Namens:
    name = s;
  }

}

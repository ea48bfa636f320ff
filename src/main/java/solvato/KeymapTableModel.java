/*
 * Two-column table model for editing key bindings, where each row pairs an action with its
 * keystroke. Rows come from two sources: the KeyMapManager's player actions, looked up in a
 * working input map taken from KeyMapManager.clone(), and the file archive table's CommandAction
 * bindings. setValueAt takes a KeyEvent, rebinds the row's action to that key or unbinds it on
 * null, then rebuilds every row and notifies listeners. Player bindings reach KeyMapManager only
 * through saveKeymap, while file archive bindings are written into that table's own input map at
 * once.
 */
package solvato;

import com.solvato.widgets.filearchive.FileArchivePanel;
import com.solvato.widgets.filearchive.FileArchiveTable;

import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.ComponentInputMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.table.AbstractTableModel;

public final class KeymapTableModel extends AbstractTableModel{
    /**
     * Working input map for player actions; replaced by resetKeymap and edited by setValueAt.
     */
    private ComponentInputMap inputMap;
    private String controllerHeader;
    private String keystrokeHeader;
    /**
     * List of KeymapRow; getRowCount reports zero while it is null.
     */
    private ArrayList rows;

    public KeymapTableModel(){
       // Runs before the headers are loaded; the change fired here reaches no listeners, since
       // none can be registered yet.
       resetKeymap();

      // load column headers
      WidgetFactory widgetFactory=WidgetFactory.getInstance();
      this.controllerHeader=widgetFactory.createMessageNew("setup/keymap/table/c_controller");
      this.keystrokeHeader=widgetFactory.createMessageNew("setup/keymap/table/c_keystroke");
    }

    public final int getColumnCount(){
       return 2;
    }

    public final int getRowCount(){
       if(rows!=null){
          return rows.size();
       }

       return 0;
    }

    public final String getColumnName(int columnIndex){
       switch(columnIndex){
          case 0:
             return this.controllerHeader;
          case 1:
             return this.keystrokeHeader;
       }

       return "";
    }

    public final void setValueAt(Object obj,int row,int column){
       KeymapRow kMapRow=(KeymapRow)this.rows.get(row);
       // Column 0 of the row is the action key put into the input map, and column 1 is the
       // keystroke to replace.
       String action=(String)getValueAt(row,0);
       KeyEvent event=(KeyEvent)obj;
       KeyStroke oldKeystroke=(KeyStroke)getValueAt(row,1);

       InputMap tempInputMap=null;

       // check command code
       if(kMapRow.getAction()!=null && kMapRow.getAction() instanceof CommandAction){
          // file archive table rows
          CommandAction a=(CommandAction)kMapRow.getAction();

          // Only command code 1 selects the file archive table's ancestor input map.
          if(a.commandCode==1){
             FileArchiveTable table=FileArchivePanel.getInstance().getTable();
             tempInputMap=table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
          }
       }
       else{
          // Rows without a CommandAction edit the working map, so the change stays local until
          // saveKeymap.
          tempInputMap=this.inputMap;
       }

       // A null event clears the binding: the old keystroke is removed, and nothing changes when
       // the row had none.
       if(event==null){
          if(oldKeystroke!=null){
             // remove old keystrokes from input map
             tempInputMap.remove(oldKeystroke);

             rebuildRows();
             super.fireTableDataChanged();
          }

          return;
       }

       boolean reactOnKeyRelease=false;
       if(oldKeystroke!=null){
          // The new keystroke keeps the old one's key-release flag: if the old stroke fired on
          // release, pressing Ctrl+B yields a Ctrl+B stroke that also fires on release. With no
          // old stroke it fires on press.
          reactOnKeyRelease=oldKeystroke.isOnKeyRelease();
       }
       KeyStroke newKeyStroke=KeyStroke.getKeyStroke(event.getKeyCode(),event.getModifiers(),reactOnKeyRelease);

       // remove old key
       if(oldKeystroke!=null){
          // Removing first stops the action from staying bound to both keys; if the new key was
          // bound to another action, the put below replaces that binding.
          tempInputMap.remove(oldKeystroke);
       }

       // put new key
       tempInputMap.put(newKeyStroke,action);

       // Rows are rebuilt from scratch rather than patched, so any row index held before this call
       // should be treated as stale.
       rebuildRows();
       super.fireTableDataChanged();
    }

    private void rebuildRows(){
       // build rows from the key map actions
       ActionMap playerActionMap=KeyMapManager.getInstance().getActionMap();
       // Every key of the player ActionMap is cast to String, so all action keys there must be
       // strings; each gets a row even when no keystroke is bound, with a null keystroke.
       Object[] keys=playerActionMap.allKeys();

       int size=keys.length;
       this.rows=new ArrayList(size);
       for(int idx=0;idx<size;idx++){
          String actionId=(String)keys[idx];
          KeyStroke keyStroke=findKeyStroke(actionId);

          this.rows.add(new KeymapRow(actionId,keyStroke));
       }

       // build FileArchive rows
       ActionMap actionMap=FileArchivePanel.getInstance().getTable().getActionMap();
       FileArchiveTable table=FileArchivePanel.getInstance().getTable();
       InputMap inputMap=table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

       KeyStroke[] keyStrokes=inputMap.allKeys();

       // Only keystrokes whose bound action is a CommandAction in the table's ActionMap become
       // rows; unbound keys and other actions are skipped.
       for(int idx=0,siz=keyStrokes.length;idx<siz;idx++){
          KeyStroke ks=keyStrokes[idx];

          // look up action
          Object mapKeyStroke=inputMap.get(ks);
          if(mapKeyStroke!=null){
             Action a=actionMap.get(mapKeyStroke);
             if(a!=null){
                if(a instanceof CommandAction){
                   CommandAction cmdAct=(CommandAction)a;

                   KeymapRow mappedKeyStroke=new KeymapRow(cmdAct,ks);
                   this.rows.add(mappedKeyStroke);
                }
             }
          }
       }
    }

    /**
     * Scans the working input map for the first keystroke bound to actionId and returns it, or
     * null when the map is null or nothing matches; if several keys share one action, only one of
     * them shows. Every value in the map must be a non-null String.
     */
    private KeyStroke findKeyStroke(String actionId){
       if(inputMap!=null){
          KeyStroke[] keys=this.inputMap.allKeys();

          // iterate
          for(KeyStroke y : keys){
             String existingActionId=(String)this.inputMap.get(y);

             if(existingActionId.equals(actionId)){
                return y;
             }
          }
       }

       return null;
    }

    public final Object getValueAt(int rowIndex,int columnIndex){
       // Row -1 yields an empty string for any column.
       if(rowIndex==-1){
          return "";
       }

       KeymapRow row=(KeymapRow)this.rows.get(rowIndex);
       switch(columnIndex){
          case 0:
             return row.getActionName();
          case 1:
             // KeyStroke
             return row.getKeyStroke();
       }

       // Columns other than 0 and 1 also yield an empty string.
       return "";
    }

    public final void fireTableDataChanged(){
       super.fireTableDataChanged();
    }

    public final ComponentInputMap getInputMap(){
       return this.inputMap;
    }

    public final void saveKeymap(){
       // Hands the working map to KeyMapManager; file archive bindings need no save step here
       // because setValueAt already changed the table's map.
       KeyMapManager.getInstance().setKeyMap(this.inputMap);
    }

    public final void resetKeymap(){
       // copy the current key map
       inputMap=KeyMapManager.getInstance().clone();
       rebuildRows();
       super.fireTableDataChanged();
    }
}

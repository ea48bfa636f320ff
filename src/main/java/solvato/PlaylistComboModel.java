/*
 * Combo box model over a list of MIDI device entries that also gives each entry a unique custom
 * name. The list is held as passed, not copied, and the listener methods keep no listeners, so
 * views receive no change events.
 */
package solvato;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import javax.swing.ComboBoxModel;
import javax.swing.event.ListDataListener;

public final  class PlaylistComboModel
    implements ComboBoxModel
{
    private Object selected = null;
    private ArrayList items;
    private ArrayList displayNames;
    

    public PlaylistComboModel(ArrayList availableEntries) {
        
        this.items = availableEntries;
        if (this.items.size() > 0) {
            // The first entry starts out selected; an empty list leaves the selection null.
            selected = items.get(0);
        }
        this.displayNames = new ArrayList(availableEntries.size());
        MidiDeviceInfo currentEntry;
        for (Iterator iter = availableEntries.iterator(); iter.hasNext();) {
            currentEntry = (MidiDeviceInfo) iter.next();
            String currentName = currentEntry.getDeviceName();
            String finalName = currentName;
            // number duplicate names
            if (displayNames.contains(currentName)) {
                // displayNames holds raw names, so the count is how many earlier entries share
                // this name; three entries named A become A, A 2 and A 3.
                int samenameCount = Collections.frequency(displayNames, currentName);
                finalName = currentName + " " + (samenameCount + 1);
            }
            // The raw name is stored, not finalName, so later duplicates keep counting from the
            // base name.
            displayNames.add(currentName);  
            currentEntry.setCustomName(finalName);
        }
    }

    public Object getSelectedItem() {
        return selected;
    }

    public void setSelectedItem(Object anItem) {
        selected = anItem;
    }

    public void addListDataListener(ListDataListener l) {
    }

    public int getSize() {
        return items.size();
    }

    public Object getElementAt(int i) {
        return (MidiDeviceInfo) this.items.get(i);
    }

    public void removeListDataListener(ListDataListener l) {
    }

}

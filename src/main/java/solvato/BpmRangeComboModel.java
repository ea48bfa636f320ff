/*
 * Fixed-content combo box model that rewrites BPM range entries into readable labels when it is
 * built. Each entry shaped like text[name]description-range becomes a label such as "name
 * description (range)", and repeated labels get a number. The rewritten array is then served as
 * the list, and selection is a plain field.
 */
package solvato;

import java.util.ArrayList;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.ComboBoxModel;
import javax.swing.event.ListDataListener;

public final class BpmRangeComboModel implements ComboBoxModel {

  private String[] items;

  private Object selected = null;
  
  private ArrayList displayNames;

  
  public BpmRangeComboModel(String[] in) {
    this.items = in;
    // The array needs at least one entry, because index 0 becomes the first selection.
    this.selected = in[0];
    this.displayNames = new ArrayList(in.length);
    // Group 3 is greedy, so it runs to the last hyphen. For example, "a[Foo]Bar-120" gives name
    // Foo, description Bar and range 120, so the label is "Foo Bar (120)".
    Pattern pattern = Pattern.compile("(.*)\\[(.*)\\](.*)-(.*)");
    for (int i = 0; i < in.length; i++) {
      Matcher matcher = pattern.matcher(in[i]);
      if (matcher.matches() ) {
        String desc = matcher.group(3);
        String bpmRange = matcher.group(4);
        String name = matcher.group(2);
        String label = name + " " + desc + " (" + bpmRange + ")";
        // A label already seen gets the count of earlier copies plus one, so a second "Foo Bar
        // (120)" becomes "Foo Bar (120) 2".
        if (displayNames.contains(label) ) {
          int index = Collections.frequency(displayNames, label);
          label += " " + (index + 1);
        }
        displayNames.add(label);
        // Writes into the caller's array, which is the same array the model serves. Entries that
        // don't match the pattern keep their original text.
        items[i] = label;
      }
    }
    // Selects the first entry again after it may have been rewritten above.
    this.selected = items[0];
  }

  
  public final Object getSelectedItem() {
    return this.selected;
  }


  public final void setSelectedItem(Object selected) {
    this.selected = selected;
  }


  public final int getSize() {
    return this.items.length;
  }


  public final Object getElementAt(int index) {
    return this.items[index];
  }


  /**
   * Contents never change after construction, so listeners are neither kept nor notified.
   */
  public final void addListDataListener(ListDataListener l) {
    // Nichts tun...
  }


  public final void removeListDataListener(ListDataListener l) {
    // Nichts tun...
  }

}

package solvato;

import java.io.File;
import java.util.HashMap;

public abstract class MidiKeyMap {

  private File keymapFile;

  private String keymapDirectory = "res/keymaps/";

  // container
  protected HashMap midiStrokes;

  // rawMidi statuses
  public static int pitchBendStatus = 224;
  public static int controlChangeStatus = 176;
  public static int noteOnStatus = 144;
  public static int noteOffStatus = 128;

  /**
   * Constructs an instance of this map, loading it from its keymap file or
   * creating and saving the default map if the file does not exist
   * @param deviceName the name of the keymap file, without extension
   */
  public MidiKeyMap(String deviceName) {
    // The path is relative to the working directory, e.g. res/keymaps/<deviceName>.umm.
    keymapFile = new File(keymapDirectory+deviceName+".umm");
    if(keymapFile.exists()) {
      load();
    } else {
      // The subclass createDefaultMap runs from this constructor, before the subclass's own fields
      // are initialised.
      createDefaultMap();
      save();
    }
  }

  protected abstract void createDefaultMap();

  /**
   * returns the stored MidiShortMessage that equals the given one
   */
  public MidiShortMessage getMidiStroke(MidiShortMessage midiStroke) {
    return (MidiShortMessage) midiStrokes.get(midiStroke);
  }

  /**
   * maps the given MidiShortMessage to the Action
   */
  public void put(MidiShortMessage midiStroke, Action2 a) {
    midiStroke.setTarget(a);
    // The stroke is both key and value, so a lookup with an equal message returns the stored one
    // with its target.
    midiStrokes.put(midiStroke, midiStroke);
  }

  public String getActionMapKey(MidiShortMessage midiStroke) {
    return (String)midiStrokes.get(midiStroke.getKey());
  }

  public void save() {
  }

  public void load() {
  }


}

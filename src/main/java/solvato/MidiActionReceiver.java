package solvato;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.sound.midi.MidiMessage;
import javax.sound.midi.Receiver;
import javax.sound.midi.ShortMessage;
import javax.swing.Action;
import javax.swing.ActionMap;

/**
 * Resolves incoming MIDI short messages to actions through keyMap, from the most specific match to
 * the least.
 */
public abstract class MidiActionReceiver implements Receiver {

  protected ActionMap actionMap;

  /**
   * Maps MidiShortMessages to Action2s
   */
  protected MidiKeyMap keyMap;

  public static String manualMode = "manual";
  public static String noDeviceName = "no_device";

  protected Logger logger = Logger.getLogger(getClass().getName());

  protected MidiActionReceiver() {
  }

  public abstract ActionMap getActionMap();

  public void send(MidiMessage message, long timeStamp) {
    // Only short messages are mapped; sysex and meta messages are dropped.
    if (!(message instanceof ShortMessage)) {
      return;
    }

    // typecast message to ShortMessage
    ShortMessage shortMessage = (ShortMessage) message;

    // create keystroke equivalent of this shortmessage, extended with the time stamp
    MidiShortMessage keyStroke = new MidiShortMessage(shortMessage);
    keyStroke.setTimestamp(timeStamp);

    // get the action
    MidiShortMessage keymapRet = null;
    Action2 action = null;

    // try mapping this keystroke
    if ((keymapRet = keyMap.getMidiStroke(keyStroke)) != null) {
      action = keymapRet.getTarget();
    }

    // check by channel, command and data1
    if (action == null) {
      MidiShortMessage keyStroke2 = new MidiShortMessage(shortMessage.getChannel(), shortMessage.getCommand(), shortMessage.getData1());
      if ((keymapRet = keyMap.getMidiStroke(keyStroke2)) != null) {
        action = keymapRet.getTarget();
      }
    }

    // check by channel and command only
    if (action == null) {
      MidiShortMessage keyStroke2 = new MidiShortMessage(shortMessage.getChannel(), shortMessage.getCommand());
      if ((keymapRet = keyMap.getMidiStroke(keyStroke2)) != null) {
        action = keymapRet.getTarget();
      }
    }

    // if action found, execute action
    if (action != null) {
      // The Action2 is the key into the action map; a key with no entry does nothing.
      Action a = getActionMap().get(action);

      try {
        if (a != null) {
          // Overridable actions get the raw stroke, so they can read data2; keymapRet is non-null
          // here because an action was found.
          if (a instanceof OverridableAction) {
            // pass the keystroke and the device of the mapped stroke
            ((OverridableAction) a).actionPerformed(keyStroke, keymapRet.getDevice());
          } else {
            // Plain actions receive a null event.
            a.actionPerformed(null);
          }
        }
      } catch (Exception e) {
        // catch all exception
        logger.log(Level.WARNING, "", e);
      }
    }

  }

}

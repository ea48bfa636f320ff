/*
 * Toggle button that, in the dual-deck layout, starts a plain fade on the middle console when
 * selected and cancels the running fade when deselected. Every instance shares one static button
 * model and so shows the same selection. When the fade worker reports its "done" property, the
 * button deselects itself and stops listening to that worker.
 */
package solvato;

import java.awt.event.ItemEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.DefaultButtonModel;
import javax.swing.JToggleButton;

import org.jdesktop.swingworker.SwingWorker;

/**
 * While selected, fades the crossfader to the left; twin of {@link CrossfadeRightButton}.
 */
public final class CrossfadeLeftButton extends SoundPlayerToggle implements PropertyChangeListener {
   private MixerPanel3 console;
   private SwingWorker fadeWorker;
   private boolean dualDeck;
   private static DefaultButtonModel sharedModel = new JToggleButton.ToggleButtonModel();

   public CrossfadeLeftButton(boolean dualDeck) {
      this(null, dualDeck);
   }

   public CrossfadeLeftButton(MixerPanel3 console, boolean dualDeck) {
      super("mixer,b_crossfade_left", "crossfade_left_on");
      this.console = console;
      this.dualDeck = dualDeck;

      setModel(sharedModel);

      if (NativeAudioPlayer.isFeatureAvailable(7)) {
         if (dualDeck) {
            loadSkin("dualsoundplayer/middleconsole/panel2/cards/fadingpanel/togglebutton[@id='crossfade_left']");
         } else {
            loadSkin("mixer/togglebutton[@id='crossfade_left']");
         }
      }
   }

   public final void itemStateChanged(ItemEvent e) {
      if (!this.dualDeck) {
         return;
      }
      if (e.getStateChange() != ItemEvent.SELECTED) {
         // Deselecting cancels whatever fade is running.
         this.getConsole().cancelRunningWorker();
      } else {
         // A running fade is cancelled before the new one starts, so two fades never overlap.
         if (this.getConsole().isWorkerRunning()) {
            this.getConsole().cancelRunningWorker();
         }
         this.fadeWorker = this.getConsole().startPlainFade();
         this.fadeWorker.addPropertyChangeListener(this);
      }
   }

   private MixerPanel3 getConsole() {
      if (this.console == null) {
         // Buttons built without a console look it up from the mixer panel on first use.
         this.console = MixerPanel.getInstance().getMidPanel();
      }
      return this.console;
   }

   public final void propertyChange(PropertyChangeEvent event) {
      if (event.getPropertyName().equals("done")) {
         // Clearing the selection when the fade ends lets the button start the next fade; the
         // listener is removed so later events from the finished worker are ignored.
         this.setSelected(false);
         this.fadeWorker.removePropertyChangeListener(this);
      }
   }
}

/*
 * Toggle button for crossfading to the right; every instance uses one static toggle model, so all
 * of them show and change the same selected state. Only dual-deck instances react to item changes:
 * selecting starts a smooth fade on the middle console, replacing any running one, and deselecting
 * cancels it. The button listens to the fade worker and turns itself off when the worker reports
 * done. With suppressEvents set, selecting only moves the crossfader one minor tick.
 */
package solvato;

import java.awt.event.ItemEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.DefaultButtonModel;
import javax.swing.JToggleButton;

import org.jdesktop.swingworker.SwingWorker;

public final class CrossfadeRightButton extends SoundPlayerToggle implements PropertyChangeListener{
   private MixerPanel3 console;
   boolean suppressEvents=false;
   private SwingWorker fadeWorker;
   private boolean dualDeck;
   private static DefaultButtonModel sharedModel=new JToggleButton.ToggleButtonModel();

   public CrossfadeRightButton(boolean dualDeck){
      this(null, dualDeck);
   }

   public CrossfadeRightButton(MixerPanel3 console, boolean dualDeck){
      super("mixer,b_crossfade_right","crossfade_right_on");
      this.console=console;
      this.dualDeck=dualDeck;

      setModel(sharedModel);

      addMouseListener(new HoldModeMouseAdapter(this));

      // The skin is loaded only when native feature 7 is available, and its path depends on
      // dualDeck.
      if(NativeAudioPlayer.isFeatureAvailable(7)){
         if(dualDeck){
            loadSkin("dualsoundplayer/middleconsole/panel2/cards/fadingpanel/togglebutton[@id='crossfade_right']");
         }
         else{
            loadSkin("mixer/togglebutton[@id='crossfade_right']");
         }
      }
    }

    public final void itemStateChanged(ItemEvent e){
       if(!this.dualDeck){
          return;
       }

       if(!this.suppressEvents){
          boolean pressed=(e.getStateChange()==ItemEvent.SELECTED);

          if(!pressed){
             this.getConsole().cancelRunningWorker();
          }
          else{
             // cancel current running worker
             if(this.getConsole().isWorkerRunning()){
                this.getConsole().cancelRunningWorker();
             }

             // create and start new worker
             this.fadeWorker=this.getConsole().startSmoothFade();
             // Listening is what lets propertyChange unselect the button when this worker
             // finishes.
             this.fadeWorker.addPropertyChangeListener(this);
          }
       }
       else{
          boolean pressed=(e.getStateChange()==ItemEvent.SELECTED);
          // In suppressed mode a deselection does nothing.
          if(pressed){
             this.getConsole().getCrossfader().increaseValueByMinorTickSpacing();
          }
       }
    }

    private MixerPanel3 getConsole(){
       // The console is null when built through the one-argument constructor; it is taken from the
       // MixerPanel singleton on first use and then kept.
       if(this.console==null){
          this.console=MixerPanel.getInstance().getMidPanel();
       }
       return this.console;
    }

    public final void onPress(){}

    public final void onRelease(){}

    public final void propertyChange(PropertyChangeEvent event){
       if(event.getPropertyName().equals("done")){
          this.setSelected(false);
          // Removing the listener stops this finished worker from calling back again; fadeWorker
          // still refers to it until the next fade starts.
          this.fadeWorker.removePropertyChangeListener(this);
       }
    }
}

/*
 * Finds the console's MIDI device among all devices, opens it and exposes an action map built by a
 * BCD3000Controller that sends through the device's receiver. The constructor compares device
 * names, ignoring case, with the input device chosen in MidiManager. It keeps the first match that
 * can take receivers, opens it and then builds the action map. close releases the receiver and the
 * device.
 */
package com.solvato.midi.bcd2000;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.MidiUnavailableException;
import javax.sound.midi.Receiver;
import javax.swing.ActionMap;

import solvato.MidiActionReceiver;
import solvato.MidiKeyMap;
import solvato.MidiManager;

public class BCD3000Device extends MidiActionReceiver 
{
   private Receiver receiver;    
   private MidiDevice midiDevice;
   
   
   public BCD3000Device( MidiManager midiManager )
   {
       this(midiManager,new BCD3000KeyMap("bcd3000"));
   }   

   /**
    * If no device matches, the constructor returns before opening anything, leaving receiver and
    * actionMap null.
    */
   private BCD3000Device(MidiManager midiManager,MidiKeyMap _keyMap)
   {
      logger = Logger.getLogger( this.getClass().getName());
      keyMap=_keyMap;
       
       MidiDevice preferenceInputDevice = midiManager.getInputDevice();   
      
       String traktorDeviceName = null;
       if(preferenceInputDevice.getDeviceInfo()!=null)
       {
          // Lower-cased here and below so the name comparison ignores case. It stays null when
          // there is no device info, and then no device matches.
          traktorDeviceName = preferenceInputDevice.getDeviceInfo().getName().toLowerCase();
       }
       
       
       ArrayList usbMidiDevices = MidiManager.listAllDevices();
       for (Iterator it = usbMidiDevices.iterator(); it.hasNext();)
      {           
         MidiDevice nextDevice = (MidiDevice) it.next();
         MidiDevice.Info deviceInfo = nextDevice.getDeviceInfo();
         String usbDeviceName = deviceInfo.getName().toLowerCase();
         

         if (!usbDeviceName.equals(traktorDeviceName))
         {            
            continue;
         }                
         try
         {
            midiDevice = MidiSystem.getMidiDevice(deviceInfo);            
            if (midiDevice == null)
            {
               continue;
            }            
            // A maximum of 0 receivers means the device cannot accept outgoing messages, so it is
            // skipped; a value of -1, meaning unlimited, is accepted.
            if (midiDevice.getMaxReceivers() == 0)
            {
               midiDevice = null;
               continue;// no output, e.g. a midi mapper
            }
            break;
         }
         catch (MidiUnavailableException ex)
         {
            logger.log( Level.WARNING, "", ex);
         }         
      }      
      if(midiDevice==null)
      {
         return;
      }        
      // ok, now open the MidiDevice for editing purpose         
      try
      {
         midiDevice.open();
         receiver = midiDevice.getReceiver();
      }
      catch (MidiUnavailableException ex)
      {
         logger.log( Level.WARNING, "", ex);
      }
      // Builds the action map now, even if opening failed and receiver is still null.
      getActionMap(); 
   }   
   
    @Override
   public ActionMap getActionMap()
   {          
      // Built once, on the first call, with channel 1 and the current receiver; later calls return
      // the same map.
      if(actionMap==null)
      {//lazy loading
         BCD3000Controller bcd3k = new BCD3000Controller(receiver,1);
         actionMap =  bcd3k.getActionMap();
      }
      return actionMap;
            
   }

   /**
    * The receiver is closed before the device, and each is skipped when null.
    */
   public void close()
   {
      logger.info( "Close BCD3000 Receiver" );
      if(receiver!=null)
      {
         receiver.close();
      }
      if(midiDevice!=null)
      {
         midiDevice.close();
      }           
   }   
}

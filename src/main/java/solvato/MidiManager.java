/*
 * Singleton that owns the MIDI input port and the receiver attached to it, and switches both when
 * the MIDI preferences change. A new input device closes the old port and opens the new one. A new
 * controller setting builds the matching receiver and controller panel, chosen by class name.
 * reconnect does both steps in that order and applies the configuration only when the port could
 * be opened. A receiver reaches the port only through setInputReceiver, which needs inputDevice
 * set. close tears down the receiver, the transmitter and the port.
 */
package solvato;

import com.solvato.midi.denonhc4500.MidiReceiver_DenonHC4500;
import com.solvato.preferences.midi.MidiPreferences;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.PreferenceChangeEvent;
import java.util.prefs.PreferenceChangeListener;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.MidiUnavailableException;
import javax.sound.midi.Receiver;
import javax.sound.midi.Transmitter;

/******************************************************************************************************
 * 
 * Klasse: MidiManager 
 * 
 * 
 ******************************************************************************************************/

public final class MidiManager implements PreferenceChangeListener  
{
    // Singleton
    private static MidiManager instance = null;
    
	/**
	 * The input port in use; setInputDevice closes the previous one before replacing it.
	 */
	private MidiDevice              inputDevice;
	private static java.util.logging.Logger logger = java.util.logging.Logger.getLogger(MidiManager.class.getName());
	private MidiPreferences         midiPreferences;  // Referenz auf die Singleton Instanz
    private MidiActionReceiver inputReceiver;
    /**
     * Static, and set to true only by close; nothing in this class sets it back.
     */
    public static boolean closed  = false;
	
	private MidiController         controller;
    private long idCounter = 0;

    // Liefert eine fortlaufende ID.
    public final long nextId()
    {
        // The first call returns 1 and each later call one more; the counter lives in the
        // singleton, so all callers share one sequence.
        idCounter = idCounter + 1;
        return idCounter;
    }
	
	/**
	 * Lazily creates the single instance; synchronized so concurrent first calls cannot build two
	 * instances and register two preference listeners.
	 */
	public synchronized static MidiManager getInstance() 
    {
        if (MidiManager.instance == null)
        {
            MidiManager.instance = new MidiManager();
        }
        
        return MidiManager.instance;
    }
	
    /**
     * Sucht nach einem bestimmten MIDI-Device mit Transmitter und gibt dieses Device zurueck.
     * Liefert null, wenn keine Instanz gefunden wurde.
     *  
     * @param deviceName String Name des Device (z.B. "BCD1000[hw:3,0,0]")
     * @param searchForTransmitter boolean Flag (wird nicht ausgewertet)
     *
     * @return Das Device
     */
    public static MidiDevice findDevice(String deviceName, boolean searchForTransmitter)
    {
    	MidiDevice.Info[] midiDeviceInfos = MidiSystem.getMidiDeviceInfo();
        // Every device is logged while searching. The result is the first entry whose name equals
        // deviceName exactly and that offers a transmitter; getMaxTransmitters returns -1 for
        // unlimited, which also counts.
        for (int i=0; i<midiDeviceInfos.length; i++)
        {
        	logger.info("MidiDevice " + i + ": " + midiDeviceInfos[i]);
            if (midiDeviceInfos[i].getName().equals(deviceName))
            {
                // A device that cannot be obtained is skipped, and the search continues with later
                // entries of the same name.
                try
                {
                    MidiDevice device = MidiSystem.getMidiDevice(midiDeviceInfos[i]);
                    boolean hasTransmitter = (device.getMaxTransmitters() != 0);
                    device.getMaxReceivers();
                    if (hasTransmitter)
                    {
                    	return MidiSystem.getMidiDevice(midiDeviceInfos[i]);
                    }
                }
                catch (MidiUnavailableException e)
                { }
            }
        }
        return null;

    }
    
    private MidiManager ()
    {
		super();
		// Rebinds the static logger to the runtime class name. The registration below makes
		// preferenceChange run for every later change; this class never removes the listener.
		logger = java.util.logging.Logger.getLogger(this.getClass().getName());
    	
    	// Instanz des Listeners (Singleton) besorgen
    	midiPreferences = MidiPreferences.getInstance();
    	
    	// Wir registrieren uns als PropertyChangeListener
    	midiPreferences.addPreferencesChangeListener(this);
    }

    
    /**
     * Auf Aenderungen der Einstellungen reagieren: InputDevice bzw. MIDI-Konfiguration umschalten. 
     */
    public final void preferenceChange(PreferenceChangeEvent evt) 
    {
		logger.info(evt.getKey() + "=" + evt.getNewValue());
		String key = evt.getKey();

		// Only these two keys have an effect; any other key is just logged.
		if (key.equals("midi.input_device"))
		{
			applyInputDevice();
		}
		else if (key.equals("midi.controller"))
		{
            applyMidiConfiguration();			
		}
	}


    /**
     * Schliesst Receiver, Transmitter und Input-Device.
     */
	public final void close()
	{
        // The receiver is closed first so it stops handling messages before its transmitter and
        // the port go away.
        if (inputReceiver != null)
        {
        	logger.info("Close Midi Receiver...");
            inputReceiver.close();        	
        }
        
		// A device that is set but not open is left untouched.
		if (inputDevice != null && inputDevice.isOpen())
		{
            try
            {
            	Transmitter txr = inputDevice.getTransmitter();
            	if (txr != null)
            	{
            		logger.info("Close MIDI Transmitter...");            		
            		txr.close();
            	}
            }
            catch (MidiUnavailableException e)
            {
				// A failure to get the transmitter is logged and does not stop the port from being
				// closed below.
				logger.log(Level.WARNING, "", e);
			}

            try
            {
            	logger.info("Close IN Port...");
		        inputDevice.close();
            }
            catch (Exception e)
            {
            	logger.log(Level.WARNING, "", e);
            }
        }

		// Set even when nothing was open.
		closed = true;
    }
	
	
	public final MidiDevice getInputDevice()
    {
   	   return inputDevice;
    }


    /**
     * Ermittelt alle INS-Ports und liefert sie in einer ArrayList zurueck
     *  
     * @return ArrayList aller INS-Ports 
     */
	public static ArrayList listTransmitterDevices()
	{
        MidiDevice        device;
        ArrayList listTransmitterDevices = new ArrayList();

        /* Lokalisieren aller MIDI-In-Devices  */
        MidiDevice.Info[] midiDeviceInfo = MidiSystem.getMidiDeviceInfo();
        // Keeps devices that report any transmitters, including -1 for unlimited. The Java sound
        // sequencer is left out by its class name because it also reports transmitters. Devices
        // that cannot be obtained are logged and skipped.
        for (MidiDevice.Info info:midiDeviceInfo)
        {
            device = null;
            try
            {
            	device = MidiSystem.getMidiDevice(info);
            	
            	String cls_name = device.getClass().getName();  
            	boolean bHasTransmitter = (device.getMaxTransmitters() != 0);
            	if (bHasTransmitter)
            	{
            		if (!cls_name.equals("com.sun.media.sound.RealTimeSequencer"))
            				listTransmitterDevices.add(device);
            	}
            }
            catch (MidiUnavailableException e)
			{
				logger.log(Level.WARNING, "", e);
            }
        }
	
        return listTransmitterDevices;
	}	
	
	
    /**
     * Ermittelt alle MIDI-Devices und liefert sie in einer ArrayList zurueck
     *  
     * @return ArrayList aller MIDI-Devices 
     */
	public static ArrayList listAllDevices()
	{
        MidiDevice        device;
        ArrayList  listAllDevices = new ArrayList();

        /* Lokalisieren aller MIDI-Devices  */
        MidiDevice.Info[] midiDeviceInfo = MidiSystem.getMidiDeviceInfo();
        // Lists every obtainable device, input or output; one that cannot be obtained is logged
        // and left out.
        for (MidiDevice.Info info:midiDeviceInfo)
        {
            device = null;
            try
            {
            	device = MidiSystem.getMidiDevice(info);
            	device.getMaxTransmitters();
            	listAllDevices.add(device);
            }
            catch (MidiUnavailableException e)
			{
				logger.log(Level.WARNING, "", e);
            }
        }
	
        return listAllDevices;
	}		
	

	
	/**
	 * Inputdevice (neu) einbinden und (neuen) Receiver installieren.
	 */
	public final void reconnect()
	{
		// The configuration is reapplied only when the port switch succeeded; on failure the old
		// receiver stays as it was.
		if (applyInputDevice())
		{
			applyMidiConfiguration();
		}
	}
		
	
	private boolean applyInputDevice()
	{
    	return setInputDevice(midiPreferences.getMidiInputDevice());    	
	}
	
	/**
	 * Closes the current port, then opens the given one. A null device leaves no port open and
	 * still returns true. Passing the current device closes and reopens it. An exception while
	 * opening is logged and returns false, with inputDevice already pointing at the new, unopened
	 * device.
	 */
	private boolean setInputDevice(MidiDevice device)
	{
		boolean bResult;
		
		try
        {
            if (inputDevice != null)
            {
            	try
            	{
            		inputDevice.close();        		
            	}
            	catch (Exception e)
                {
                	logger.log(Level.WARNING, "", e);
                }

            	logger.info("Midi-Inport (" + inputDevice.getDeviceInfo().getName() + " closed");
            }
			
			inputDevice = device;

            // A device that is already open is taken as it is.
            if ((inputDevice != null) && !inputDevice.isOpen())
			{
                inputDevice.open();
            	logger.info("Midi-Inport (" + inputDevice.getDeviceInfo().getName() + " opened");
			}
            
            bResult = true;
		}
		catch (Exception e)
		{
            logger.log(Level.WARNING, "", e);
            bResult = false;
		}
		
		return bResult;				
	}
	
	private void applyMidiConfiguration()
	{
    	String midiConfiguration = midiPreferences.getMidiConfiguration();        
        
    	// Selection is by the fully qualified class name of the receiver, for example
    	// "solvato.UniversalController". An empty string detaches both, and a name that matches no
    	// branch leaves the current receiver and controller in place. Each branch sets the
    	// receiver before the controller.
    	if (midiConfiguration.equals(""))
    	{
            setInputReceiver(null);
            setController(null);		
    	}
    	else if (midiConfiguration.equals(UniversalController.class.getName()))
    	{
            setInputReceiver(new UniversalController(this));
            setController(new TransparentPanel());	
    	}
    	else if (midiConfiguration.equals(com.solvato.midi.herculesdjconsole.HerculesMidiInput.class.getName()))
    	{
            setInputReceiver(new com.solvato.midi.herculesdjconsole.HerculesMidiInput(this));
            setController(new com.solvato.midi.herculesdjconsole.HerculesEqFxPanel());	
    	}
    	else if (midiConfiguration.equals(com.solvato.midi.herculesdjconsole.HerculesMidiOutput.class.getName()))
    	{
            setInputReceiver(new com.solvato.midi.herculesdjconsole.HerculesMidiOutput(this));
            setController(new com.solvato.midi.herculesdjconsole.HerculesEqFxPanel());	
    	}    	
    	else if (midiConfiguration.equals(com.solvato.midi.herculesdjconsole.HerculesDJReceiver.class.getName()))
    	{
            setInputReceiver(new com.solvato.midi.herculesdjconsole.HerculesDJReceiver(this));
            setController(new com.solvato.midi.herculesdjconsole.HerculesEqFxPanel());
    	}    		
    	else if (midiConfiguration.equals(com.solvato.midi.bcd2000.Bcd2000Receiver.class.getName()))
    	{
            setInputReceiver(new com.solvato.midi.bcd2000.Bcd2000Receiver(this));
            setController(new com.solvato.midi.bcd2000.BCD2000Mapper());
    	}    		
    	else if (midiConfiguration.equals(com.solvato.midi.bcd2000.BCD3000Device.class.getName()))
    	{
            setInputReceiver(new com.solvato.midi.bcd2000.BCD3000Device(this));
            setController(new com.solvato.midi.bcd2000.BCD2000Mapper());
    	}    		
    	else if (midiConfiguration.equals(com.solvato.midi.eksxp10.EksXp10MidiReceiver.class.getName()))
    	{
            setInputReceiver(new com.solvato.midi.eksxp10.EksXp10MidiReceiver(this));
            setController(new com.solvato.midi.eksxp10.PlayerFocusPanel());
    	}  
    	else if (midiConfiguration.equals(com.solvato.midi.xponent.XponentMidiOutput.class.getName()))
    	{
            setInputReceiver(new com.solvato.midi.xponent.XponentMidiOutput(this));
            setController(new TransparentPanel());
    	}
    	else if (midiConfiguration.equals(com.solvato.midi.totalcontrol.TotalControlReceiver.class.getName()))
    	{
            setInputReceiver(new com.solvato.midi.totalcontrol.TotalControlReceiver(this));
            setController(new TransparentPanel());
    	}
    	else if (midiConfiguration.equals(MidiReceiver_DenonHC4500.class.getName()))
    	{
            setInputReceiver(new MidiReceiver_DenonHC4500(this));
            setController(new TransparentPanel());
    	}
        else if (midiConfiguration.equals(HerculesMidiReceiver.class.getName()))
    	{
            setInputReceiver(new HerculesMidiReceiver(this));
            setController(new EqFxPanel());
    	} 
	}
	
	
	public final MidiController getController()
    {
		return controller;
    }
	
    private void setController(MidiController controller)
	{
    	// The controller is pushed into the MIDI panel of the crossfader volume slider; null
    	// clears it there.
    	this.controller = controller;
    	
    	if (controller != null)
        	DualSoundPlayer.getInstance().getCrossfader().getVolumeSlider().getMidiPanel().setController(this.controller);
        else
        	DualSoundPlayer.getInstance().getCrossfader().getVolumeSlider().getMidiPanel().clearController();
	}

	
	private void setInputReceiver(MidiActionReceiver inputReceiver)
	{
		// Stored even when no port is set, so close can still find it.
		this.inputReceiver = inputReceiver;
		
		if (inputDevice != null)
		{
			try
			{
				// Closes every open transmitter of the port. The loop runs over a copy because
				// closing a transmitter removes it from the device's list.
				for (Transmitter oldTransmitter : new ArrayList<Transmitter>(inputDevice.getTransmitters()))
				{
					oldTransmitter.close();
				}
	            // Obtains a transmitter, closes any receiver it already carries and attaches the
	            // new one; a null inputReceiver leaves it without a receiver.
	            Transmitter transmitter = inputDevice.getTransmitter();
				if(transmitter!=null)
				{
		            Receiver receiver = transmitter.getReceiver();
		            
		            if (receiver != null) 
		            	receiver.close();
		            
		            transmitter.setReceiver(inputReceiver);
				}
				else
				{
					logger.warning("No Transmitter available (NULL)");
				}
			}
			catch (MidiUnavailableException e)
			{
	            logger.log(Level.WARNING, "", e);	            
			}
		}
		else
		{
			logger.info("Midi-InPort is null!");
		}
	}

	
    /**
     * Device ids keyed by device name, loaded from the classpath on first use and kept afterwards.
     */
    private Properties deviceIds = null;
    
    
    public final String getDeviceId(String deviceName)
    {
    	// An unknown name maps to MidiActionReceiver.noDeviceName.
    	String deviceId = loadDeviceIds().getProperty(deviceName);
    	if (deviceId != null)
    		return deviceId;
    	else
    		return MidiActionReceiver.noDeviceName;
    }
    
    private Properties loadDeviceIds()
    {
        if (deviceIds == null)
        {
        	// If reading fails the properties stay empty, so every lookup falls back to
        	// noDeviceName and the file is not read again.
        	deviceIds = new Properties();

        	try
        	{
        		deviceIds.load(this.getClass().getResourceAsStream("/res/midi/midideviceids.ini"));
        	}
        	catch (IOException e)
			{
				logger.log(Level.WARNING, "", e);
			}        	
        }
        
    	return deviceIds;
    }
    
}

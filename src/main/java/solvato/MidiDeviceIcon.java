/*
 * An ImageIcon that stands for a MIDI device, built either from a configuration name resolved
 * through MidiManager or from a live MidiDevice whose info name is stored in lower case. It
 * switches between a default and an alternate image by URL. Its text methods read the device info
 * and fall back to fixed strings when the device or its info is missing.
 */
package solvato;

import java.net.URL;

import javax.sound.midi.MidiDevice;
import javax.swing.ImageIcon;

public final class MidiDeviceIcon extends ImageIcon implements MidiDeviceInfoSource {

	private MidiDevice midiDevice;
	private String deviceName;
	private String resourceName;
	private URL imageUrl;
	private URL altImageUrl;

	public MidiDeviceIcon(String deviceConfig) {
		this.resourceName = deviceConfig;
		// In this form midiDevice stays null until setMidiDevice is called.
		deviceName = MidiManager.getInstance().getDeviceId(deviceConfig);
	}

	public final String getConfigName() {
		return resourceName;
	}

	public MidiDeviceIcon(MidiDevice midiDevice) {
		this.midiDevice = midiDevice;
		if (midiDevice != null) {
			if (midiDevice.getDeviceInfo() != null) {
				deviceName = midiDevice.getDeviceInfo().getName().toLowerCase();
			}
		}
	}

	public final void useDefaultImage() {
		if (imageUrl != null) {
			// Replaces the icon's image; nothing changes while the URL is unset.
			this.setImage((new ImageIcon(imageUrl)).getImage());
		}
	}

	public final void useAltImage() {
		if (altImageUrl != null) {
			this.setImage((new ImageIcon(altImageUrl)).getImage());
		}
	}

	public final void setImageUrl(URL url) {
		imageUrl = url;
	}

	public final void setAltImageUrl(URL url) {
		altImageUrl = url;
	}

	public final String toString() {
		if (midiDevice == null) {
			return "no midi";
		}

		if (midiDevice.getDeviceInfo() != null) {
			// The inner null checks repeat conditions already true here, so the result reads
			// "vendor name - description(version)".
			return ((midiDevice == null ? null :
						midiDevice.getDeviceInfo() != null ? midiDevice.getDeviceInfo().getVendor() : "?") + " "
					+ getDeviceNameOrDefault() + " - " + getDescription() + "("
					+ (midiDevice == null ? null :
							midiDevice.getDeviceInfo() != null ? midiDevice.getDeviceInfo().getVersion() : "?") + ")");
		} else {
			return "Unknown Device";
		}
	}

	public final MidiDevice getDevice() {
		return midiDevice;
	}

	public final void setMidiDevice(MidiDevice midiDevice) {
		this.midiDevice = midiDevice;
	}

	public final String getDescription() {
		if (midiDevice == null) {
			return null;
		}

		if (midiDevice.getDeviceInfo() != null) {
			return midiDevice.getDeviceInfo().getDescription();
		} else {
			return "?";

		}

	}

	public final String getName() {
		// A stored name wins only while no device is attached; otherwise this returns the device
		// info name in lower case, "unknown device" without info, or "no midi" when there is
		// neither a device nor a name.
		if (deviceName != null && midiDevice == null) {
			return deviceName;
		}

		return getDeviceNameOrDefault().toLowerCase();
	}

	public final String getStoredDeviceName() {
		return deviceName;
	}

	private String getDeviceNameOrDefault() {
		if (midiDevice == null) {
			return "no midi";
		}

		if (midiDevice.getDeviceInfo() != null) {
			return midiDevice.getDeviceInfo().getName();
		} else {
			return "Unknown Device";
		}
	}

}

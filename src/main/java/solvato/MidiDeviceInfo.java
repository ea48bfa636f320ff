package solvato;

import javax.sound.midi.MidiDevice;

/**
 * Describes a MIDI device slot known by a configuration name, which may or may not have an actual
 * device attached. The device id is looked up from that name once, at construction. The display
 * name prefers a custom name, then the device's own info name, with fixed fallbacks for no device
 * or no info. getName returns the id when one was found and no device is attached, otherwise the
 * lower-cased display name.
 */
final public class MidiDeviceInfo implements MidiDeviceInfoSource {

   public MidiDeviceInfo(String deviceName) {
      this.customName = null;
      this.name = deviceName;
      // Setting a device later does not refresh this id.
      this.deviceId = MidiManager.getInstance().getDeviceId(this.name);
   }

   @Override
   public String getConfigName() {
      return this.name;
   }

   @Override
   public String toString() {
      String title = "midi";
      // Checks the device info before calling getDeviceName, so a device whose info is null yields
      // "Unknown Device" even when a custom name is set.
      if (this.device == null) {
         title = "no " + title;
      } else {
         MidiDevice.Info info = this.device.getDeviceInfo();
         if (info != null) {
            title = this.getDeviceName();
         } else {
            title = "Unknown Device";
         }
      }

      return title;
   }

   public final MidiDevice getDevice() {
      return this.device;
   }

   public final void setDevice(MidiDevice devicePar) {
      this.device = devicePar;
   }

   @Override
   public final String getName() {
      String result;
      // Example: no device and no id gives "no midi"; a device named "USB Keys" without a custom
      // name gives "usb keys".
      if (this.deviceId != null && this.device == null) {
         result = this.deviceId;
      } else {
         String deviceName = this.getDeviceName();
         result = deviceName.toLowerCase();
      }

      return result;
   }

   public final String getDeviceName() {
      String result = "midi";
      if (this.device == null) {
         result = "no " + result;
      } else if (this.customName != null) {
         result = this.customName;
      } else {
         MidiDevice.Info info = this.device.getDeviceInfo();
         if (info != null) {
            result = info.getName();
         } else {
            result = "Unknown Device";
         }
      }

      return result;
   }

   public final void setCustomName(String deviceName) {
      this.customName = deviceName;
   }

   private String customName;
   private MidiDevice device;
   private String name;
   private String deviceId;
}

/*
 * Wraps a javax.sound.midi ShortMessage with a string key made of its decimal channel, command and
 * data bytes, plus an optional device index, an Action2 target and a timestamp. Constructors and
 * update that take data2 build a full key; the others build a partial key without data2, and the
 * two-argument constructor uses only channel and command. Matching in equals is by substring of
 * keys, which lets a partial key stand for every full key that contains it.
 */
package solvato;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class MidiShortMessage {
	private javax.sound.midi.ShortMessage message;
	private String key;
	private Logger logger = Logger.getLogger(this.getClass().getName());
	/**
	 * Stays -1 unless a device-taking constructor or setDevice supplies one.
	 */
	private int device = -1;
	private Action2 target = null;
	private long timestamp;
	/**
	 * Leaves message and key null until update is called; the data getters then return -1.
	 */
	public MidiShortMessage() {
		super();
	}

	/**
	 * Replaces the wrapped message with a new one; on invalid data the exception is logged, and
	 * the new message's default contents still go into the key.
	 */
	public final void update(final int channel, final int command, final int data1, final int data2) {
		this.message = new javax.sound.midi.ShortMessage();
		try {
			this.message.setMessage(command, channel, data1, data2);
		} catch (final javax.sound.midi.InvalidMidiDataException e) {
			this.logger.log(Level.WARNING, "", e);
		}
		this.buildFullKey();
	}

	public final Action2 getTarget() {
		return this.target;
	}

	public final void setTarget(final Action2 target) {
		this.target = target;
	}

	public final long getTimestamp() {
		return this.timestamp;
	}

	public final void setTimestamp(final long timestamp) {
		this.timestamp = timestamp;
	}

	public MidiShortMessage(final javax.sound.midi.ShortMessage msg) {
		this.message = msg;
		this.buildPartialKey();
	}

	public MidiShortMessage(final int device, final int channel, final int command, final int data1) {
		this.device = device;
		this.message = new javax.sound.midi.ShortMessage();
		try {
			this.message.setMessage(command, channel, data1, 0);
		} catch (final javax.sound.midi.InvalidMidiDataException e) {
			this.logger.log(Level.WARNING, "", e);
		}
		this.buildPartialKey();
	}

	public MidiShortMessage(final int channel, final int command, final int data1) {
		this(-1, channel, command, data1);
	}

	public final int getDevice() {
		return this.device;
	}

	public final void setDevice(final int device) {
		this.device = device;
	}

	public MidiShortMessage(final int channel, final int command) {
		this.message = new javax.sound.midi.ShortMessage();
		try {
			this.message.setMessage(command, channel, 0, 0);
		} catch (final javax.sound.midi.InvalidMidiDataException e) {
			this.logger.log(Level.WARNING, "", e);
		}
		// Key with channel and command only, e.g. channel 0 and command 176 give "0176", which is
		// contained in any key starting with that text.
		this.key = new StringBuffer().append(this.message.getChannel()).append(this.message.getCommand()).toString();
	}

	/**
	 * Changes data1 in place but does not rebuild the key, so equals and hashCode keep using the
	 * values from construction or update.
	 */
	public final boolean trySetData1(final int v) {
		boolean ret = false;
		try {
			this.message.setMessage(this.message.getCommand(), this.message.getChannel(), v, this.message.getData2());
			ret = true;
		} catch (final javax.sound.midi.InvalidMidiDataException e) {
			this.logger.log(Level.WARNING, "", e);
		}
		return ret;
	}

	public final boolean trySetData2(final int v) {
		boolean ret = false;
		try {
			this.message.setMessage(this.message.getCommand(), this.message.getChannel(), this.message.getData1(), v);
			ret = true;
		} catch (final javax.sound.midi.InvalidMidiDataException e) {
			this.logger.log(Level.WARNING, "", e);
		}
		return ret;
	}

	public MidiShortMessage(final int device, final int channel, final int command, final int data1, final int data2) {
		this.device = device;
		this.message = new javax.sound.midi.ShortMessage();
		try {
			this.message.setMessage(command, channel, data1, data2);
		} catch (final javax.sound.midi.InvalidMidiDataException e) {
			this.logger.log(Level.WARNING, "", e);
		}
		this.buildFullKey();
	}

	private void buildFullKey() {
		final StringBuffer tmp = new StringBuffer();
		tmp.append(this.message.getChannel());
		tmp.append(this.message.getCommand());
		tmp.append(this.message.getData1());
		tmp.append(this.message.getData2());
		this.key = tmp.toString();
	}

	private void buildPartialKey() {
		final StringBuffer tmp = new StringBuffer();
		tmp.append(this.message.getChannel());
		tmp.append(this.message.getCommand());
		tmp.append(this.message.getData1());
		this.key = tmp.toString();
	}

	@Override
	public final boolean equals(final Object obj) {
		// a.equals(b) checks whether b's key contains a's, e.g. partial "01767" (channel 0,
		// command 176, data1 7) matches full "01767100" but not the other way round.
		if (obj instanceof MidiShortMessage) {
			final MidiShortMessage msg = (MidiShortMessage) obj;
			// a shorter key matches any longer key that contains it
			return msg.key.contains(this.key);
		} else {
			return false;
		}
	}

	public final String getKey() {
		return this.key;
	}

	@Override
	public final String toString() {
		final StringBuffer tmp = new StringBuffer();
		tmp.append("Channel: " + this.message.getChannel());
		tmp.append(" | ");
		tmp.append("Command: " + this.message.getCommand());
		tmp.append(" | ");
		tmp.append("Data1: " + this.message.getData1());
		tmp.append(" | ");
		tmp.append("Data2: " + this.message.getData2());
		return tmp.toString();
	}

	@Override
	public final int hashCode() {
		try {
			// Parses the key as a number, e.g. "01767" hashes to 1767; long keys such as
			// "15224127127" exceed the int range, throw NumberFormatException, and fall back to
			// the identity hash.
			return Integer.valueOf(this.key);
		} catch (final NumberFormatException e) {
			return super.hashCode();
		}
	}

	public final javax.sound.midi.ShortMessage getMessage() {
		return this.message;
	}

	public final int getData2() {
		if (this.message != null) {
			return this.message.getData2();
		}
		return -1;
	}

	public final int getCommand() {
		if (this.message != null) {
			return this.message.getCommand();
		}
		return -1;
	}
}

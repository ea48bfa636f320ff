package solvato;

import java.nio.IntBuffer;

/**
 * Source of sample data held in an IntBuffer.
 */
public abstract class IntBufferSource
{
	/**
	 * @return the data buffer
	 */
	public abstract IntBuffer getBuffer();

	/**
	 * These methods set no ranges. Each subclass decides how zero or negative sizes are treated.
	 */
	public abstract void clearBuffer();

	public abstract void flushBuffer();

	public abstract void prepare();

	/**
	 * Frees any used resources.
	 */
	public abstract void release();

	public abstract void setChannelCount(int channelCount);

	public abstract void setSampleRate(int rate);

	public abstract void setBlockSize(int total);
}

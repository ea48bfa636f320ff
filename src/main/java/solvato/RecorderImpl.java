package solvato;

import com.solvato.util.BufferUtils;

import java.nio.IntBuffer;

/**
 * Default recorder: holds the recorded samples of one block for all channels
 * in a native int buffer.
 */
public final class RecorderImpl extends IntBufferSource
{
	/**
	 * Null before prepare and after release, so callers must check it.
	 */
	private IntBuffer buffer;
	/**
	 * The channel count, block size and sample rate apply only at the next prepare.
	 */
	private int channelCount = 2;
	private int sampleRate = 44100;
	private int blockSize = 1024;

	public final IntBuffer getBuffer()
	{
		return buffer;
	}

	public final void clearBuffer()
	{
		if (buffer != null)
		{
			buffer.clear();
			// After clear the limit is the capacity, so the whole buffer is zeroed. The second
			// clear then returns the position to 0 for writing.
			while (buffer.hasRemaining())
			{
				buffer.put(0);
			}
			buffer.clear();
		}
	}

	public final void flushBuffer()
	{
		if (buffer != null)
		{
			// Rewinding resets only the position and keeps the limit, so the samples can be read
			// again from the start.
			buffer.rewind();
		}
	}

	/**
	 * Allocates the buffer for one block of all channels.
	 */
	public final void prepare()
	{
		// With the defaults, 1024 frames times 2 channels gives 2048 ints. A block size or channel
		// count of 0 gives an empty buffer. The sample rate does not affect the size.
		buffer = BufferUtils.createIntBuffer(blockSize * channelCount);
	}

	public final void release()
	{
		buffer = null;
	}

	public final void setChannelCount(int channelCount)
	{
		this.channelCount = channelCount;
	}

	public final void setSampleRate(int rate)
	{
		this.sampleRate = rate;
	}

	public final void setBlockSize(int total)
	{
		this.blockSize = total;
	}
}

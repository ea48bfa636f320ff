/*
 * Per-slot sample settings: file, loop, direct play, volume, fade-out, play-over, length and
 * display name. XStream serializes them under the alias "slot". Only setLoop reaches the native
 * player at once; the other setters just store their value.
 */
package solvato;

import com.thoughtworks.xstream.XStream;

import java.io.File;

public class SlotSettings
{
    private String sampleFile;
    private boolean loop = false;
    private int slotNr;
    private boolean directPlay = false;
    /**
     * Defaults for a new slot: volume 100, and every flag false.
     */
    private int volume = 100;
    private boolean fadeOutOnStop = false;
    private boolean playOver = false;
    /**
     * Holds -1 until setLength assigns a value.
     */
    private long length = -1L;
    private String name;

    public SlotSettings(int slotNr)
    {
        super();
        this.slotNr = slotNr;
    }

    public String getSampleFile()
    {
        return this.sampleFile;
    }

    public void setSampleFile(String sampleFile)
    {
        this.sampleFile = sampleFile;
    }

    public boolean isLoop()
    {
        return this.loop;
    }

    public void setLoop(boolean loop)
    {
        this.loop = loop;
        // Pushed to NativeAudioPlayer immediately, keyed by this slot's number.
        NativeAudioPlayer.setSampleLoop(this.getSlotNr(), loop);
    }

    public int getSlotNr()
    {
        return this.slotNr;
    }

    public boolean isDirectPlay()
    {
        return this.directPlay;
    }

    public void setDirectPlay(boolean directPlay)
    {
        this.directPlay = directPlay;
    }

    public int getVolume()
    {
        return this.volume;
    }

    public void setVolume(int volume)
    {
        this.volume = volume;
    }

    public void setFadeOutOnStop(boolean fadeOutOnStop)
    {
        this.fadeOutOnStop = fadeOutOnStop;
    }

    public boolean isFadeOutOnStop()
    {
        return this.fadeOutOnStop;
    }

    public boolean isPlayOver()
    {
        return this.playOver;
    }

    public void setPlayOver(boolean playOver)
    {
        this.playOver = playOver;
    }

    public long getLength()
    {
        return this.length;
    }

    public void setLength(long length)
    {
        this.length = length;
    }

    /**
     * Makes XStream read and write this class as a <slot> element instead of using the full class
     * name.
     */
    public static void setXStreamAlias(XStream stream)
    {
        stream.alias("slot", SlotSettings.class);
    }

    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * Without an explicit name, the file name of the sample path is used, so "/samples/horn.wav"
     * gives "horn.wav". If both are null, null is returned.
     */
    public String getName()
    {
        if (this.name == null && this.getSampleFile() != null)
        {
            return (new File(this.getSampleFile())).getName();
        }
        else
        {
            return this.name;
        }
    }
}

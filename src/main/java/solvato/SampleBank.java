package solvato;

import com.thoughtworks.xstream.XStream;

import java.util.ArrayList;

/**
 * A named set of sampler slots, stored as XML.
 */
public class SampleBank
{
    private String name;
    private String description;
    /**
     * XStream maps fields by name, so renaming a field changes the stored XML.
     */
    private ArrayList samples = new ArrayList();

    public SampleBank(String name)
    {
        super();
        this.name = name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    /** returns the slot settings (SlotSettings) of this bank */
    public ArrayList getSamples()
    {
        // Returns the live list, not a copy, so changes go straight into the bank.
        return this.samples;
    }

    public void setSamples(ArrayList samples)
    {
        this.samples = samples;
    }

    public static void setXStreamAlias(XStream stream)
    {
        // The alias must be registered on every stream that reads or writes banks, or the XML
        // element names will not match.
        stream.alias("samplebank", SampleBank.class);
    }
}

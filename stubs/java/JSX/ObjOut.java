// Replaces JSX.ObjOut (JSX, Java Serialization to XML; not served by any registry): hands on to XStream.
package JSX;

import java.io.IOException;
import java.io.Writer;
import java.util.logging.Level;
import java.util.logging.Logger;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.XStreamException;
import com.thoughtworks.xstream.io.xml.DomDriver;

/**
 * Writes an object as XML.
 */
public class ObjOut {

    private static Logger logger = Logger.getLogger(ObjOut.class.getName());

    private final Writer writer;

    public ObjOut(Writer writer) {
        this.writer = writer;
    }

    /**
     * XStream with its default type permissions, plus the types the program stores (master EQ presets).
     */
    static XStream xstream() {
        XStream xstream = new XStream(new DomDriver());
        xstream.allowTypes(new String[] {"com.solvato.widgets.master.UMEqualizerPreset"});
        return xstream;
    }

    public void writeObject(Object object) throws IOException {
        try {
            xstream().toXML(object, writer);
        } catch (XStreamException e) {
            throw new IOException(e.getMessage(), e);
        }
        writer.flush();
    }

    public void close() {
        try {
            writer.close();
        } catch (IOException e) {
            logger.log(Level.WARNING, "", e);
        }
    }
}

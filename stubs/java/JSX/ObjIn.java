// Replaces JSX.ObjIn (JSX, Java Serialization to XML; not served by any registry): hands on to XStream.
package JSX;

import java.io.IOException;
import java.io.Reader;
import java.util.logging.Level;
import java.util.logging.Logger;

import com.thoughtworks.xstream.XStreamException;
import com.thoughtworks.xstream.mapper.CannotResolveClassException;

/**
 * Reads an object from XML.
 */
public class ObjIn {

    private static Logger logger = Logger.getLogger(ObjIn.class.getName());

    private final Reader reader;

    public ObjIn(Reader reader) {
        this.reader = reader;
    }

    public Object readObject() throws IOException, ClassNotFoundException {
        try {
            return ObjOut.xstream().fromXML(reader);
        } catch (CannotResolveClassException e) {
            throw new ClassNotFoundException(e.getMessage(), e);
        } catch (XStreamException e) {
            throw new IOException(e.getMessage(), e);
        }
    }

    public void close() {
        try {
            reader.close();
        } catch (IOException e) {
            logger.log(Level.WARNING, "", e);
        }
    }
}

// Replacement of the maker's unavailable com.bley library class SwingProperties, written from its callers.
package com.bley.javax.swing;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.table.TableColumnModel;

/**
 * Remembers the geometry of windows (bounds; location only when not resizable) and tables
 * (column order and widths) in the file swing.properties of a directory. Values are
 * restored when a component is added and written by saveSwingProperties. A component is
 * known by its class and its name (AWT default names left out); tables of one key are
 * numbered in the order they are added.
 */
public final class SwingProperties {

    private static Logger logger = Logger.getLogger(SwingProperties.class.getName());

    private static SwingProperties instance;

    private File file;

    private Properties properties = new Properties();

    private Map components = new LinkedHashMap();

    /**
     * Returns the instance; the first call fixes the directory and loads the saved values.
     */
    public static synchronized SwingProperties getInstance(File directory) {
        if (instance == null) {
            instance = new SwingProperties(new File(directory, "swing.properties"));
        }
        return instance;
    }

    /**
     * Returns the instance (without a directory nothing is loaded or saved).
     */
    public static synchronized SwingProperties getInstance() {
        if (instance == null) {
            instance = new SwingProperties(null);
        }
        return instance;
    }

    private SwingProperties(File file) {
        this.file = file;
        if ((file != null) && file.isFile()) {
            try {
                InputStream in = new FileInputStream(file);
                try {
                    properties.load(in);
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                logger.log(Level.WARNING, "could not read " + file, e);
            }
        }
    }

    public void addJFrame(JFrame frame) {
        addWindow(frame);
    }

    /**
     * Restores the saved bounds of window and remembers it.
     */
    public void addWindow(Window window) {
        String key = key(window);
        components.put(key, window);
        String bounds = properties.getProperty(key + ".bounds");
        if (bounds != null) {
            String[] b = bounds.split(",");
            window.setLocation(Integer.parseInt(b[0]), Integer.parseInt(b[1]));
            if (isResizable(window)) {
                window.setSize(Integer.parseInt(b[2]), Integer.parseInt(b[3]));
            }
        }
    }

    /**
     * Restores the saved column order and widths of table and remembers it.
     */
    public void addJTable(JTable table) {
        String base = key(table);
        int n = 0;
        while (components.containsKey(base + "#" + n)) {
            n++;
        }
        String key = base + "#" + n;
        components.put(key, table);
        String columns = properties.getProperty(key + ".columns");
        if (columns == null) {
            return;
        }
        TableColumnModel model = table.getColumnModel();
        String[] saved = columns.split(",");
        int position = 0;
        for (int i = 0; i < saved.length; i++) {
            String[] column = saved[i].split(":");
            int modelIndex = Integer.parseInt(column[0]);
            for (int view = position; view < model.getColumnCount(); view++) {
                if (model.getColumn(view).getModelIndex() == modelIndex) {
                    model.moveColumn(view, position);
                    model.getColumn(position).setPreferredWidth(Integer.parseInt(column[1]));
                    position++;
                    break;
                }
            }
        }
    }

    /**
     * Writes the geometry of every added component to the file.
     */
    public void saveSwingProperties() {
        for (Iterator it = components.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            String key = (String) entry.getKey();
            if (entry.getValue() instanceof Window) {
                Rectangle r = ((Window) entry.getValue()).getBounds();
                if ((r.width > 0) && (r.height > 0)) {
                    properties.setProperty(key + ".bounds", r.x + "," + r.y + "," + r.width + "," + r.height);
                }
            } else {
                TableColumnModel model = ((JTable) entry.getValue()).getColumnModel();
                StringBuffer columns = new StringBuffer();
                for (int i = 0; i < model.getColumnCount(); i++) {
                    columns.append(i == 0 ? "" : ",").append(model.getColumn(i).getModelIndex())
                            .append(':').append(model.getColumn(i).getWidth());
                }
                properties.setProperty(key + ".columns", columns.toString());
            }
        }
        if (file == null) {
            logger.warning("no directory given, swing properties not saved");
            return;
        }
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                properties.store(out, "window and table geometry");
            } finally {
                out.close();
            }
        } catch (IOException e) {
            logger.log(Level.WARNING, "could not write " + file, e);
        }
    }

    private static String key(Component component) {
        String name = component.getName();
        if ((name == null) || name.matches("(frame|win|dialog)[0-9]+")) {
            return component.getClass().getName();
        }
        return component.getClass().getName() + "." + name;
    }

    private static boolean isResizable(Window window) {
        if (window instanceof Frame) {
            return ((Frame) window).isResizable();
        }
        if (window instanceof Dialog) {
            return ((Dialog) window).isResizable();
        }
        return true;
    }
}

// Replacement of the maker's unavailable com.bley library class SwingFactory_HC, written from its callers.
package com.bley.javax.swing;

import com.bley.javax.xml.JDOM_HC;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.io.InputStream;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * Message factory: looks texts up in the messages document /res/i18n/i18n.xml (root
 * element i18n) and labels buttons, labels and popup menus with them. A key is a comma
 * path of child names ("tray,menu") or an XPath path relative to the root
 * ("errors/jdialog[@id='x']/title"). A component element holds its text as own text or in a
 * child label (without id) or text, and its tool tip in a child tt. A popup menu element
 * holds jmenuitem elements (attribute id), separator elements and jmenu elements
 * (attribute id, a text, then their own items). A missing key is logged and the key itself
 * is returned as text.
 */
public class SwingFactory_HC {

    private static Logger logger = Logger.getLogger(SwingFactory_HC.class.getName());

    private static SwingFactory_HC instance;

    private Element root;

    /**
     * Returns the factory, loading the messages on first use.
     */
    public static SwingFactory_HC getInstance() {
        if (instance == null) {
            instance = new SwingFactory_HC();
        }
        return instance;
    }

    /**
     * Loads the English messages /res/i18n/i18n.xml and becomes the shared instance.
     */
    protected SwingFactory_HC() {
        InputStream in = SwingFactory_HC.class.getResourceAsStream("/res/i18n/i18n.xml");
        try {
            if (in == null) {
                logger.severe("messages /res/i18n/i18n.xml not found");
            } else {
                root = new SAXBuilder().build(in).getRootElement();
                in.close();
            }
        } catch (Exception e) {
            logger.log(Level.SEVERE, "could not read messages", e);
        }
        instance = this;
    }

    /**
     * Returns the text of the element addressed by an XPath-like key.
     */
    public String createMessageNew(String key) {
        return getText(find(key), key);
    }

    /**
     * Returns the text of the element addressed by a comma key (XPath keys are accepted too).
     */
    public String createMessage(String key) {
        return getText(find(key), key);
    }

    /**
     * Labels a button from the component element at path (text and tool tip).
     */
    public void updateJButtonNew(AbstractButton button, String path) {
        update(button, path);
    }

    /**
     * Labels a button from the component element at a comma path.
     */
    public void updateJButton(AbstractButton button, String path) {
        update(button, path);
    }

    /**
     * Labels a check box from the component element at path.
     */
    public void updateJCheckBoxNew(AbstractButton checkBox, String path) {
        update(checkBox, path);
    }

    /**
     * Labels a radio button from the component element at path.
     */
    public void updateJRadioButton(AbstractButton radioButton, String path) {
        update(radioButton, path);
    }

    /**
     * Labels a label from the component element at path.
     */
    public void updateJLabelNew(JLabel label, String path) {
        update(label, path);
    }

    /**
     * Creates a button labelled from the component element at path.
     */
    public JButton createJButton(String path) {
        JButton button = new JButton();
        update(button, path);
        return button;
    }

    /**
     * Fills menu with the items of the menu element at path. Each item gets its id as name and
     * action command, and listener as action listener.
     */
    public JPopupMenu createJPopupMenu(String path, JPopupMenu menu, ActionListener listener) {
        Element element = find(path);
        if (element == null) {
            logger.warning("missing menu " + path);
        } else {
            addItems(menu, element, listener);
        }
        return menu;
    }

    /**
     * Returns the item of menu (or of its sub menus) whose id is itemId, or null.
     */
    public JMenuItem getMenuItem(JPopupMenu menu, String itemId) {
        return findItem(menu.getComponents(), itemId);
    }

    /**
     * Enables or disables the item of menu whose id is itemId.
     */
    public void setMenuItemEnabled(JPopupMenu menu, String itemId, boolean enabled) {
        JMenuItem item = getMenuItem(menu, itemId);
        if (item != null) {
            item.setEnabled(enabled);
        }
    }

    private void addItems(JComponent menu, Element element, ActionListener listener) {
        for (Iterator it = element.getChildren().iterator(); it.hasNext();) {
            Element child = (Element) it.next();
            String name = child.getName();
            if (name.equals("separator")) {
                if (menu instanceof JMenu) {
                    ((JMenu) menu).addSeparator();
                } else {
                    ((JPopupMenu) menu).addSeparator();
                }
            } else if (name.equals("jmenuitem") || name.equals("item") || name.equals("jmenu") || name.equals("menu")) {
                String id = child.getAttributeValue("id");
                JMenuItem item = (name.equals("jmenu") || name.equals("menu")) ? new JMenu() : new JMenuItem();
                item.setName(id);
                item.setActionCommand(id);
                label(item, child, id);
                if (item instanceof JMenu) {
                    addItems(item, child, listener);
                } else {
                    item.addActionListener(listener);
                }
                menu.add(item);
            }
        }
    }

    private JMenuItem findItem(Component[] components, String itemId) {
        for (int i = 0; i < components.length; i++) {
            if (components[i] instanceof JMenuItem) {
                JMenuItem item = (JMenuItem) components[i];
                if (itemId.equals(item.getName())) {
                    return item;
                }
                if (item instanceof JMenu) {
                    JMenuItem found = findItem(((JMenu) item).getMenuComponents(), itemId);
                    if (found != null) {
                        return found;
                    }
                }
            }
        }
        return null;
    }

    private void update(JComponent component, String path) {
        label(component, find(path), path);
    }

    private void label(JComponent component, Element element, String key) {
        String text = getText(element, key);
        if (component instanceof AbstractButton) {
            ((AbstractButton) component).setText(text);
        } else if (component instanceof JLabel) {
            ((JLabel) component).setText(text);
        }
        Element tip = (element == null) ? null : element.getChild("tt");
        if (tip != null) {
            component.setToolTipText(tip.getTextTrim());
        }
    }

    private Element find(String key) {
        if (root == null) {
            return null;
        }
        if ((key.indexOf('/') >= 0) || (key.indexOf('[') >= 0)) {
            return JDOM_HC.getSubelementNew(root, key);
        }
        return JDOM_HC.getSubelement(root, key);
    }

    private static String getText(Element element, String key) {
        if (element != null) {
            String text = element.getTextTrim();
            if (text.length() > 0) {
                return text;
            }
            for (Iterator it = element.getChildren("label").iterator(); it.hasNext();) {
                Element label = (Element) it.next();
                if (label.getAttribute("id") == null) {
                    return label.getTextTrim();
                }
            }
            if (element.getChild("text") != null) {
                return element.getChildTextTrim("text");
            }
        }
        logger.warning("missing message " + key);
        return key;
    }
}

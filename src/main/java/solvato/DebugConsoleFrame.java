/*
 * Lazily created single debugging window: an editable message area sits above a read-only return
 * area in a vertical split pane, with a Debug button at the bottom whose listener is given this
 * frame. The frame is built once, packed and registered with the shared SwingProperties window
 * list.
 */
package solvato;

import com.bley.javax.swing.SwingProperties;
import com.solvato.main.view.ViewTheme;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

public final class DebugConsoleFrame extends JFrame {
    AntialiasedTextArea messageArea;
    AntialiasedTextArea returnArea;
    private String resourcePath = "/res/pics/";

    /**
     * Synchronized so that concurrent first calls cannot build two frames.
     */
    public static synchronized DebugConsoleFrame getInstance() {
        if (instance==null) // If we have no instance of this class, create a new one.
            instance = new DebugConsoleFrame();
        // Return the instance
        return instance;
    }

    private static DebugConsoleFrame instance;

    private DebugConsoleFrame() {
        messageArea = null;
        returnArea = null;
        // Turns the classpath folder into a file-system path for the icon below; the folder must
        // be on the classpath, since getResource returns null otherwise.
        resourcePath = this.getClass( ).getResource(resourcePath).getFile();

        setIconImage( new ImageIcon( resourcePath +
            "icon_frame.gif").getImage() );

        setTitle("UM Debugging Console");

        setName("debugdialog");

        getContentPane().setLayout(new BorderLayout());

        messageArea = new AntialiasedTextArea(10, 40);

        messageArea.setBorder(
                BorderFactory.createTitledBorder("DEBUG MESSAGES"));

        returnArea = new AntialiasedTextArea(10, 40);

        returnArea.setBackground(ViewTheme.borderGreyColor);
        returnArea.setBorder(
                BorderFactory.createTitledBorder("DEBUG RETURN"));

        returnArea.setEditable(false);

        RepeatButton applyButton = new RepeatButton("Debug");

        applyButton.addActionListener(new OwnerTextApplyListener(this));

        JSplitPane dialogPanel = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
        dialogPanel.setTopComponent(new JScrollPane(messageArea));
        dialogPanel.setBottomComponent(new JScrollPane(returnArea));

        getContentPane().add(dialogPanel, "Center");

        getContentPane().add(applyButton, "South");

        // Closing disposes the window instead of only hiding it.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        pack();
        SwingProperties.getInstance().addWindow(this);
    }
}

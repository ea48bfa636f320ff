package solvato;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Logger;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import com.solvato.main.view.PlayerStateNotifier;
import com.solvato.widgets.filearchive.ArchiveEntry;
import com.solvato.widgets.filearchive.FileArchiveManager;

/**
 *
 * This MenuPopup will be shown to load and save the CUE Points of the current file
 * 
 */
public final class CuePointMenu extends PopupMenuBase implements ActionListener {
	/**
	 * the specific player panel this event belongs to
	 */
    private SoundPlayerPanel player;
    private Logger logger = Logger.getLogger(getClass().getName());
    private JMenu loadMenu;
    private JMenu saveMenu;
    private WidgetFactory messages = WidgetFactory.getInstance();
    /**
     * One popup is shared by all players; getInstance rebinds it to the player that asks.
     */
    private static CuePointMenu instance;

    private CuePointMenu(SoundPlayerPanel player) {
        this.player = player;

        loadMenu = new JMenu(messages.createMessageNew("soundplayer/b_cue/popupmenu/jmenuitem[@id='load_cue_point']/label"));
        loadMenu.addActionListener(this);
        add(loadMenu);

        saveMenu = new JMenu(messages.createMessageNew("soundplayer/b_cue/popupmenu/jmenuitem[@id='save_cue_point']/label"));
        saveMenu.addActionListener(this);
        add(saveMenu);

        JMenuItem menuItem;

        // Six cue slots, shown as 1 to 6 in labels and action commands. actionPerformed reads the
        // slot from the command's last character, so this numbering works only up to nine slots.
        for (int i = 0; i < 6; i++) {
            menuItem = new JMenuItem("CUE " + (i + 1) + ": ");
            menuItem.setActionCommand("load_cue" + (i + 1));
            menuItem.addActionListener(this);
            loadMenu.add(menuItem);

            menuItem = new JMenuItem("CUE " + (i + 1) + ": ");
            menuItem.setActionCommand("save_cue" + (i + 1));
            menuItem.addActionListener(this);
            saveMenu.add(menuItem);
        }
    }

    /**
     * Synchronized so only one menu is ever created. Each call replaces the bound player, so the
     * menu acts for the most recent caller.
     */
    public synchronized static CuePointMenu getInstance(SoundPlayerPanel player) {
        if (instance == null) {
            instance = new CuePointMenu(player);
        }

        instance.player = player;

        return instance;
    }

    /**
     *
     * Refreshes the menu labels with the cue positions of the current file,
     * adding the formatted time position (ie. &quot;00:01:23&quot;) to the menu item
     * @return false if no file is loaded
     */
    public final boolean refreshLabels() {
        ArchiveEntry currentFile = player.getCurrentFile();

        if (currentFile == null) {
            return false;
        }

        // Stored positions are keyed by the zero-based slot index. A slot with no position shows
        // only the "CUE n: " prefix, and both menus get the same label.
        for (int x = 0; x < loadMenu.getItemCount(); x++) {
            String textstring = "CUE " + (x + 1) + ": ";

            if (currentFile.getPositions().containsKey(x)) {
                long position = (Long) currentFile.getPositions().get(x);

                textstring += formatTime(position);
            }

            loadMenu.getItem(x).setText(textstring);
            saveMenu.getItem(x).setText(textstring);
        }
        return true;
    }

    /**
     * Takes a position in milliseconds and converts it to a visibly formatted time String
     * (ie. &quot;00:01:23&quot;)
     * @param time the time in milliseconds to convert
     * @return the String representation in format 00:00:00
     */
    public static String formatTime(long time) {
        // Fields are whole minutes, seconds and hundredths of a second: 83456 ms gives "01:23:45".
        // Minutes are not capped, so 100 minutes or more widens the first field.
        return String.format("%02d:%02d:%02d",
                time / 1000 / 60, time / 1000 % 60, time / 10 % 100);
    }

    /**
     * This method will be executed if a cue point was selected from the menu.
     * @param e the event originating from the menu
     */
    public final void actionPerformed(ActionEvent e) {
        String command = e.getActionCommand();
        
        // get the current cue_position of the player
        long cue_position = player.getPlayer().getPosition();
        // The position is read before the command is checked, so a save stores where the player is
        // at the moment of the click.
        logger.info("cue_position = " + cue_position);

        if (command.indexOf("save_cue") != -1) {
            // The last character of "save_cue1" to "save_cue6", minus one, gives the zero-based
            // slot 0 to 5.
            int cuenr = Integer.parseInt(command.substring(command.length() - 1)) - 1;
            logger.info("save cue point: " + cuenr);

            ArchiveFileEntry currentFile = player.getCurrentFile();
            // save the cue point using the FileArchiveManager
            boolean successful = FileArchiveManager.getInstance().updateEntry(currentFile, cuenr, cue_position);
            if (!successful) {
                logger.warning("Couldn't save cue point " + cue_position + " for file " + currentFile);
            }

            // refresh the labels
            refreshLabels();
            // notify the listeners that a cue point was saved
            PlayerStateNotifier.getInstance().firePlayerStateChanged(new PlayerEvent(player, 11, currentFile));

        } else {
            // Any command not containing "save_cue" counts as a load. An empty slot leaves the
            // player where it is.
            int cuenr = Integer.parseInt(command.substring(command.length() - 1)) - 1;
            if (player.getCurrentFile().getPositions().containsKey(cuenr)) {
                long positionfromdb = player.getCurrentFile().getPosition(cuenr);
                player.loadCuePoint(positionfromdb);
            }

        }
        // lastly hide the cuepoint popup menu again since we're done
        this.setVisible(false);
    }

    /**
     * Shows the CUE Point Popup menu.
     * @param invoker the UI component from where we're invoked (= the CUE button in the player)
     * @param x the x position of the invoker where to show the menu (= the mouse cursor)
     * @param y the y position of the invoker where to show the menu (= the mouse cursor)
     */
    @Override
    public final void show(Component invoker, int x, int y) {
        // The popup only appears while a file is loaded, because refreshLabels returns false
        // otherwise.
        if (refreshLabels()) {
            super.show(invoker, x, y);
        }
    }
}

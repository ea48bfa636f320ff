package solvato;

import java.awt.event.ActionListener;

/**
 * Skinned push button of a deck (or of a panel without deck): labels itself from the
 * messages, listens to its own clicks and offers state hooks to its subclasses.
 * The push-button twin of {@link SoundPlayerToggle}.
 */
public abstract class BaseButton extends SkinnedButton implements ActionListener {

    /**
     * The deck panel of the button, null without deck.
     */
    protected SoundPlayerPanel deck;

    /**
     * The player of the deck, null without deck.
     */
    protected NativeAudioPlayer player;

    /**
     * @param deck       the deck panel, whose player number places the button in the skin
     * @param messageKey message key of text and tool tip
     * @param actionId   id of the button's action
     */
    public BaseButton(SoundPlayerPanel deck, String messageKey, String actionId) {
        // A null deck gives a skinned button with no player.
        super(deck == null ? null : deck.getPlayer());
        this.deck = deck;
        if (deck != null) {
            // The cast needs the deck's player to be a NativeAudioPlayer.
            player = (NativeAudioPlayer) deck.getPlayer();
        }
        // The button listens to its own clicks, so subclasses handle them in actionPerformed.
        addActionListener(this);
        WidgetFactory.getInstance().updateJButton(this, messageKey);
    }

    /**
     * Without a deck, both deck and player stay null; subclasses built this way must not use them.
     */
    public BaseButton(String messageKey, String actionId) {
        super();
        addActionListener(this);
        WidgetFactory.getInstance().updateJButton(this, messageKey);
    }

    /**
     * Skins the button from the skin element at the given path, as its siblings' loadSkin.
     */
    public final void setMessagePath(String path) {
        loadSkinByName(path);
    }

    /**
     * @return the play state shown by the button (0 = stopped)
     */
    public int getPlayState() {
        // Subclasses that show a play state override this.
        return 0;
    }

    /**
     * Stores the state of the button; nothing to store by default.
     */
    public void saveState() {
    }

    /**
     * Restores the state of the button; nothing to restore by default.
     */
    public void loadState() {
    }

    /**
     * Called when the button is shown.
     */
    public void onShow() {
    }

    /**
     * Called when the button is hidden.
     */
    public void onHide() {
    }
}

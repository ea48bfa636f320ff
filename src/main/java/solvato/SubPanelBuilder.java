/*
 * Loading panel whose doLoad first loads the owner's library, then creates the playlist list,
 * stores it in the owner's playlistList field, left-aligns it and adds it to this panel.
 */
package solvato;

final class SubPanelBuilder extends LoadingPanel {
    SubPanelBuilder(PlaylistChooserPanel playlistchooserpanel) {
        owner = playlistchooserpanel;
    }

    @Override
    protected final void doLoad() {
        PlaylistChooserPanel.loadLibrary(owner);
        owner.playlistList = PlaylistChooserPanel.createPlaylistList(owner);
        owner.playlistList.setAlignmentX(0.0F);
        add(owner.playlistList);
    }

    private PlaylistChooserPanel owner;
}

package solvato;

final class SubPanelBuilder extends LoadingPanel {
    SubPanelBuilder(PlaylistChooserPanel playlistchooserpanel) {
        owner = playlistchooserpanel;
    }

    @Override
    protected final void doLoad() {
        PlaylistChooserPanel.access$5200(owner);
        owner.playlistList = PlaylistChooserPanel.access$5400(owner);
        owner.playlistList.setAlignmentX(0.0F);
        add(owner.playlistList);
    }

    private PlaylistChooserPanel owner;
}

package solvato;

final class ValueSetter implements Runnable {
    private boolean sampleclick;
    private ArchivePanel owner;

    ValueSetter(ArchivePanel owner, boolean sampleclick) {
        this.owner = owner;

        this.sampleclick = sampleclick;
    }

    public final void run() {
        owner.path.setActive(sampleclick);
    }
}

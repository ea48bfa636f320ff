/*
 * Holds a cue point position together with the rectangles on its owning bar for drawing a 2-pixel
 * line and for a wider 6-pixel hit area.
 */
package solvato;

import java.awt.Rectangle;

final class CuePointMarker {
    public long position;
    public Rectangle bounds;
    public Rectangle hitBounds;
    private int lineWidth = 2;
    private int hitWidth = 6;
    public int index = -1;

    public CuePointMarker(CuePointBar owner, int index, long p) {
        this.index = index;
        this.position = p;
        // A position of 0 leaves both rectangles null, so users must check them before drawing or
        // hit-testing.
        if (this.position == 0L) {
            this.bounds = null;
            this.hitBounds = null;
        } else {
            this.bounds = new Rectangle();
            this.hitBounds = new Rectangle();
            int totalWidth = owner.getWidth();
            int totalHeight = owner.getHeight();
            double scale = this.position / owner.scale;
            // Both rectangles are centred on the scaled x by subtracting half their width: x 100
            // gives bounds.x 99 and hitBounds.x 97.
            this.bounds.x = (int)(scale * totalWidth) - this.lineWidth / 2;
            this.bounds.y = 0;
            this.bounds.width = this.lineWidth;
            this.bounds.height = totalHeight;
            this.hitBounds.x = (int)(scale * totalWidth) - this.hitWidth / 2;
            this.hitBounds.y = 0;
            this.hitBounds.width = this.hitWidth;
            this.hitBounds.height = totalHeight;
        }
    }

    @Override
    public final String toString() {
        return this.position + " - " + this.bounds + "- " + this.hitBounds;
    }
}

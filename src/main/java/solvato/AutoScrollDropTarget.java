/*
 * Drop target that scrolls a DropScrollPane's viewport while something is dragged over it, moving
 * five pixels per dragOver call in one direction fixed at construction; drops go straight to the
 * standard DropTarget handling.
 */
package solvato;

import java.awt.Component;
import java.awt.Insets;
import java.awt.Point;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;

import javax.swing.JViewport;

final class AutoScrollDropTarget extends DropTarget {
    /**
     * 0 scrolls up, 1 down, 2 left and 3 right; any other value accepts the drag without
     * scrolling.
     */
    private int direction;
    private Insets margin=new Insets(5, 5, 5, 5);
    private DropScrollPane scrollPane;

    public AutoScrollDropTarget(DropScrollPane jsp,int dir) {
        super();
        this.scrollPane=jsp;
        this.direction=dir;
    }

    public final synchronized void drop(DropTargetDropEvent event) {
       super.drop(event);
    }

    public final synchronized void dragOver(DropTargetDragEvent dtde) {
       int action=dtde.getDropAction();
       // The drag is accepted with whatever action the event reports, before and apart from any
       // scrolling.
       dtde.acceptDrag(action);

       JViewport viewport=this.scrollPane.getViewport();
       if(viewport!=null) {
          Component view=viewport.getView();
          Point viewPosition=viewport.getViewPosition();
          int viewHeight=viewport.getExtentSize().height;
          int viewWidth=viewport.getExtentSize().width;

          // Each step is clamped to the view: scrolling up from y=3 gives max(3-5,0)=0, and
          // scrolling down with view height 500, extent 200 and y=298 gives min(303,300)=300.
          switch(this.direction) {
             case 0:
                viewport.setViewPosition(new Point(viewPosition.x, Math.max(viewPosition.y-this.margin.top, 0)));
                return;
             case 1:
                viewport.setViewPosition(new Point(viewPosition.x, Math.min(viewPosition.y+this.margin.bottom, view.getHeight()-viewHeight)));
                return;
             case 2:
                viewport.setViewPosition(new Point(Math.max(viewPosition.x-this.margin.left, 0), viewPosition.y));
                return;
             case 3:
                viewport.setViewPosition(new Point(Math.min(viewPosition.x+this.margin.right, view.getWidth()-viewWidth), viewPosition.y));
                return;
          }
       }
    }
}

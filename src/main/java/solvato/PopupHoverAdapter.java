package solvato;

import com.solvato.main.view.ViewTheme;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class PopupHoverAdapter extends MouseAdapter {
    private ImagePanel panel;

    PopupHoverAdapter(ImagePanel panel1) {
        super();
        panel = panel1;
    }

    @Override
    public final void mousePressed(MouseEvent event) {
        if (panel.popupMenu == null) {
            panel.handleClick();
            return;
        }
        ImagePanelPopup.getPopupMenu(panel).show(event.getComponent(), event.getX(), event.getY());
    }

    @Override
    public final void mouseEntered(MouseEvent event) {
        panel.titleLabel.setForeground(ViewTheme.labelFocusColor);
    }

    @Override
    public final void mouseExited(MouseEvent event) {
        panel.titleLabel.setForeground(ViewTheme.labelForeground);
    }

}

package com.solvato.widgets.advertising;

import java.awt.Rectangle;

/**
 * One area of the info panel's image map: where it lies, where it links to and how the link
 * opens (target browser, umpopup or uminfopanel).
 */
final class ImageMapArea {

    /**
     * Tested against mouse positions to choose the hand cursor.
     */
    Rectangle bounds;

    String href;

    String target;

    String title;

    /**
     * The panel argument is not kept.
     */
    ImageMapArea(InfoPanelSwingXWSNew panel) {
    }
}

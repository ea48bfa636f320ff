package solvato;

/**
 * Play toggle of the preview player: a press plays the file selected in the archive.
 */
final class SelectButton extends SkinnedToggleButton {

    SelectButton(PreviewPlayerPanel panel) {
        // Path to the play toggle's entry in the skin description.
        loadSkin("filearchive/previewplayer/togglebutton[@id='play']");
        addMouseListener(new PressSelectListener2(this, panel));
    }
}

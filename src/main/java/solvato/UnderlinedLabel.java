/*
 * Label that shows its text underlined through HTML and shows a hand cursor on hover.
 */
package solvato;

public final class UnderlinedLabel extends CaptionLabel {

  public UnderlinedLabel() {
    addMouseListener(new CursorHoverListener2(this) );
  }
  
  
  @Override
  public final void setText(String text) {
    // Every text set is wrapped, so getText returns the HTML form rather than the plain text.
    super.setText("<html>" +
                  "<span style='text-decoration:underline;'>" +
                  text + "</span></html>");
  }
}

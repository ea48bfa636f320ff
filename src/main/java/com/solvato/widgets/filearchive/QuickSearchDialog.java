/*
 * A modal search form with a quick-search field, detail fields and AND/OR radio buttons. The
 * detail fields are artist, title, album, year, genre, comment, BPM and rating ranges, and
 * filename. A single instance is built by getInstance, laid out with TableLayout and centered on
 * the main window. OK hands the dialog to ApplyListener; Cancel clears selection and disposes, so
 * getSelection returns null after a cancel. As a KeyListener it keeps its own copy of the typed
 * text and completes the source text field from the suggestions list. It uses the key code
 * remembered in keyPressed to tell Backspace and Delete apart from ordinary characters.
 */
package com.solvato.widgets.filearchive;

import com.bley.javax.swing.Component_HC;
import com.bley.javax.swing.SwingFactory_HC;
import com.solvato.main.view.MainWindow;
import com.solvato.main.view.ViewTheme;

import info.clearthought.layout.TableLayout;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import solvato.BaseDialog;
import solvato.CaptionLabel;
import solvato.LocalizedTextField;
import solvato.PlayerOwner;
import solvato.RepeatButton;
import solvato.SeparatorPanel;
import solvato.ThemedLabel;
import solvato.WidgetFactory;

public final class QuickSearchDialog extends BaseDialog implements KeyListener {
   /**
    * Holds the one dialog created by getInstance.
    */
   private static QuickSearchDialog instance = null;
   /**
    * The fields without a modifier are package-private, so helper classes in this package can
    * reach them through the dialog reference they are given.
    */
   LocalizedTextField quickSearchField;
   LocalizedTextField artistField;
   LocalizedTextField titleField;
   LocalizedTextField albumField;
   LocalizedTextField yearField;
   LocalizedTextField genreField;
   LocalizedTextField commentField;
   LocalizedTextField bpmFromField;
   LocalizedTextField bpmToField;
   LocalizedTextField ratingFromField;
   LocalizedTextField ratingToField;
   LocalizedTextField filenameField;
   private PlayerOwner andButton;
   PlayerOwner orButton;
   private WidgetFactory messages;
   private JPanel leftPanel;
   private JPanel rightPanel;
   private final Font labelFont;
   RepeatButton okButton;
   /**
    * Completion candidates scanned in order by keyTyped. Every element is cast to String there, so
    * it may hold only strings.
    */
   private ArrayList suggestions = new ArrayList();
   /**
    * The dialog's own record of the typed characters, kept apart from the field's displayed text,
    * which completion replaces.
    */
   private StringBuffer typedText = new StringBuffer();
   /**
    * Written in keyPressed and read in keyTyped, because key-typed events carry no usable key
    * code.
    */
   private int lastKeyCode;
   private JPanel buttonPanel;
   /**
    * The search result read through getSelection; the cancel listener resets it to null.
    */
   TrackMetadata selection;

   private QuickSearchDialog() {
      // The super call passes false for modality, but setModal(true) right after makes the dialog
      // modal.
      super(MainWindow.getInstance(), false);
      Logger.getLogger(this.getClass().getName());
      this.setModal(true);
      this.setResizable(true);
      this.setTitle(SwingFactory_HC.getInstance().createMessageNew("filearchive/jlabel[@id='search']/label"));
      this.setSize(440, 500);
      // The dialog's font is captured once and reused for every label and text field created
      // below.
      this.labelFont = this.getFont();
      this.messages = WidgetFactory.getInstance();
      new SearchFieldVerifier(this);
      (new ImageIcon(this.getClass().getResource("/res/pics/widgets/dialog_bg.png"))).getImage();
      // In TableLayout, -1 means fill, -2 preferred and -3 minimum. This gives a 114-pixel logo
      // column beside a filling form column, and a filling form row above a minimum-height button
      // row.
      double[][] size = new double[][]{{114.0D, -1.0D}, {-1.0D, -3.0D}};
      final QuickSearchDialog dialog = this;
      ThemedPanel pane;
      (pane = new ThemedPanel(dialog)).setOpaque(true);
      dialog.setContentPane(pane);
      dialog.getContentPane().setLayout(new TableLayout(size));
      JLabel logoLabel;
      (dialog.leftPanel = new JPanel()).setSize(114, 412);
      dialog.leftPanel.setLocation(0, 0);
      dialog.leftPanel.setLayout(null);
      dialog.leftPanel.setBackground(ViewTheme.plainColor);
      (logoLabel = new JLabel(new ImageIcon(dialog.getClass().getResource("/res/pics/widgets/filearchive/dl_search_left.png")))).setSize(114, 412);
      logoLabel.setLocation(0, 0);
      dialog.leftPanel.add(logoLabel);
      dialog.leftPanel = dialog.leftPanel;
      // "0,0,0,1" makes the logo strip span both rows of the outer layout.
      dialog.getContentPane().add(dialog.leftPanel, "0,0,0,1");
      (dialog.rightPanel = new JPanel()).setOpaque(false);
      dialog.rightPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
      double x1 = 10.0D;
      double x2 = 20.0D;
      double x3 = 10.0D;
      double[][] sizeRight;
      TableLayout rightLayout;
      (rightLayout = new TableLayout(sizeRight = new double[][]{{-2.0D, x3, -1.0D}, {17.0D, x1, x2, 30.0D, 17.0D, x3, x2, x2, x3, -2.0D, x2, -2.0D, x2, x3, x2, x2, x3, x2, x2, x2}})).setVGap(3);
      dialog.rightPanel.setLayout(rightLayout);
      dialog.rightPanel.setOpaque(false);
      ThemedLabel filenameLabel1 = new ThemedLabel(dialog.messages.createMessage("filearchive,search,dialog,hl_quick_search,label"));
      // "0,0,2,0" spans columns 0 to 2 of row 0, so the heading runs across the label, gap and
      // field columns.
      dialog.rightPanel.add(filenameLabel1, "0,0,2,0");
      CaptionLabel commentLabel = dialog.createLabel("soundplayer/playlist/jdialog[@id='edit_dialog']/jlabel[@id='full']");
      dialog.rightPanel.add(commentLabel, "0,2");
      dialog.quickSearchField = dialog.createTextField();
      dialog.quickSearchField.setBorder(BorderFactory.createLineBorder(Color.black, 1));
      dialog.quickSearchField.requestFocusInWindow();
      dialog.quickSearchField.requestFocus();
      dialog.quickSearchField.setRequestFocusEnabled(true);
      dialog.rightPanel.add(dialog.quickSearchField, "2,2");
      filenameLabel1 = new ThemedLabel(dialog.messages.createMessage("filearchive,search,dialog,hl_detail_search,label"));
      dialog.rightPanel.add(filenameLabel1, "0,4,2,4");
      commentLabel = dialog.createLabel("soundplayer/playlist/jdialog[@id='edit_dialog']/jlabel[@id='artist']");
      dialog.rightPanel.add(commentLabel, "0,6");
      dialog.artistField = dialog.createTextField();
      dialog.rightPanel.add(dialog.artistField, "2,6");
      commentLabel = dialog.createLabel("soundplayer/playlist/jdialog[@id='edit_dialog']/jlabel[@id='title']");
      dialog.rightPanel.add(commentLabel, "0,7");
      dialog.titleField = dialog.createTextField();
      dialog.rightPanel.add(dialog.titleField, "2,7");
      commentLabel = dialog.createLabel("soundplayer/playlist/jdialog[@id='edit_dialog']/jlabel[@id='album']");
      dialog.rightPanel.add(commentLabel, "0,9");
      dialog.albumField = dialog.createTextField();
      dialog.rightPanel.add(dialog.albumField, "2,9");
      commentLabel = dialog.createLabel("soundplayer/playlist/jdialog[@id='edit_dialog']/jlabel[@id='year']");
      dialog.rightPanel.add(commentLabel, "0,10");
      dialog.yearField = dialog.createTextField();
      dialog.rightPanel.add(dialog.yearField, "2,10");
      commentLabel = dialog.createLabel("soundplayer/playlist/jdialog[@id='edit_dialog']/jlabel[@id='genre']");
      dialog.rightPanel.add(commentLabel, "0,11");
      dialog.genreField = dialog.createTextField();
      dialog.rightPanel.add(dialog.genreField, "2,11");
      commentLabel = dialog.createLabel("soundplayer/playlist/jdialog[@id='edit_dialog']/jlabel[@id='comment']");
      dialog.rightPanel.add(commentLabel, "0,12");
      dialog.commentField = dialog.createTextField();
      dialog.rightPanel.add(dialog.commentField, "2,12");
      commentLabel = dialog.createLabel("soundplayer/playlist/jdialog[@id='edit_dialog']/jlabel[@id='bpm']");
      dialog.rightPanel.add(commentLabel, "0,14");
      JPanel bpmPanel;
      (bpmPanel = new JPanel()).setOpaque(false);
      // Two filling columns around a preferred-width dash give the from and to fields equal halves
      // of the width.
      bpmPanel.setLayout(new TableLayout(new double[][]{{-1.0D, -2.0D, -1.0D}, {-1.0D}}));
      dialog.bpmFromField = dialog.createTextField();
      dialog.bpmFromField.setColumns(6);
      bpmPanel.add(dialog.bpmFromField, "0,0");
      CaptionLabel ratingLabel;
      (ratingLabel = new CaptionLabel(" - ")).setForeground(Color.white);
      bpmPanel.add(ratingLabel, "1,0");
      dialog.bpmToField = dialog.createTextField();
      dialog.bpmToField.setColumns(6);
      bpmPanel.add(dialog.bpmToField, "2,0");
      dialog.rightPanel.add(bpmPanel, "2,14");
      commentLabel = dialog.createLabel("soundplayer/playlist/jdialog[@id='edit_dialog']/jlabel[@id='rating']");
      dialog.rightPanel.add(commentLabel, "0,15");
      JPanel topLabel;
      (topLabel = new JPanel()).setOpaque(false);
      // Same from-dash-to arrangement as the BPM row, used here for the rating range.
      topLabel.setLayout(new TableLayout(new double[][]{{-1.0D, -2.0D, -1.0D}, {-1.0D}}));
      dialog.ratingFromField = dialog.createTextField();
      dialog.ratingFromField.setColumns(6);
      topLabel.add(dialog.ratingFromField, "0,0");
      CaptionLabel ratingDash;
      (ratingDash = new CaptionLabel(" - ")).setForeground(Color.white);
      topLabel.add(ratingDash, "1,0");
      dialog.ratingToField = dialog.createTextField();
      dialog.ratingToField.setColumns(6);
      topLabel.add(dialog.ratingToField, "2,0");
      dialog.rightPanel.add(topLabel, "2,15");
      commentLabel = dialog.createLabel("soundplayer/playlist/jdialog[@id='edit_dialog']/jlabel[@id='filename']");
      dialog.rightPanel.add(commentLabel, "0,17");
      dialog.filenameField = dialog.createTextField();
      dialog.rightPanel.add(dialog.filenameField, "2,17");
      ButtonGroup radioGroup;
      (radioGroup = new ButtonGroup()).add(dialog.andButton = new PlayerOwner());
      dialog.andButton.setOpaque(false);
      dialog.andButton.setSelected(true);
      dialog.andButton.setForeground(Color.white);
      WidgetFactory.getInstance().updateJRadioButton(dialog.andButton, "filearchive,search,rb_and");
      dialog.rightPanel.add(dialog.andButton, "2,18");
      radioGroup.add(dialog.orButton = new PlayerOwner());
      dialog.orButton.setOpaque(false);
      dialog.orButton.setForeground(Color.white);
      WidgetFactory.getInstance().updateJRadioButton(dialog.orButton, "filearchive,search,rb_or");
      dialog.rightPanel.add(dialog.orButton, "2,19");
      dialog.rightPanel = dialog.rightPanel;
      dialog.getContentPane().add(dialog.rightPanel, "1,0");
      JPanel buttonPanel;
      (buttonPanel = new SeparatorPanel()).setOpaque(false);
      dialog.okButton = dialog.messages.createButton("general/jbutton[@id='ok']");
      // OK passes the dialog to ApplyListener; Cancel goes through DialogCloseListener, which
      // clears selection before disposing.
      dialog.okButton.addActionListener(new ApplyListener(dialog));
      buttonPanel.add(dialog.okButton);
      RepeatButton cancelButton;
      (cancelButton = dialog.messages.createButton("general/jbutton[@id='cancel']")).addActionListener(new DialogCloseListener(dialog));
      buttonPanel.add(cancelButton);
      if (dialog.getRootPane() != null) {
         // Making OK the default button lets Enter in any field trigger it. The null check guards
         // against a missing root pane.
         dialog.getRootPane().setDefaultButton(dialog.okButton);
      }

      dialog.buttonPanel = buttonPanel;
      dialog.getContentPane().add(dialog.buttonPanel, "1,1");
      dialog.addWindowListener(new FocusRequestWindowListener(dialog));
      // The position is computed once, at construction, relative to the main window.
      this.setLocation(Component_HC.getRelativeCenterPoint(MainWindow.getInstance(), this));
   }

   /**
    * Builds the dialog on the first call and returns that same object afterwards, so field
    * contents carry over between uses. The check is not synchronized.
    */
   public static QuickSearchDialog getInstance() {
      if (instance == null) {
         instance = new QuickSearchDialog();
      }

      return instance;
   }

   public final RepeatButton getOkButton() {
      return this.okButton;
   }

   private CaptionLabel createLabel(String ltagID) {
      CaptionLabel label = new CaptionLabel();
      this.messages.updateJLabelNew(label, ltagID);
      // The value 4 is SwingConstants.RIGHT, which right-aligns labels against the gap column.
      label.setHorizontalAlignment(4);
      label.setFont(this.labelFont);
      label.setForeground(Color.white);
      // This theme colour replaces the white set on the line above, so it is the one that shows.
      label.setForeground(ViewTheme.toggleForeground);
      return label;
   }

   private LocalizedTextField createTextField() {
      LocalizedTextField field;
      (field = new LocalizedTextField()).setFont(this.labelFont);
      return field;
   }

   public final TrackMetadata getSelection() {
      return this.selection;
   }

   public final void keyPressed(KeyEvent e) {
      this.lastKeyCode = e.getKeyCode();
   }

   public final void keyReleased(KeyEvent e) {
   }

   public final void keyTyped(KeyEvent e) {
      JTextField textField = (JTextField)e.getSource();
      int cpos = textField.getCaretPosition();
      // The switch uses the key code from the preceding keyPressed. With 8 (Backspace) or 127
      // (Delete), the character at the caret position is removed from typedText if the caret lies
      // inside it. Any other key appends its character.
      switch(this.lastKeyCode) {
      case 8:
         if (cpos < this.typedText.length()) {
            this.typedText.deleteCharAt(cpos);
         }
         break;
      case 127:
         if (cpos < this.typedText.length()) {
            this.typedText.deleteCharAt(cpos);
         }
         break;
      default:
         this.typedText.append(e.getKeyChar());
      }

      // completes the field with the first suggestion that starts with the typed text
      String currentTypedText = this.typedText.toString().toUpperCase();
      for (Object item : this.suggestions) {
         String suggestion = (String)item;
         // Matching ignores case and takes the first suggestion in list order. With typed text
         // "ro" and suggestions ["Pop", "Rock"], "ROCK" starts with "RO", so the field shows
         // "Rock". An empty typed text matches the first suggestion, and no match leaves the field
         // unchanged.
         if (suggestion.toUpperCase().startsWith(currentTypedText)) {
            textField.setText(suggestion);
            textField.getText().length();
            // Selecting from the caret to the end of the suggestion highlights the completed part,
            // so the next keystroke replaces it.
            textField.select(cpos, suggestion.length());
            return;
         }
      }
   }
}

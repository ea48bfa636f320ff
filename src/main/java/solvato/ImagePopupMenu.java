/*
 * Offers a popup menu for the user card image with two actions, load and remove. The menu items
 * are identified by component name. The menu is hidden after any item action.
 */
package solvato;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final public class ImagePopupMenu extends PopupMenuBase implements ActionListener {

   private UserCardPanel imagePanel;

   /**
    * Only the first call creates the menu, so every later caller gets a menu bound to the first
    * panel passed in.
    */
   public static ImagePopupMenu getInstance(UserCardPanel panel) {
      if (instance == null) {
         instance = new ImagePopupMenu(panel);
      }
      return instance;
   }

   private ImagePopupMenu(UserCardPanel imagePanel) {
      this.imagePanel = imagePanel;
      // Builds the items from the factory's menu description, with this menu as both the container
      // and the action listener.
      WidgetFactory.getInstance().createJPopupMenu("middleconsole,userpanel,popupmenu", this, this);
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      Component source = (Component) e.getSource();
      String name = source.getName();

      // The source must have a name; a null name makes equals throw, and an unknown name only
      // hides the menu.
      if (name.equals("load_image")) {
         this.imagePanel.loadImage();
      } else if (name.equals("remove_image")) {
         this.imagePanel.setImage(null);
      }

      this.setVisible(false);
   }

   @Override
   protected void firePopupMenuCanceled() {
      super.firePopupMenuCanceled();
   }

   @Override
   protected void firePopupMenuWillBecomeInvisible() {
      super.firePopupMenuWillBecomeInvisible();
   }

   @Override
   protected void firePopupMenuWillBecomeVisible() {
      super.firePopupMenuWillBecomeVisible();
   }

   /**
    * One menu is shared by all callers of getInstance.
    */
   private static ImagePopupMenu instance = null;
}

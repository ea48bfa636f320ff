/*
 * A lazily created single WidgetFactory with helpers that build RepeatButton and CaptionLabel
 * widgets and apply their texts from a message key.
 */
package solvato;

import com.bley.javax.swing.SwingFactory_HC;

import javax.swing.UIManager;

public final class WidgetFactory extends SwingFactory_HC {

    private static WidgetFactory instance;

    /**
     * The first call reads the UIManager default locale and then creates the instance; every later
     * call returns that same instance.
     */
    public static WidgetFactory getInstance() {
        if (instance == null) {
            UIManager.getDefaults().getDefaultLocale();
            instance = new WidgetFactory();
        }
        return instance;
    }

    public final RepeatButton createButton(String string) {
        RepeatButton button = new RepeatButton();
        updateJButtonNew(button, string);
        return button;
    }

    public final CaptionLabel createLabel(String string) {
        CaptionLabel label = new CaptionLabel();
        updateJLabelNew(label, string);
        return label;
    }

}

package solvato;

import java.util.Locale;

/**
 * Wrapper for displaying a `Locale` in a JComboBox
 */
public final class LocaleItem {
  
  private Locale locale;
  
  /**
   * Creates a new LocaleItem
   * 
   * @param locale Locale to display
   */
  public LocaleItem(Locale locale) {
    this.locale = locale;
  }
  
  /**
   * Returns the display string
   */
  @Override
  public final String toString() {
    // Shows the language name in that language itself; for example, German is shown as "Deutsch".
    return locale.getDisplayLanguage(locale);
  }
  
  /**
   * Returns the Locale
   */
  public final Locale getLocale() {
    return locale;
  }
  
  /**
   * Compares the language with a Locale or another LocaleItem
   */
  @Override
  public final boolean equals(Object obj) {
    // Only the language is compared, so an item for de_DE equals the Locale de_AT. Any other
    // object falls back to identity.
    if (obj instanceof Locale) {
      return locale.getLanguage().equals(((Locale)obj).getLanguage());
    } else if (obj instanceof LocaleItem) {
      return locale.getLanguage().equals(((LocaleItem)obj).locale.getLanguage());
    } else {
      return super.equals(obj);
    }
  }
}

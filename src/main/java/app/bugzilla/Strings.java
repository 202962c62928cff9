package app.bugzilla;

/**
 * The program's user-visible texts. Each kind of text passes through the term table; "&" marks a
 * mnemonic and is dropped where a plain text is needed.
 */
public final class Strings {
  private Strings() {
  }

  /** Drops the mnemonic marker. */
  public static String localize(String text) {
    return LocalizationUtils.expandTerms(text).replace("&", "");
  }

  public static String message(String text) {
    return LocalizationUtils.expandTerms(text);
  }

  public static String title(String text) {
    return localize(text);
  }

  public static String label(String text) {
    return localize(text);
  }

  public static String itemLabel(String text) {
    return localize(text);
  }

  public static String text(String text) {
    return LocalizationUtils.expandTerms(text);
  }

  public static String tooltip(String text) {
    return localize(text);
  }

  public static String get(String text) {
    return localize(text);
  }

  public static String taskName(String text) {
    return localize(text);
  }

  public static String actionName(String text) {
    return localize(text);
  }

  /** The text as HTML, with its markup characters escaped, for multi-line labels. */
  public static String toHtml(String text) {
    return "<html>" + text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\n", "<br>");
  }
}

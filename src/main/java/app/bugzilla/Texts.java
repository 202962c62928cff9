package app.bugzilla;

/** Texts of the connection test's result list. */
final class Texts {
  private Texts() {
  }

  public static String message(String text) {
    return Strings.message(text);
  }

  /** A step in progress: the text with an ellipsis. */
  public static String progress(String text) {
    return Strings.message(text) + "...";
  }
}

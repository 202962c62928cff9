package app.bugzilla;

final class Numbers {
  private Numbers() {
  }

  /** The index written in s, or -1 if s is not a non-negative decimal number. */
  public static int parseIndex(String s) {
    try {
      return Integer.parseInt(s);
    } catch (NumberFormatException e) {
      return -1;
    }
  }
}

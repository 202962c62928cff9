package app.bugzilla;

class HashPrefixFormatter2 extends TextBinder {
  final BugHeaderPanel owner;

  HashPrefixFormatter2(BugHeaderPanel owner) {
    this.owner = owner;
  }

  /**
   * Example: "123" becomes "#123".
   */
  protected String prefixHash(String text) {
    return "#" + text;
  }
}

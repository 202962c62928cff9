/*
 * A text binder for the header's bug id that keeps its owning header panel.
 */
package app.bugzilla;

class IdTextBinder extends TextBinder {
  final BugHeaderPanel owner;

  IdTextBinder(BugHeaderPanel owner) {
    this.owner = owner;
  }

  /**
   * Example: "123" becomes "#123".
   */
  protected String prefixHash(String text) {
    return "#" + text;
  }
}

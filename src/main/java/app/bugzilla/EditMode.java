package app.bugzilla;

/** LOCAL: the item was last changed by the user, not the server. */
public enum EditMode {
  LOCAL
}

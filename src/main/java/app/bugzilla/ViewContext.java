package app.bugzilla;

/** What a view of a bug is made for. */
enum ViewContext {
  MAIN
}

package app.bugzilla;

/** What a form panel tells its binders about the connection: the bug box of the form. */
public interface ConnectionData {
  BugBox getBugBox();
}

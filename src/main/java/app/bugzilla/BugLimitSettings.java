package app.bugzilla;

/** The edition's bug-count limit, as text. */
interface BugLimitSettings {
  String getLimit();
}

package app.bugzilla;

/** Where a bug count would be shown (see BugCounter). */
interface CountDisplay {
}

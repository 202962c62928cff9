package app.bugzilla;

/** The connection a bug count is made for (see BugCounter). */
interface BugzillaContext {
}

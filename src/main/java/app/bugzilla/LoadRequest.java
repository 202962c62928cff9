package app.bugzilla;

/** The download a bug count is made for (see BugCounter). */
interface LoadRequest {
}

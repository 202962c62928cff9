package app.bugzilla;

/** Where counted bugs come from (see BugCounter). */
interface ItemSource {
}

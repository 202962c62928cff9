package app.bugzilla;

/** How bugs are counted (see BugCounter). */
interface CountOptions {
}

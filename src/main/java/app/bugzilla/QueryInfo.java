package app.bugzilla;

/** The kind of a line in the connection test's result list. */
interface QueryInfo {
}

package app.bugzilla;

/** A connection test as a settings page may hold it (the page keeps none). */
interface ConnectionTest {
}

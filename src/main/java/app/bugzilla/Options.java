package app.bugzilla;

/** None are defined yet: sessions open with the store's defaults. */
interface Options {
}

package app.bugzilla;

/** No search sets one yet; SearchSettings keeps it. */
interface ResultLayout {
}

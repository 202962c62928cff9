package app.bugzilla;

/** Something a sync carries between server and store. */
public interface SyncItem {
}

/*
 * The steps a sync can be made of; each SyncType lists the steps it takes.
 */
package app.bugzilla;

public enum SyncMode {
  UPLOAD, DOWNLOAD, PROJECT_DATA
}

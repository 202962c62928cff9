package app.bugzilla;

/** What a sync does: FULL uploads, then downloads bugs and metadata. */
public enum SyncType {
  FULL(SyncMode.UPLOAD, SyncMode.DOWNLOAD, SyncMode.PROJECT_DATA), UPLOAD(SyncMode.UPLOAD);

  final SyncMode[] modes;

  SyncType(SyncMode... modes) {
    this.modes = modes;
  }
}

package app.bugzilla;

/** A task that downloads: it gives the handle the download reports to. */
public interface DownloadOwner {
  ProgressHandle downloadStarted(int count);
}

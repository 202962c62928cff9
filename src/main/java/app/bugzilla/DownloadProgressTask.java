/*
 * Refreshes a download progress display: each refresh sets the bar from the downloader's progress
 * fraction, then adds the keys of newly collected bugs to the bar.
 */
package app.bugzilla;

import java.util.List;

class DownloadProgressTask implements Refreshable2 {
  final ProgressHandle downloader;
  final int totalCount;
  final ProgressHandle progressBar;
  final List bugKeys;
  final DownloadOwner outer;

  DownloadProgressTask(DownloadOwner outer, ProgressHandle downloader, int totalCount, ProgressHandle progressBar, List bugKeys) {
    this.outer = outer;
    this.downloader = downloader;
    this.totalCount = totalCount;
    this.progressBar = progressBar;
    this.bugKeys = bugKeys;
  }

  public void refresh() {
    double progress = downloader.getProgress();
    // For example, totalCount 40 and progress 0.525 give round(21.0) = 21; the min keeps the count
    // at or below 40 if progress exceeds 1.
    int count = (int)Math.round(totalCount * progress);
    count = Math.min(count, totalCount);
    progressBar.setProgress(progress, "Downloading bugs (" + count + " of " + totalCount + " downloaded)");

    // The list is refilled from scratch, and only entries past the old size are added to the bar,
    // so earlier keys are not added again while collectItems keeps them in the same leading
    // positions.
    int oldSize = bugKeys.size();
    bugKeys.clear();
    downloader.collectItems(bugKeys);
    int newSize = bugKeys.size();
    for (int i = oldSize; i < newSize; i++) {
      progressBar.addItem((String) bugKeys.get(i));
    }
  }
}

/*
 * Immutable progress messages for a running search, made by static factory methods; toString wraps
 * the message in an "Executing Bugzilla search" prefix.
 */
package app.bugzilla;

public class SearchProgress {
  private final String message;

  private SearchProgress(String message) {
    this.message = message;
  }

  public String getMessage() {
    return message;
  }

  public static SearchProgress readRecords(int done, int total) {
    return new SearchProgress("read " + done + " of " + total + " bug records");
  }

  public static SearchProgress readIds(int done, int percent) {
    // The percentage is clamped to 0..100, e.g. readIds(40, 130) gives "read 40 bug ids (100%)",
    // and -5 shows as 0%.
    return new SearchProgress("read " + done + " bug ids (" + Math.max(Math.min(100, percent), 0) + "%)");
  }

  public static SearchProgress readBytes(long bytes) {
    return new SearchProgress("read " + SizeFormat.format(bytes));
  }

  public static SearchProgress waitingForReply() {
    return new SearchProgress("waiting for reply from server");
  }

  public static SearchProgress analyzingReply() {
    return new SearchProgress("analyzing reply");
  }

  @Override
  public String toString() {
    return "Executing Bugzilla search (" + getMessage() + ")";
  }
}

/*
 * Formats a byte count in binary units with a dot decimal, for example 1536 as "1.5 KB".
 */
package app.bugzilla;

final class SizeFormat {
  private SizeFormat() {
  }

  static String format(long bytes) {
    if (bytes < 1024)
      return bytes + " bytes";
    if (bytes < 1024 * 1024)
      return String.format(java.util.Locale.US, "%.1f KB", bytes / 1024.0);
    return String.format(java.util.Locale.US, "%.1f MB", bytes / (1024.0 * 1024));
  }
}

/*
 * Builds one text from an item's details. Subclasses write their entries through appendField,
 * which puts the options' separator between entries and skips empty ones, and format runs
 * appendDetails on a fresh builder and returns the result.
 */
package app.bugzilla;

/** Formats the details of an item into one text. */
abstract class DetailsFormatter {
  public abstract void appendDetails(StringBuilder sb, ItemData item, FormatOptions options);

  public String format(ItemData item, FormatOptions options) {
    StringBuilder sb = new StringBuilder();
    appendDetails(sb, item, options);
    return sb.toString();
  }

  /**
   * Null or empty values write nothing, not even a separator. The separator goes only before an
   * entry that follows earlier text, so "a" then "b" with separator "; " gives "a; b".
   */
  protected void appendField(StringBuilder sb, ItemData item, FormatOptions options, String key, String prefix, String suffix) {
    String value = item.get(key);
    if (value == null || value.isEmpty())
      return;
    if (sb.length() > 0)
      sb.append(options.getSeparator());
    sb.append(prefix == null ? "" : prefix).append(value).append(suffix == null ? "" : suffix);
  }

  protected void appendFileInfo(StringBuilder sb, ItemData item, FormatOptions options) {
    // Writes the type in parentheses with the size in bytes, for example "(text/plain, 120
    // bytes)". The whole entry is skipped when the type is empty.
    appendField(sb, item, options, AttachmentKeys.TYPE, "(", ", " + item.get(AttachmentKeys.SIZE) + " bytes)");
  }
}

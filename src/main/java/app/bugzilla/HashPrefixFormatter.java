/*
 * Formats an integer with a "#" prefix, as in 42 becoming "#42", and formats null as "#???".
 */
package app.bugzilla;

final class HashPrefixFormatter extends Formatter {
  @Override
  public String format(Integer item) {
    return "#" + (item == null ? "???" : item.toString());
  }
}

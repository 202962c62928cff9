/*
 * Collects error entries in insertion order together with one message; getEntries returns the live
 * list, so callers see later additions.
 */
package app.bugzilla;

import java.util.List;

import org.almworks.util.Collections15;

public class ErrorCollector {
  private final List entries = Collections15.arrayList();
  private String message;

  public void addEntry(ErrorEntry entry) {
    entries.add(entry);
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public List getEntries() {
    return entries;
  }

  public String getMessage() {
    return message;
  }
}

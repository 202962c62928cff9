/*
 * Reads one entry shaped as an index in brackets, an equals sign and a bracketed list of strings,
 * and records it in the shared results map. Character, identifier and string callbacks move
 * through fixed states, and input that does not fit is passed to the base class. The callback's
 * finish is called after a stored entry, after an identifier with a negative index, and on any
 * value event.
 */
package app.bugzilla;

import java.util.List;
import java.util.Map;

import org.almworks.util.Collections15;
import org.almworks.util.Log;

// Parses input of the form [index]=[item, item, ...] and stores the items under the index.
class IndexedListParser extends AbstractCounter {
  final ParseCallback callback;
  private final Map results;
  /**
   * Parser state: 0 start, 1 after '[', 2 after the index, 3 after ']', 4 after '=', 5 inside the
   * item list.
   */
  private int state;
  /**
   * Stays -1 until a valid index is read, so flush records nothing if the index never arrived.
   */
  private int key;
  private final List items = Collections15.arrayList();

  public IndexedListParser(ParseCallback callback, Map results) {
    this.callback = callback;
    this.results = results;
  }

  @Override
  public void onStart() {
    state = 0;
    key = -1;
    items.clear();
  }

  @Override
  public void onChar(char ch) {
    // Example: for [3]=["a","b"], '[' moves to 1, the identifier moves to 2, ']' to 3, '=' to 4
    // and '[' to 5. Both strings are collected, commas are skipped, and the closing ']' flushes.
    if (state == 0 && ch == '[')
      state = 1;
    else if (state == 2 && ch == ']')
      state = 3;
    else if (state == 3 && ch == '=')
      state = 4;
    else if (state == 4 && ch == '[')
      state = 5;
    else if (state == 5 && ch == ',')
    {}
    else if (state == 5 && ch == ']')
      flush();
    else
      super.onChar(ch);
  }

  @Override
  public void onIdentifier(String s) {
    if (state == 1) {
      key = Numbers.parseIndex(s);
      if (key < 0)
        callback.finish();
      else
        state = 2;
    } else
      super.onIdentifier(s);
  }

  @Override
  public void onString(String s) {
    if (state == 5)
      items.add(s);
    else
      super.onString(s);
  }

  /**
   * Stores a copy of the collected items, so the next onStart clear does not empty the stored
   * list. A repeated index replaces the earlier list and logs a warning.
   */
  public void flush() {
    if (key >= 0) {
      List previous = (List) results.put(key, Collections15.arrayList(items));
      if (previous != null) {
        Log.warn("overriding " + previous + " with " + items);
      }
    }
    callback.finish();
  }

  @Override
  protected void onValue(ParseToken token, Object value) {
    callback.finish();
  }
}

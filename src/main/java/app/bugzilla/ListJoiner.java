/*
 * Joins a collection's elements with ", ". For example, [a, b] gives "a, b", and an empty
 * collection gives "".
 */
package app.bugzilla;

import java.util.Collection;

class ListJoiner implements Converter {
  public Object convert(Object value) {
    StringBuilder text = new StringBuilder();
    for (Object word : (Collection<?>) value)
      text.append(text.length() > 0 ? ", " : "").append(word);
    return text.toString();
  }
}

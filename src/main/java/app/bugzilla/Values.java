/*
 * Collects multi-valued field data by name; the first stored value serves as the single value, and
 * lists are built on first add.
 */
package app.bugzilla;

import java.util.*;

import org.almworks.util.Collections15;

/** Field values by field name; a field may hold several values (CC, keywords, dependencies). */
public class Values {
  private final Map<String, List<String>> values = Collections15.hashMap();

  /** Values from "name=value" lines. */
  public static Values parse(String text) {
    Values v = new Values();
    for (String line : text.split("\n")) {
      int eq = line.indexOf('=');
      // Lines with no '=' or with '=' first are skipped; "cc = a" gives name "cc" and value "a",
      // and a repeated name appends rather than replaces.
      if (eq > 0)
        v.add(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
    }
    return v;
  }

  public void add(String name, String value) {
    List<String> list = values.get(name);
    if (list == null)
      values.put(name, list = Collections15.arrayList());
    list.add(value);
  }

  public void set(String name, List<String> list) {
    // The list is copied, so later changes to the caller's list do not reach these values.
    values.put(name, Collections15.arrayList(list));
  }

  public boolean contains(FieldId field) {
    return values.containsKey(field.getName());
  }

  public String get(FieldId field) {
    return getString(field.getName(), null);
  }

  public String getString(FieldId field, String defaultValue) {
    return getString(field.getName(), defaultValue);
  }

  public String getString(String name, String defaultValue) {
    List<String> list = values.get(name);
    // A field that is absent or holds an empty list gives the default; otherwise only the first
    // value is returned.
    return list == null || list.isEmpty() ? defaultValue : list.get(0);
  }

  public <T> T get(String name, Class<T> type) {
    // The value is always a String, so a type other than String or Object throws
    // ClassCastException unless the value is missing.
    return type.cast(getString(name, null));
  }

  public String[] getStrings(FieldId field) {
    return getList(field.getName()).toArray(new String[0]);
  }

  public List<String> getList(String name) {
    List<String> list = values.get(name);
    // The stored list itself is returned, so adding to it changes these values.
    return list == null ? Collections15.<String>emptyList() : list;
  }

  public Map<String, List<String>> asMap() {
    // Returns the live internal map, not a copy.
    return values;
  }
}

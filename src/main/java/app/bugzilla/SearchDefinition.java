package app.bugzilla;

import java.util.*;

import org.almworks.util.Collections15;

/** The values each property lists now; values the store has beyond them are no longer options. */
public class SearchDefinition {
  private final Map<String, List<String>> options = new java.util.LinkedHashMap<>();

  public void setOptions(String property, List<String> values) {
    options.put(property, values);
  }

  public List<String> getOptions(String property) {
    List<String> list = options.get(property);
    return list == null ? Collections15.<String>emptyList() : list;
  }
}

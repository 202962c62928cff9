package app.bugzilla;

import java.util.*;

/** Settings by key; each key holds a list of strings, and a single value is a list of one. */
public interface ReadonlyConfiguration {
  boolean isSet(String key);

  List<String> getList(String key);

  String getString(String key, String defaultValue);

  boolean getBoolean(String key, boolean defaultValue);

  Set<String> keys();
}

/*
 * Keeps settings as a key-sorted map from string keys to string lists, guarded by the instance
 * lock. setString, setBoolean and setValues all go through setList, which runs every listener
 * after each call. load and save convert to and from a properties file, with the items of a list
 * joined by newlines.
 */
package app.bugzilla;

import java.io.*;
import java.util.*;

import org.almworks.util.Collections15;

/**
 * Editable settings: a list of strings under each key. Stored as a properties file, the values of a
 * list one per line.
 */
public class Configuration implements ReadonlyConfiguration, ConnectionConfig {
  private final Map<String, List<String>> values = new TreeMap<>();
  /**
   * A copy-on-write list lets a listener be added while setList is iterating, without a
   * ConcurrentModificationException.
   */
  private final List<Runnable> listeners = new java.util.concurrent.CopyOnWriteArrayList<>();

  /** The listener runs after each change of a value. */
  public void addListener(Runnable listener) {
    listeners.add(listener);
  }

  public synchronized boolean isSet(String key) {
    return values.containsKey(key);
  }

  public synchronized List<String> getList(String key) {
    List<String> list = values.get(key);
    return list == null ? Collections15.<String>emptyList() : Collections15.arrayList(list);
  }

  public synchronized String getString(String key, String defaultValue) {
    List<String> list = values.get(key);
    // An unset key gives the default; setList removes empty lists, so a stored list always has a
    // first element.
    return list == null || list.isEmpty() ? defaultValue : list.get(0);
  }

  public String getSetting(String key, String defaultValue) {
    return getString(key, defaultValue);
  }

  public boolean getBoolean(String key, boolean defaultValue) {
    String value = getString(key, null);
    // Any text other than "true", ignoring case, reads as false; for example "yes" gives false.
    return value == null ? defaultValue : Boolean.parseBoolean(value);
  }

  public synchronized Set<String> keys() {
    return Collections15.hashSet(values.keySet());
  }

  public void setString(String key, String value) {
    // A null value removes the key.
    setList(key, value == null ? null : Arrays.asList(value));
  }

  public void setBoolean(String key, boolean value) {
    setString(key, String.valueOf(value));
  }

  public void setValues(String key, String[] list) {
    setList(key, list == null ? null : Arrays.asList(list));
  }

  /** A null or empty list removes the key. */
  public synchronized void setList(String key, List<String> list) {
    // Listeners run even when the key is removed or was already absent, and they run while the
    // lock is still held.
    if (list == null || list.isEmpty())
      values.remove(key);
    else
      values.put(key, Collections15.arrayList(list));
    for (Runnable listener : listeners)
      listener.run();
  }

  public synchronized boolean equals(Object o) {
    return o instanceof Configuration && values.equals(((Configuration) o).values);
  }

  public synchronized int hashCode() {
    return values.hashCode();
  }

  /**
   * The new instance has no listeners yet, so copying its keys notifies no one.
   */
  public static Configuration copy(ReadonlyConfiguration original) {
    Configuration copy = new Configuration();
    for (String key : original.keys())
      copy.setList(key, original.getList(key));
    return copy;
  }

  public static Configuration load(File file) throws IOException {
    Properties props = new Properties();
    try (InputStream in = new FileInputStream(file)) {
      props.load(in);
    }
    Configuration config = new Configuration();
    for (String key : props.stringPropertyNames())
      config.setValues(key, props.getProperty(key).split("\n", -1));
    return config;
  }

  public synchronized void save(File file) throws IOException {
    Properties props = new Properties();
    for (Map.Entry<String, List<String>> e : values.entrySet())
      props.setProperty(e.getKey(), String.join("\n", e.getValue()));
    try (OutputStream out = new FileOutputStream(file)) {
      props.store(out, "connection settings");
    }
  }
}

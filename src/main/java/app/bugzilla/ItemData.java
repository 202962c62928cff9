package app.bugzilla;

/** The fields of an item by key, such as an attachment's. */
public interface ItemData {
  String get(String key);
}

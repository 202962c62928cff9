package app.bugzilla;

/** A field's value that can be read as several types (String, String[], Date, ...); null if it cannot. */
public interface FieldValue {
  <T> T getAs(Class<T> type);
}

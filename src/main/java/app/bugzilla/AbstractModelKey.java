/*
 * A string key that copies the context registry's field of the same name into a ValueSink under
 * that key.
 */
package app.bugzilla;

abstract class AbstractModelKey {
  private final String key;

  AbstractModelKey(String key) {
    this.key = key;
  }

  Object getKey() {
    return key;
  }

  public void copyValue(Context context, ValueSink sink) {
    sink.put(key, context.getRegistry().getField(key));
  }
}

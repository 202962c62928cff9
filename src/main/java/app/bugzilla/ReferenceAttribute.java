package app.bugzilla;

/** A field whose value names an item offered by the server (a product, component, version, ...). */
public interface ReferenceAttribute extends Attribute {
  Object getKey();

  boolean isSet(Context context);

  Object getLookupKey(Context context);

  ItemRef getItem(Context context);

  void setItem(Context context, ItemRef item);
}

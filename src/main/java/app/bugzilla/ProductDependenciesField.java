/*
 * Singleton model key that writes a model's dependency table into a sink under the
 * "#productDependencies" key. It is not sortable, has no column, returns null from getValue, and
 * is marked cacheable.
 */
package app.bugzilla;

import org.almworks.util.detach.Lifespan;

public class ProductDependenciesField extends AbstractModelKey {
  private static final String KEY = "#productDependencies";

  public static final ProductDependenciesField INSTANCE = new ProductDependenciesField();

  private ProductDependenciesField() {
    super(KEY);
  }

  public void setup(FieldRegistry allFields) {
  }

  public void writeValue(ModelSource model, ValueSink sink) {
    try {
      final Model t = model.getModel();
      final DependencyTable table;
      // A model without a dependency table leaves the sink untouched, whereas a ModelException
      // stores null under the key.
      if (t instanceof DependencyModel) {
        table = ((DependencyModel) t).getDependencyTable();
      } else
        return;

      sink.put(getKey(), table);
    } catch (ModelException e) {
      sink.put(getKey(), null);
    }
  }

  @Override
  public void copyValue(Context context, ValueSink sink) {
    super.copyValue(context, sink);
    // Besides the inherited copy, the key registers itself in the context under its key string.
    context.register(KEY, this);
  }

  public boolean isSortable() {
    return false;
  }

  public ValueKind getValueType() {
    return ValueKind.OTHER;
  }

  public Object getValue(Lifespan l, Context context, Class valueClass) {
    return null;
  }

  public CellRenderer getColumn() {
    throw Failures.unsupported("No column for this key");
  }

  public boolean isCacheable() {
    return true;
  }
}

/*
 * Listens to a value model and writes each new value into the owner's property for the context by
 * loading a fresh SearchCriteria, assigning the value and storing it back.
 */
package app.bugzilla;

import org.almworks.util.Util;

/** Writes a value model's new value into its field in the context (FieldFilterBinder). */
class ModelUpdater extends ValueListener {
  private final FieldFilterBinder owner;
  private final boolean[] fetching;
  private final ValueModel model;
  private final Context context;

  ModelUpdater(FieldFilterBinder owner, boolean[] fetching, ValueModel model, Context context) {
    this.owner = owner;
    this.fetching = fetching;
    this.model = model;
    this.context = context;
  }

  public void valueChanged(ValueChange change) {
    Object value = model.getValue();
    // Skipped while fetching[0] is set, so a change caused by this store does not run another
    // store; also skipped when the value already equals the stored one.
    if (fetching[0] || Util.equals(value, owner.property.getValue(context)))
      return;
    fetching[0] = true;
    try {
      SearchCriteria buffer = new SearchCriteria();
      owner.property.load(buffer, context);
      owner.property.assign(buffer, value);
      owner.property.store(context, buffer);
    } finally {
      // Cleared in finally so a failing store does not block every later update.
      fetching[0] = false;
    }
  }
}

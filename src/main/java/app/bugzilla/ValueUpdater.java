/*
 * Pushes the owner's property value for the context into the model each time a change is reported,
 * guarded by a shared flag.
 */
package app.bugzilla;

/** Copies a field's value from its context into a value model (FieldFilterBinder). */
class ValueUpdater implements ModelListener {
  private final FieldFilterBinder owner;
  private final boolean[] fetching;
  private final ValueModel model;
  private final Context context;

  ValueUpdater(FieldFilterBinder owner, boolean[] fetching, ValueModel model, Context context) {
    this.owner = owner;
    this.fetching = fetching;
    this.model = model;
    this.context = context;
  }

  public void onChange() {
    // The flag is a one-element array, so it is the same flag the caller passed in; a change
    // raised while the model is being set is ignored, and finally clears the flag even if the
    // update throws.
    if (fetching[0])
      return;
    fetching[0] = true;
    try {
      model.setValue(owner.property.getValue(context));
    } finally {
      fetching[0] = false;
    }
  }
}

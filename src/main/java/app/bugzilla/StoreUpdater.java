/*
 * Binds form components to a store in one Context. Each bind hands the component the store's model
 * or values, tied to a lifespan.
 */
package app.bugzilla;

import org.almworks.util.detach.*;

/** Keeps a form component and its field's store in one Context in step, both ways. */
class StoreUpdater {
  private final Store store;
  private final Context context;
  private final Lifespan life;

  StoreUpdater(Store store, Context context) {
    this.store = store;
    this.context = context;
    life = null;
  }

  StoreUpdater(ValueSource source, Context context, Lifespan life) {
    // The source must be a Store.
    store = (Store) source;
    this.context = context;
    this.life = life;
  }

  Detach bind(SelectField field) {
    DetachComposite detach = new DetachComposite();
    field.setModel((SelectionListModel) store.getModel(detach.lifespan(), context, SelectionListModel.class));
    return detach;
  }

  Detach bind(UserPicker picker) {
    DetachComposite detach = new DetachComposite();
    // Requires the context to be an ItemEditController, which supplies the user catalog.
    picker.setUsers(((ValueSource) store).fetchAll(), ((ItemEditController) context).getCatalog());
    new FieldFilterBinder(store).bind(detach.lifespan(), context, picker);
    return detach;
  }

  void bind(EmailListField field) {
    // Uses the lifespan given to the constructor.
    field.attach(life, store, context, ((ItemEditController) context).getCatalog());
  }
}

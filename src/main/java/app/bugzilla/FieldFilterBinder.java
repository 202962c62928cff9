/*
 * Binds a filter component to an attribute through a private ValueModel seeded with the context's
 * current value, with a listener on each side propagating changes.
 */
package app.bugzilla;

import org.almworks.util.detach.Lifespan;

final class FieldFilterBinder implements EventDispatch {
  final Attribute property;

  FieldFilterBinder(Attribute property) {
    this.property = property;
  }

  public void bind(Lifespan l, Context context, FilterComponent filter) {
    ValueModel modifiable = new ValueModel();
    modifiable.setValue(property.getValue(context));

    // A one-element array gives both updaters the same mutable flag.
    final boolean[] fetchingValue = new boolean[] { false };
    context.addListener(l, new ValueUpdater(this, fetchingValue, modifiable, context));
    modifiable.addListener(l, new ModelUpdater(this, fetchingValue, modifiable, context));

    filter.setModel(modifiable);
  }
}

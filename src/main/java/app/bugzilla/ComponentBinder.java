/*
 * Binds the owner form's select fields, user pickers and CC list to the editable stores in the
 * context's bindings, then attaches the context to the component. Each binding is tied to the
 * given lifespan.
 */
package app.bugzilla;

import javax.swing.JComponent;

import org.almworks.util.detach.Lifespan;

class ComponentBinder implements EventDispatch {
  final NewBugForm owner;

  ComponentBinder(NewBugForm owner) {
    this.owner = owner;
  }

  public void bind(Lifespan lifespan, Context context, JComponent jComponent) {
    FieldBindings binding = context.getBindings();
    // Each field goes to the bindField overload that matches its declared type. A field whose
    // store is not an EditableStore is left unbound.
    bindField(lifespan, owner.statusField, context, binding);
    bindField(lifespan, owner.priorityField, context, binding);
    bindField(lifespan, owner.severityField, context, binding);
    bindField(lifespan, owner.platformField, context, binding);
    bindField(lifespan, owner.osField, context, binding);
    bindField(lifespan, owner.assignedToField, context, binding);
    bindField(lifespan, owner.qaContactField, context, binding);
    bindField(lifespan, owner.ccField, context, binding);
    // The context is attached after all fields are bound.
    ComponentContexts.attach(jComponent, lifespan, context);
  }

  private void bindField(Lifespan lifespan, SelectField selectField, Context context, FieldBindings binding) {
    // The store is looked up by the field's name, so a renamed field loses its binding.
    Store store = binding.getStore(selectField.getName());
    if (store instanceof EditableStore) {
      // The subscription is added to the lifespan, so it ends when the lifespan ends.
      lifespan.add(selectField.subscribe(new StoreUpdater(store, context)));
    }
  }

  private void bindField(Lifespan lifespan, UserPicker userPicker, Context context, FieldBindings binding) {
    Store store = binding.getStore(userPicker.getName());
    if (store instanceof EditableStore) {
      lifespan.add(FormUtils.listen(userPicker, new StoreUpdater(store, context)));
    }
  }

  private void bindField(Lifespan lifespan, EmailListField emailListField, Context context,
    FieldBindings binding)
  {
    // The CC source comes from BugzillaFields, not from a lookup by the field's name.
    ValueSource ccSource = BugzillaFields.getCcSource(binding);
    if (ccSource instanceof EditableStore) {
      // Here the lifespan goes to the StoreUpdater itself instead of being added to, as in the
      // other overloads.
      FormUtils.attach(emailListField, JComponent.class, new StoreUpdater(ccSource, context, lifespan));
    }
  }
}

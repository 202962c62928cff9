/*
 * Puts the context issue's CC list into the list's selection now and again on each context change
 * for the lifespan, then lets the subclass bind its view.
 */
package app.bugzilla;

import org.almworks.util.detach.Lifespan;

public abstract class ButtonPanelBinder {
  protected abstract void bindView(Lifespan life, ProductList ccList, Context context, ValueMutator mutator, CcModel model);

  public void bind(Lifespan life, final ProductList list, final Context context, final CcModel model) {
    Refreshable2 fill = () -> list.getSelectionModel().setItems(model.getCc(context));
    fill.refresh();
    context.addListener(life, fill);
    bindView(life, list, context, model, model);
  }
}

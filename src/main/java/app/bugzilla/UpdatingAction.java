/*
 * A Swing action whose enabled state and presentation values are set by the subclass's
 * updateControls, which gets the action itself as its UpdateContext. Each model passed to watch
 * gets one listener for good, and that listener runs update again when the model changes.
 * actionPerformed refreshes the state first and calls onConfirm only if the action is still
 * enabled.
 */
package app.bugzilla;

import java.awt.event.ActionEvent;
import java.util.Set;

import javax.swing.AbstractAction;

import org.almworks.util.Collections15;
import org.almworks.util.detach.Lifespan;

/** An action whose state comes from updateControls, run again whenever a watched model changes. */
public abstract class UpdatingAction extends AbstractAction implements UpdateContext {
  private final Set<ReadableValueModel> watched = Collections15.hashSet();

  protected UpdatingAction(String name) {
    super(name);
  }

  protected abstract void updateControls(UpdateContext controls);

  protected abstract void onConfirm(ActionContext context);

  public void update() {
    updateControls(this);
  }

  public void watch(ReadableValueModel model) {
    // Set.add returns false for a model that is already watched, so an update that calls watch
    // each time adds no second listener.
    if (watched.add(model))
      model.addListener(Lifespan.FOREVER, new ValueListener() {
        public void valueChanged(ValueChange change) {
          // Changes with a null old value are skipped. This includes the first notice that
          // ValueModel.addListener sends with a null old value, and also a real change away from
          // null.
          if (change.getOldValue() != null)
            update();
        }
      });
  }

  public void putPresentation(String key, Object value) {
    putValue(key, value);
  }

  public void actionPerformed(final ActionEvent e) {
    update();
    if (isEnabled())
      onConfirm(e::getSource);
  }
}

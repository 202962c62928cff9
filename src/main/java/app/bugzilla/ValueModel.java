/*
 * A holder of one value, guarded by the model's lock, whose setters send ValueChange notices to
 * listeners kept in a copy-on-write list, so listeners may be added or removed during a notice.
 * Notices are sent after the lock is released. A model made with swing true posts notices through
 * invokeLater when the call comes from another thread.
 */
package app.bugzilla;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.SwingUtilities;

import org.almworks.util.Util;
import org.almworks.util.detach.*;

/** A value that can be set from any thread; listeners hear changes (on the event thread if made with swing = true). */
public class ValueModel implements ReadableValueModel {
  private final List<ValueListener> listeners = new CopyOnWriteArrayList<>();
  private final boolean swing;
  private Object value;

  public ValueModel() {
    this(null, false);
  }

  private ValueModel(Object value, boolean swing) {
    this.value = value;
    this.swing = swing;
  }

  public static ValueModel create(Object value, boolean swing) {
    return new ValueModel(value, swing);
  }

  public synchronized Object getValue() {
    return value;
  }

  public void setValue(Object newValue) {
    Object old;
    synchronized (this) {
      old = value;
      value = newValue;
    }
    // Fires with the old value read under the lock; fire sends nothing when old and new are equal
    // by equals.
    fire(old, newValue);
  }

  /** Sets the value only while it is (identically) expected; returns whether it did. */
  public boolean replace(Object expected, Object newValue) {
    synchronized (this) {
      // The comparison is by identity, not equals, so an equal but distinct object makes replace
      // return false.
      if (value != expected)
        return false;
      value = newValue;
    }
    fire(expected, newValue);
    return true;
  }

  public void addListener(Lifespan life, final ValueListener listener) {
    listeners.add(listener);
    life.add(new Detach() {
      protected void doDetach() {
        listeners.remove(listener);
      }
    });
    // A new listener hears the current value at once, with null as the old value, even when that
    // value is null.
    notify(listener, new ValueChange(null, getValue()));
  }

  private void fire(Object old, Object newValue) {
    if (!Util.equals(old, newValue))
      for (ValueListener l : listeners)
        notify(l, new ValueChange(old, newValue));
  }

  private void notify(ValueListener l, ValueChange change) {
    if (swing && !SwingUtilities.isEventDispatchThread())
      SwingUtilities.invokeLater(() -> l.valueChanged(change));
    else
      l.valueChanged(change);
  }
}

/*
 * Subclasses need not override accept: the default looks, by reflection, for a public boolean
 * one-parameter method declared below ItemFilter whose parameter type fits the item. It calls the
 * first such method found and returns its result, or false when none fits.
 */
package app.bugzilla;

import java.lang.reflect.Method;

/** A filter of items. */
public abstract class ItemFilter {
  private static final ItemFilter ALL = new ItemFilter() {
    public boolean accept(Object item) {
      return true;
    }
  };

  public static ItemFilter acceptAll() {
    return ALL;
  }

  public boolean accept(Object item) {
    for (Method m : getClass().getMethods()) {
      if (m.getDeclaringClass() != ItemFilter.class && m.getDeclaringClass() != Object.class
        && m.getReturnType() == boolean.class
        && m.getParameterCount() == 1 && m.getParameterTypes()[0].isInstance(item))
      {
        try {
          m.setAccessible(true);
          return (Boolean) m.invoke(this, item);
        } catch (ReflectiveOperationException e) {
          throw new IllegalStateException(e);
        }
      }
    }
    // An item that no method fits, null included, is rejected.
    return false;
  }
}

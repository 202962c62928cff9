/*
 * Supplies long values for item references: the item's own data as a long, or a value mapped
 * through a FieldMapping when that mapping yields exactly one entry.
 */
package app.bugzilla;

import java.util.Collection;

class BugLongValues implements LongValues {
  private final FieldMapping source;

  public BugLongValues(FieldMapping source) {
    this.source = source;
  }

  private static final boolean assertionsOff = !QueryPanelBuilder.class.desiredAssertionStatus();

  public Long getOwnValue(ItemRef from) {
    return from.getData().getLong();
  }

  public Long getMappedValue(ItemRef itemRef) {
    Collection<Value> values = source.get(itemRef.getItem());
    // A missing mapping and a mapping with zero or several values all give null, as in two values
    // giving null.
    if(values == null || values.size() != 1)
      return null;
    Value val = values.iterator().next();
    // A single null entry throws when assertions for QueryPanelBuilder are enabled; otherwise it
    // gives null.
    if(val == null) {
      if(!assertionsOff)
        throw new AssertionError(itemRef + " " + source);
      return null;
    }
    return val.asLong();
  }

  public Wrapper wrap(ItemRef from) {
    return Wrapper.of(from);
  }
}

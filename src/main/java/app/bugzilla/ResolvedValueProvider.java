/*
 * Looks up the value a connection's model holds for a reference's key. It gives Value.EMPTY when
 * there is no model, and ValueFunctions.TO_VALUE when the key has no entry.
 */
package app.bugzilla;

import org.almworks.util.Util;

class ResolvedValueProvider implements ValueGetter {
  final BugModels valueStore;

  ResolvedValueProvider(BugModels valueStore) {
    this.valueStore = valueStore;
  }

  public Value getValue(ItemRef source) {
    return (BugModels.modelFor(source) != null) ? Util.NN(BugModels.modelFor(source).values.get(source.getKey()), ValueFunctions.TO_VALUE) : Value.EMPTY;
  }
}

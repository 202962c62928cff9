/*
 * Resolves the source's value into a single item and adds that item to the search criteria stored
 * for a context. Work is skipped when the lifespan has ended, the value is null, or the value
 * equals what the store already holds for the context. Resolution must produce exactly one
 * candidate, and that candidate must be an ItemValue. Otherwise an AssertionError is thrown when
 * assertions for the BugItemNode class are on, or a warning is logged and nothing is stored.
 */
package app.bugzilla;

import java.util.List;

import org.almworks.util.Log;
import org.almworks.util.Util;
import org.almworks.util.detach.Lifespan;

class ValueResolutionTask extends BaseTask {
  private static final boolean assertionsOff = !BugItemNode.class.desiredAssertionStatus();
  final Lifespan lifespan;
  final ValueSource valueSource;
  final ResolutionOwner owner;
  final Store store;
  final Context context;
  final ValueResolver resolver;

  ValueResolutionTask(ResolutionOwner resolutionOwner, Lifespan lifespan, ValueSource valueSource, Store store, Context context, ValueResolver resolver) {
    this.owner = resolutionOwner;
    this.lifespan = lifespan;
    this.valueSource = valueSource;
    this.store = store;
    this.context = context;
    this.resolver = resolver;
  }

  @Override
  public void perform() {
    // Checked first, so a task that outlives its lifespan touches neither the source nor the
    // store.
    if(lifespan.isEnded()) return;
    Value value = (Value) valueSource.getValue();
    Value currentValue = (Value) store.get(context);
    // An unchanged value avoids running the resolver again and rewriting the same criteria.
    if(value == null || Util.equals(value, currentValue))
      return;
    List<Candidate> candidates = resolver.resolve(value, new ResultCollector());
    // Zero candidates and two or more candidates both count as unresolvable.
    if(candidates.size() != 1) {
      if(!assertionsOff)
        throw new AssertionError(candidates + " " + value + " " + resolver);
      Log.warn("cannot resolve value " + candidates + " " + value + " " + resolver);
      return;
    }
    Candidate result = candidates.get(0);
    if(!(result instanceof ItemValue)) {
      if(!assertionsOff)
        throw new AssertionError(result + " " + value + " " + resolver);
      Log.warn("bad value " + result + " " + value + " " + resolver);
      return;
    }
    // Starts from what the context already holds, adds the resolved item, then writes the criteria
    // back under the same context.
    SearchCriteria criteria = new SearchCriteria();
    store.read(criteria, context);
    store.add(criteria, (ItemValue) result);
    store.put(context, criteria);
  }
}

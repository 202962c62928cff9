package app.bugzilla;

import java.util.List;

import org.almworks.util.detach.Lifespan;

/** Where a field's values come from, e.g. the keywords a keywords field offers. */
public interface ValueSource {
  default ValuePromise fetch(Lifespan life) {
    return life.isEnded() ? ValuePromise.NONE : new ValuePromise(fetchAll());
  }

  List fetchAll();

  default Object getValue() {
    List all = fetchAll();
    return all == null || all.isEmpty() ? null : all.get(0);
  }
}

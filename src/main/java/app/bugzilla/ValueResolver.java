package app.bugzilla;

import java.util.List;

import org.almworks.util.detach.Lifespan;

/** Turns names typed or sent by the server into the items they name. */
public interface ValueResolver {
  ValuePromise resolve(Lifespan life, ValuePromise promise, String key, boolean strict);

  List resolveAll(List names, String key, boolean strict);

  List<Candidate> resolve(Value value, ResultSink sink);
}

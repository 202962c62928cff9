package app.bugzilla;

import org.almworks.util.detach.Lifespan;

/** A bug field in a Context, edited through a buffer: load, read/assign, then store as a local edit. */
public interface Attribute extends ValueKey {
  String getId();

  void load(SearchCriteria buffer, Context context);

  Object read(SearchCriteria buffer);

  void assign(SearchCriteria buffer, Object value);

  void store(Context context, SearchCriteria buffer);

  Object getModel(Lifespan life, Context context, Class<?> modelClass);
}

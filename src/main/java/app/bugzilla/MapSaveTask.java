package app.bugzilla;

class MapSaveTask extends GuardedTask {
  final Store store;
  final Context context;
  final DateSelector source;
  final DateEditor owner;

  MapSaveTask(DateEditor owner, boolean[] guard, Store store, Context context, DateSelector source) {
    super(guard);
    this.owner = owner;
    this.store = store;
    this.context = context;
    this.source = source;
  }

  /**
   * Starts from the criteria stored for context instead of an empty set, then writes the selector
   * value and applies it.
   */
  protected void apply() {
    SearchCriteria criteria = new SearchCriteria();
    store.readInto(criteria, context);
    store.putValue(criteria, source.getModel().getValue());
    store.apply(context, criteria);
  }
}

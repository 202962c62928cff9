package app.bugzilla;

class MapSaveTask extends GuardedTask {
  final Store map;
  final Context key;
  final DateSelector source;
  final DateEditor owner;

  MapSaveTask(DateEditor owner, boolean[] booleans, Store map, Context key, DateSelector source) {
    super(booleans);
    this.owner = owner;
    this.map = map;
    this.key = key;
    this.source = source;
  }

  /**
   * Starts from the criteria stored for key instead of an empty set, then writes the selector
   * value and applies it.
   */
  protected void apply() {
    SearchCriteria criteria = new SearchCriteria();
    map.readInto(criteria, key);
    map.putValue(criteria, (Object) source.getModel().getValue());
    map.apply(key, criteria);
  }
}

package app.bugzilla;

/** Turns ids that users type into items. */
abstract class ItemIdConverter {
  public abstract DisplayItem createItem(String id);

  /** The stored bug with that id; throws ResolveException with the reason when there is none. */
  public abstract ItemHandle resolveBugId(String idOrKey, ResolveContext context);
}

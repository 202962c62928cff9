package app.bugzilla;

/** The category index of an item, or null. */
public interface CategoryIndexSource {
  CategoryIndex getIndex(ItemRef item);
}

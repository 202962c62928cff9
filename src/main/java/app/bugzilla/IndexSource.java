package app.bugzilla;

/** The category index of a selected item, or null. */
public interface IndexSource {
  CategoryIndex indexFor(DisplayItem item);
}

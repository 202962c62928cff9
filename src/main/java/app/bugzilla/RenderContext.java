package app.bugzilla;

/** What a cell renderer knows about where it draws. */
public interface RenderContext {
  boolean isFiltering();
}

package app.bugzilla;

/** Finds references in a text and marks them as links. */
public interface TextLinker {
  void linkBugs(TextBlock block);
}

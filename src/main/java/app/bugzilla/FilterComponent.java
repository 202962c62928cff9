package app.bugzilla;

/** A component that shows and edits the value of a value model. */
public interface FilterComponent {
  void setModel(ValueModel model);
}

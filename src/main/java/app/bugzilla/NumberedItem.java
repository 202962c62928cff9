package app.bugzilla;

/** Something with a number, such as an attachment id. */
public interface NumberedItem {
  Integer getNumber();
}

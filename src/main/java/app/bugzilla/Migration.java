package app.bugzilla;

/** One step of a store update. */
public interface Migration {
  default void apply() {
    migrate();
    submit();
  }

  default void migrate() {
  }

  default void submit() {
  }
}

package app.bugzilla;

/** A rule a bug's values break, with the title and text to show the user. */
public abstract class ValidationWarning {
  private final String name;
  private final String title;
  private final String message;

  protected ValidationWarning(String name, String title, String message) {
    this.name = name;
    this.title = title;
    this.message = message;
  }

  public String getTitle() {
    return title;
  }

  public String getMessage() {
    return message;
  }

  public String toString() {
    return name;
  }
}

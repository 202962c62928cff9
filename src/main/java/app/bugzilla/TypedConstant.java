/*
 * A constant identified by a fixed id string, which toString also returns.
 */
package app.bugzilla;

public abstract class TypedConstant {
  private final String id;

  protected TypedConstant(String id) {
    this.id = id;
  }

  public String getId() {
    return id;
  }

  public String toString() {
    return id;
  }
}

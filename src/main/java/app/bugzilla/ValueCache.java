/*
 * Holds one render result; isSet is false until set stores a non-null result, and setting null
 * clears it again.
 */
package app.bugzilla;

public class ValueCache {
  private RenderResult result;

  public static ValueCache create() {
    return new ValueCache();
  }

  public boolean isSet() {
    return result != null;
  }

  public void set(RenderResult result) {
    this.result = result;
  }

  public RenderResult get() {
    return result;
  }
}

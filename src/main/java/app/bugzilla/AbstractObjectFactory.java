/*
 * Base for factories that create an object when createObject is called.
 */
package app.bugzilla;

public abstract class AbstractObjectFactory {
  public abstract Object createObject();
}

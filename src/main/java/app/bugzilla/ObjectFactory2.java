package app.bugzilla;

public abstract class ObjectFactory2 {
  public abstract Object createObject();
}

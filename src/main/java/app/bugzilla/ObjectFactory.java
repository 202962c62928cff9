/*
 * Factory that makes a new GroupAttributes bound to the owner environment on each call;
 * createObject returns the same as create.
 */
package app.bugzilla;

class ObjectFactory extends AbstractObjectFactory {
  final Environment owner;

  ObjectFactory(final Environment owner) {
    this.owner = owner;
  }

  public GroupAttributes create() {
    return new GroupAttributes(owner);
  }

  public Object createObject() {
    return create();
  }
}

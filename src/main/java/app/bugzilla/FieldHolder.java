/*
 * Produces its lazy value by asking the AbstractFieldLink to create its field.
 */
package app.bugzilla;

class FieldHolder extends Lazy {
  private final AbstractFieldLink link;

  FieldHolder(AbstractFieldLink link) {
    this.link = link;
  }

  protected Object create() {
    return link.createField();
  }
}

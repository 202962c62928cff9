/*
 * Lazy whose create builds a CustomFieldSpec from the stored source. createSpec makes a new spec
 * on every call.
 */
package app.bugzilla;

class CustomFieldSpecProvider extends Lazy {
  final CustomFieldSource source;

  CustomFieldSpecProvider(CustomFieldSource source) {
    this.source = source;
  }

  public CustomFieldSpec createSpec() {
    return new CustomFieldSpec(source);
  }

  public Object create() {
    return createSpec();
  }
}

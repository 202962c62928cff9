/*
 * Filler that describes an entity whose kind is the spec's typeEntity rather than an attribute. It
 * is owned by the context's thisProviderKey, and the given name serves as its value, id and
 * display name.
 */
package app.bugzilla;

class QueryFieldSetup implements Filler {
  final CustomFieldSpec spec;
  final BugContext context;
  final String name;
  final CustomFieldSource source;

  QueryFieldSetup(CustomFieldSource source, CustomFieldSpec spec, BugContext context, String name) {
    this.source = source;
    this.spec = spec;
    this.context = context;
    this.name = name;
  }

  public void fill(FieldMap fields) {
    fields.put(FieldKeys.KIND, spec.typeEntity);
    fields.put(FieldKeys.PROVIDER, context.thisProviderKey);
    fields.put(spec.valueKey, name);
    fields.put(FieldKeys.ID, name);
    fields.put(FieldKeys.NAME, name);
  }
}

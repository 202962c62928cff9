/*
 * Registers, under the given id, an attribute whose values reference items of the given kind and
 * whose ID field is the given name.
 */
package app.bugzilla;

class Users {
  final String reference = "user";

  AttributeKey createUserKey(KeyRegistry registry, Object id, final String name, final Object kind) {
    return registry.register(id, new Filler() {
      public void defineFields(FieldMap fields) {
        fields.put(FieldKeys.KIND, EntityKind.ATTRIBUTE);
        fields.put(FieldKeys.ID, name);
        fields.put(FieldKeys.VALUE_TYPE, ValueType.REFERENCE);
        fields.put(FieldKeys.REFERENCE, kind);
      }
    });
  }
}

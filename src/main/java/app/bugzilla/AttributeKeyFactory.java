/*
 * Fills a field map that describes an attribute entity: kind ATTRIBUTE, its id, its name and its
 * value type. The constructor taking an owner and a connection context describes the reference
 * attribute "bug" named "Bug".
 */
package app.bugzilla;

class AttributeKeyFactory implements Filler {
  private final String id;
  private final String name;
  private final ValueType type;

  AttributeKeyFactory(AttachmentMetadata owner, ConnectionContext context) {
    this("bug", "Bug", ValueType.REFERENCE);
  }

  AttributeKeyFactory(String id, String name, ValueType type) {
    this.id = id;
    this.name = name;
    this.type = type;
  }

  public void defineFields(FieldMap fields) {
    fields.put(FieldKeys.KIND, EntityKind.ATTRIBUTE);
    fields.put(FieldKeys.ID, id);
    fields.put(FieldKeys.NAME, name);
    fields.put(FieldKeys.VALUE_TYPE, type);
  }
}

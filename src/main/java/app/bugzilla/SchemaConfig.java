package app.bugzilla;

/** The schema the field specs are defined in (FieldMetadata). */
public interface SchemaConfig {
  AttributeKey register(Object id, Filler definition);
}

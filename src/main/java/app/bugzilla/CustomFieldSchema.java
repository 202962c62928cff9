/*
 * Registers the columns that describe custom field items with a schema context, and keeps the keys
 * and ids that other code reads.
 */
package app.bugzilla;

/** The schema of custom field items: id, display name, type, options, availability. */
public class CustomFieldSchema {
  public final DbItem idAttribute;
  public final DbItem nameAttribute;
  public final DbItem typeAttribute;
  public final String customFieldType;
  public final String optionType;
  public final AttributeKey options;
  public final AttributeKey availableOnSubmit;

  public CustomFieldSchema(SchemaContext context) {
    // Each column constructor receives this schema while later fields are still unassigned, so it
    // must not read them.
    idAttribute = context.register("id", new FieldIdColumn(this, context)).getItem();
    nameAttribute = context.register("displayableName", new DisplayNameColumn(this, context)).getItem();
    typeAttribute = context.register("type", new FieldTypeColumn(this, context)).getItem();
    // Only the ids of these two registrations are kept, since they name entity types rather than
    // attributes.
    customFieldType = context.register(FieldKeys.CUSTOM_FIELD, new CustomFieldColumn(this, context)).getId();
    optionType = context.register("customFieldOption", new CustomFieldOptionColumn(this, context)).getId();
    options = context.register("options", new OptionsColumn(this, context));
    // The cfset and field columns are registered without keeping their results.
    context.register("cfset", new CustomFieldsSetColumn(this, context));
    context.register("field", new FieldColumn(this, context));
    availableOnSubmit = context.register("availableOnSubmit", new AvailableOnSubmitColumn(this, context));
  }
}

package app.bugzilla;

import java.util.*;

import org.almworks.util.Collections15;

/**
 * The field schema of a connection: the attribute keys that the setups define, with the resolvers
 * and updaters that write the server's metadata into the store.
 */
public class FieldMetadata extends KeyRegistry implements SchemaContext {
  /** The value fields whose server lists (config.cgi) become items of the kind named by the form name. */
  public static final FieldId[] ENUM_FIELDS = {FieldId.STATUS, FieldId.RESOLUTION, FieldId.PRIORITY, FieldId.SEVERITY,
    FieldId.PLATFORM, FieldId.OPERATING_SYSTEM, FieldId.KEYWORDS};

  public final String nameKey = FieldKeys.NAME.getId();
  /** The client's field configuration: attribute ids of the edit form's fields (fields.properties). */
  public final ConfigPath path = ConfigPath.ROOT;
  public final String enumType = "enum";
  public final AttributeKey idAttribute = FieldKeys.ID;
  public final AttributeKey primaryAttribute = register("productComponents", new ProductComponentsSetup(this));
  public final AttributeKey secondaryAttribute = register("productVersions", new ProductVersionsSetup(this));
  public final AttributeKey tertiaryAttribute = register("productMilestones", new ProductMilestonesSetup(this));
  public final AttributeKey orderAttribute = register(FieldKeys.ORDER.getId(), new OrderFieldSetup(this));
  public final AttributeKey emailLowercase = register("email_lowercase", new EmailLowercaseSetup(this));
  public final AttributeKey totalActualTime = register("totalActualTime", new TotalActualTimeSetup(this));
  public final Map<FieldId, AttributeKey> enumAttributes = Collections15.hashMap();
  public final CommentAttributes comments = new CommentAttributes(this);
  public final Columns changeNotifier = new Columns();
  public final Map<FieldId, Object> providers = Collections15.hashMap();
  public final Map<FieldId, Object> columnsByField = Collections15.hashMap();
  public final Map<AttributeKey, Object> columnsByKey = Collections15.hashMap();
  public final BugFieldUpdater fieldUpdater = new BugFieldUpdater(this);
  public final CaseInsensitiveResolver users = new CaseInsensitiveResolver(FieldId.ASSIGNED_TO, "user");
  public final ProjectDefinitions projectDefinitions = new ProjectDefinitions();
  public final CustomFieldSchema customFields = new CustomFieldSchema(this);

  private final ConnectionBugModel model = new ConnectionBugModel();

  public FieldMetadata() {
    for (FieldId field : ENUM_FIELDS)
      enumAttributes.put(field, register(field.getName(), new FieldSetup(this, field.getName(), field.getLabel())));
  }

  /** The resolver of a field's values: users for user fields, else items of the field's kind (no field: custom fields). */
  public ItemResolver getResolver(FieldId field) {
    if (field == null)
      return new ItemResolver(null, FieldKeys.CUSTOM_FIELD);
    return "user".equals(field.getConfigName()) ? users : new ItemResolver(field, field.getName());
  }

  public List<AttributeKey> getEnumAttributes() {
    return Collections15.arrayList(enumAttributes.values());
  }

  /** The bug table's columns, built once over the edit form's field links and announced by changeNotifier. */
  public synchronized List getColumns() {
    if (columnsByField.isEmpty()) {
      for (ScalarFieldLink link : FieldListPanel.createLinks(this))
        providers.put(link.getValueKind(), link);
      FieldSpecBuilder builder = new FieldSpecBuilder(this, null);
      builder.addFields(FieldId.SUMMARY, FieldId.STATUS, FieldId.RESOLUTION, FieldId.PRODUCT, FieldId.COMPONENT, FieldId.ASSIGNED_TO);
      String changed = FieldId.MODIFICATION_TIME.getName();
      builder.addNamedField(new BugAttribute(changed, ValueType.STRING), changed);
      // the comments get a column while they are a top-level attribute of the schema
      if (new NonNullFilter().accept(comments.getInfo()))
        builder.addCommentsField();
      columnsByField.put(FieldId.PRECISE_TIMESTAMP, new PreciseTimestampColumn(this));
      new NotifyRunnable(this, builder).run();
    }
    return (List) changeNotifier.getValue();
  }

  /** The bug fields the forms bind to. */
  public ConnectionBugModel getModel() {
    return model;
  }

  /** How a field's typed values are written (ItemResolver.normalize). */
  public ItemResolver get(FieldId field) {
    return getResolver(field);
  }
}

/*
 * Registry of the attribute keys that describe an attachment. Each key is registered under an id
 * derived from the connection context and has its own factory that receives this registry and the
 * context. The submitter key instead comes from the context's user helper with the user kind id.
 * All keys are final and are set once in the constructor.
 */
package app.bugzilla;

public class AttachmentMetadata extends KeyRegistry {
  public final AttributeKey attributeProperty;
  public final AttributeKey typeProperty;
  public final AttributeKey idProperty;
  public final AttributeKey descriptionProperty;
  public final AttributeKey submitterProperty;
  public final AttributeKey dateProperty;
  public final AttributeKey sizeProperty;
  public final AttributeKey mimetypeProperty;
  public final AttributeKey filenameProperty;
  public final AttributeKey localPlacementProperty;
  final ConnectionContext context;

  public AttachmentMetadata(ConnectionContext context) {
    this.context = context;
    this.attributeProperty = register(context.attributeId("attribute"), new AttributeKeyFactory(this, context));
    this.typeProperty = register(context.attributeId("type"), new TypeKeyFactory(this, context));
    this.idProperty = register(context.attributeId("id"), new IdKeyFactory(this, context));
    this.descriptionProperty = register(context.attributeId("description"), new DescriptionKeyFactory(this, context));
    this.submitterProperty = context.users.createUserKey(this, context.attributeId("submitter"), "submitter", ConnectionContext.USER_KIND.getId());
    this.dateProperty = register(context.attributeId("date"), new DateKeyFactory(this, context));
    this.sizeProperty = register(context.attributeId("size"), new SizeKeyFactory(this, context));
    this.mimetypeProperty = register(context.attributeId("mimetype"), new MimeTypeKeyFactory(this, context));
    this.filenameProperty = register(context.attributeId("filename"), new FileNameKeyFactory(this, context));
    this.localPlacementProperty = register(context.attributeId("localPlacement"), new LocalPlacementKeyFactory(this, context));
  }
}

/*
 * Writes three id arrays into the matching attributes of one issue in a single writer transaction.
 * It then lets the owning update process add its derived values and the label before committing.
 */
package app.bugzilla;

class ArrayFieldsUpdater implements Migration {
  final DatabaseSession session;
  final Issue artifact;
  final BugUpdateProcess owner;
  final FieldMetadata metadata;
  final ItemId[] primaryValues;
  final ItemId[] secondaryValues;
  final ItemId[] tertiaryValues;
  final String label;

  ArrayFieldsUpdater(BugUpdateProcess owner, DatabaseSession session, Issue artifact, FieldMetadata metadata, ItemId[] primaryValues, ItemId[] secondaryValues, ItemId[] tertiaryValues, String label) {
    this.owner = owner;
    this.session = session;
    this.artifact = artifact;
    this.metadata = metadata;
    this.primaryValues = primaryValues;
    this.secondaryValues = secondaryValues;
    this.tertiaryValues = tertiaryValues;
    this.label = label;
  }

  @Override
  public void apply() {
    final ItemWriter writer = session.createWriter();
    FieldMap fields = writer.changeArtifact(artifact);
    fields.set(metadata.primaryAttribute, primaryValues);
    fields.set(metadata.secondaryAttribute, secondaryValues);
    fields.set(metadata.tertiaryAttribute, tertiaryValues);
    // Derived values and the label go through the same writer and field map, so they land in the
    // one commit below.
    owner.writeDerivedValues(writer, fields, label, metadata);
    owner.writeLabel(fields, label, metadata);
    writer.commit();
  }
}

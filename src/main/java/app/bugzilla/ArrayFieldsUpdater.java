package app.bugzilla;

/**
 * Writes the three value arrays and their derived values onto one artifact.
 */
class ArrayFieldsUpdater implements Migration {
  final DatabaseSession session;
  final Issue artifact;
  final BugUpdateProcess owner;
  final FieldMetadata fieldSet;
  final ItemId[] primaryValues;
  final ItemId[] secondaryValues;
  final ItemId[] tertiaryValues;
  final String label;

  ArrayFieldsUpdater(BugUpdateProcess owner, DatabaseSession conn, Issue itemId, FieldMetadata fieldSet, ItemId[] primaryValues, ItemId[] secondaryValues, ItemId[] tertiaryValues, String label) {
    this.owner = owner;
    session = conn;
    artifact = itemId;
    this.fieldSet = fieldSet;
    this.primaryValues = primaryValues;
    this.secondaryValues = secondaryValues;
    this.tertiaryValues = tertiaryValues;
    this.label = label;
  }

  @Override
  public void apply() {
    final ItemWriter je = session.createWriter();
    FieldMap m = je.changeArtifact(artifact);
    m.set(fieldSet.primaryAttribute, primaryValues);
    m.set(fieldSet.secondaryAttribute, secondaryValues);
    m.set(fieldSet.tertiaryAttribute, tertiaryValues);
    // Derived values and the label go into the same FieldMap after the arrays, and are committed
    // in the same commit.
    owner.writeDerivedValues(je, m, label, fieldSet);
    owner.writeLabel(m, label, fieldSet);
    je.commit();
  }
}

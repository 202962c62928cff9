package app.bugzilla;

/** What the new-bug form fills in when its product changes (see ItemPropertySyncer). */
class BugFormModel {
  static final boolean LINKS_DISABLED = Boolean.getBoolean("newBug.noProductDefaults");
  final ItemEditController model;
  final ReferenceAttribute selection;

  BugFormModel(ItemEditController model, ReferenceAttribute selection) {
    this.model = model;
    this.selection = selection;
  }
}

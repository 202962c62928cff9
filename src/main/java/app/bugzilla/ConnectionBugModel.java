package app.bugzilla;

import java.util.Map;

/**
 * The bug model of one connection (BugModels.modelFor): the fields a bug shows, and what the
 * connection's search results keep: the resolved values of result fields and the rank of each row.
 */
class ConnectionBugModel {
  /** The fields of one bug, read from its values in a Context. */
  final Store id = new Store("bug_id", false);
  final Store summary = new Store(FieldId.SUMMARY, false);
  final Store product = new Store(FieldId.PRODUCT, false);
  final Store component = new Store(FieldId.COMPONENT, false);
  final Store version = new Store(FieldId.VERSION, false);
  final Store platforms = new Store(FieldId.PLATFORM, true);
  final Store operatingSystems = new Store(FieldId.OPERATING_SYSTEM, true);
  final Store status = new Store(FieldId.STATUS, false);
  final Store resolution = new Store(FieldId.RESOLUTION, false);
  final Store alias = new Store(FieldId.ALIAS, false);
  final Store priority = new Store(FieldId.PRIORITY, false);
  final Store severity = new Store(FieldId.SEVERITY, false);
  final Store targetMilestone = new Store(FieldId.TARGET_MILESTONE, false);
  final Store assignedTo = new Store(FieldId.ASSIGNED_TO, false);
  final Store reporter = new Store(FieldId.REPORTER, false);
  final Store qaContact = new Store(FieldId.QA_CONTACT, false);
  final Store flags = new Store(FieldId.FLAGS, true);
  final Store creationTime = new Store(FieldId.CREATION_TIME, false);
  final Store modificationTime = new Store(FieldId.MODIFICATION_TIME, false);
  final Store url = new Store(FieldId.URL, false);
  final Store seeAlso = new Store(FieldId.SEE_ALSO, true);
  final Store keywords = new Store(FieldId.KEYWORDS, true);
  final Store whiteboard = new Store(FieldId.WHITEBOARD, false);
  final Store description = new Store(FieldId.DESCRIPTION, false);
  final Store notes = new Store(FieldId.NOTES, false);
  final Store ccList = new Store(FieldId.CC, true);
  final Store blocks = new Store(FieldId.BLOCKS, true);
  final Store dependsOn = new Store(FieldId.DEPENDS_ON, true);
  /** The CC list as the new-bug form names it. */
  final Store cc = ccList;
  /** The dependency fields in the new-bug form's order: depends on, blocks. */
  final Store[] dependencies = {dependsOn, blocks};
  /** Names the custom fields by their common prefix. */
  final Store customFields = new Store("cf_", true);
  static final ArtifactAction AUTO_ASSIGN = ActionMenu.slot("ArtifactAction.AutoAssign");
  /** Display values of result fields by ItemRef.getKey(). */
  final Map<Object, Value> values = new java.util.concurrent.ConcurrentHashMap<>();
  final Ranks ranks = new Ranks();

  /** The stores of the bug's fields, for its Contexts. */
  java.util.List<Store> getStores() {
    return java.util.Arrays.asList(id, summary, product, component, version, platforms, operatingSystems, status, resolution,
      alias, priority, severity, targetMilestone, assignedTo, reporter, qaContact, flags, creationTime, modificationTime, url,
      seeAlso, keywords, whiteboard, description, notes, ccList, blocks, dependsOn);
  }
}

/*
 * Exposes a group's code and id, which GroupSchema.write hands to PropertyFiller for each group.
 */
package app.bugzilla;

public interface GroupInfo {
  String getCode();

  Object getId();
}

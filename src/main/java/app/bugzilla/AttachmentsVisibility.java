/*
 * Shows the attachments section only when the issue has downloaded or pending local attachments.
 */
package app.bugzilla;

import java.util.function.Predicate;

class AttachmentsVisibility implements Predicate<Context> {
  AttachmentsVisibility(BugzillaBugType type) {
  }

  public boolean test(Context context) {
    return !AttachmentFiles.list(context.getIssue()).isEmpty();
  }
}

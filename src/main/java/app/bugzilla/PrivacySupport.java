/*
 * Helpers for private comments. The bug's connection decides whether they are supported, and the
 * checkbox text depends on description versus comment.
 */
package app.bugzilla;

import javax.swing.JCheckBox;

final class PrivacySupport {
  private PrivacySupport() {
  }

  static boolean isSupported(Context context) {
    return context.getIssue().getConnection().isPrivateCommentsEnabled();
  }

  static JCheckBox createCheckbox(boolean description) {
    return new JCheckBox(Strings.label(description ? "Private description" : "Private comment"));
  }
}

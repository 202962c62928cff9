/*
 * Runnable that saves the learned flag in the owner's config under the comment-privacy key.
 */
package app.bugzilla;

class LearnedPrivacyNotifier implements Runnable {
  final boolean learned;
  final PrivacyOptions owner;

  LearnedPrivacyNotifier(PrivacyOptions owner, boolean learned) {
    this.owner = owner;
    this.learned = learned;
  }

  public void run() {
    UserSettings.setBoolean(owner.config, "learned", "COMMENT_PRIVACY_ACCESSIBLE", learned);
  }
}

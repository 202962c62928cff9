/*
 * Wraps the configuration flag that records whether comment privacy is accessible.
 */
package app.bugzilla;

class PrivacyOptions {
  final Configuration config;

  PrivacyOptions(Configuration config) {
    this.config = config;
  }

  boolean isAccessible() {
    return config.getBoolean("learned.COMMENT_PRIVACY_ACCESSIBLE", false);
  }

  void learn(boolean accessible) {
    // The notifier runs only when the value changes, so repeating the same value is a no-op.
    if (accessible != isAccessible())
      new LearnedPrivacyNotifier(this, accessible).run();
  }
}

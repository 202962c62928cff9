/*
 * Predicates for change checks: null or already-marked keys are skipped.
 */
package app.bugzilla;

class Checks {
  static boolean isSkipped(ChangeRecord record, AttributeKey key) {
    return key == null || record.isMarked(key);
  }

  static boolean matches(long value, long minimum) {
    return value >= minimum;
  }
}

/*
 * Validation warning whose title and text describe a product change without matching component,
 * version or target milestone changes.
 */
package app.bugzilla;

public class InconsistentProductRule extends ValidationWarning {
  public InconsistentProductRule() {
    super("Inconsistent Product Change", Strings.text("Inconsistent Product Change"), Strings.text("You have changed Product but didn't change Component, Version or Target Milestone, or changed them incorrectly"));
  }
}

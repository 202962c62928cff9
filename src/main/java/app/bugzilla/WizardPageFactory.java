/*
 * Creates a new wizard page.
 */
package app.bugzilla;

public interface WizardPageFactory {
  WizardPage createPage();
}

/*
 * A factory whose one method builds a wizard's welcome page.
 */
package app.bugzilla;

public interface PageFactory {
  WizardPage createWelcomePage();
}

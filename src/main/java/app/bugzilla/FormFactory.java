/*
 * Wizard page factory that builds a new PublicBugzillaForm for its wizard context on every
 * createPage call.
 */
package app.bugzilla;

final class FormFactory implements WizardPageFactory {
  final WizardContext context;

  FormFactory(WizardContext context) {
    this.context = context;
  }

  public WizardPage createPage() {
    return new PublicBugzillaForm(context);
  }
}

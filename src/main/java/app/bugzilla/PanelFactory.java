package app.bugzilla;

/**
 * Factory that builds a new SandboxPanel for the stored wizard context on each call.
 */
final class PanelFactory implements WizardPageFactory {
  final WizardContext context;

  PanelFactory(WizardContext context) {
    this.context = context;
  }

  public WizardPage createPage() {
    return new SandboxPanel(context);
  }

  public Object create() {
    return createPage();
  }
}

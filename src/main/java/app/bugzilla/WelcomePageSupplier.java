/*
 * Supplies the new-connection wizard's welcome page: it registers the connection bindings
 * implementation in the container, then instantiates NewConnectionPage under a fixed key.
 */
package app.bugzilla;

final class WelcomePageSupplier implements PageFactory {
  final ComponentContainer context;

  WelcomePageSupplier(ComponentContainer context) {
    this.context = context;
  }

  public WizardPage createWelcomePage() {
    context.register(ConnectionBindings.ROLE, ConnectionBindings.IMPLEMENTATION);
    return (WizardPage) context.instantiate(NewConnectionPage.class, "BZ.NewConnection.welcome");
  }

  public Object createObject() {
    return createWelcomePage();
  }
}

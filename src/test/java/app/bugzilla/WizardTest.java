/*
 * Drives the Swing connection wizard against a local server. Each test makes a fresh temp
 * workspace, opens a SetupWizard on one of its three tabs and works the page on the event thread
 * through edt. It then waits with until for the workspace to hold one connection and checks that
 * connection's Configuration. until evaluates its condition on the event thread, so it sees what
 * the wizard's own event-thread code wrote.
 */
package app.bugzilla;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;

/** The start opens the wizard; the wizard's pages make connections to the stand-in (public project and sandbox through the proxy setting). */
class WizardTest {
  Workspace ws;
  SetupWizard wizard;

  static void edt(Runnable r) throws Exception {
    SwingUtilities.invokeAndWait(r);
  }

  /** Waits for done, read on the event thread that writes what it checks. */
  static void until(BooleanSupplier done) throws Exception {
    // At most 200 tries with a 50 ms sleep after each, so it gives up after about ten seconds; the
    // one-element array lets the lambda hand its result back.
    boolean[] ok = {false};
    for (int i = 0; i < 200 && !ok[0]; i++, Thread.sleep(50))
      edt(() -> ok[0] = done.getAsBoolean());
    assertTrue(ok[0]);
  }

  WizardPage page(int tab) throws Exception {
    StandIn.url();
    ws = new Workspace(Files.createTempDirectory("ws").toFile());
    edt(() -> wizard = new SetupWizard(Main.start(ws)));
    edt(() -> wizard.tabs.setSelectedIndex(tab));
    return wizard.getPage();
  }

  Configuration created() throws Exception {
    // Waits for exactly one connection, so each test may create only one.
    until(() -> ws.getConnections().size() == 1);
    return ws.getConnections().get(0).getConfiguration();
  }

  @Test
  void startWithoutConnectionOpensTheWizard() throws Exception {
    MainWindow[] window = {null};
    Workspace empty = new Workspace(Files.createTempDirectory("ws").toFile());
    edt(() -> (window[0] = Main.start(empty)).getFrame().setVisible(true));
    javax.swing.JDialog[] wizard = {null};
    // The dialog is found by its title among all showing windows, since the test holds no
    // reference to it.
    until(() -> (wizard[0] = (javax.swing.JDialog) java.util.Arrays.stream(java.awt.Window.getWindows())
      .filter(w -> w.isShowing() && w instanceof javax.swing.JDialog && "New Connection".equals(((javax.swing.JDialog) w).getTitle()))
      .findFirst().orElse(null)) != null);
    assertEquals(3, ((javax.swing.JTabbedPane) wizard[0].getContentPane().getComponent(0)).getTabCount());
    edt(() -> {
      wizard[0].dispose();
      window[0].getFrame().dispose();
    });
  }

  @Test
  void welcomePage() throws Exception {
    NewConnectionPage p = (NewConnectionPage) page(0);
    String url = StandIn.url();
    // The URL is given with index.cgi appended; the baseURL check below expects it stored without,
    // e.g. url + "index.cgi" gives url.
    edt(() -> p.urlField.setText(url + "index.cgi"));
    edt(() -> p.loadProducts(false));
    until(() -> p.fieldCache.contains("Server"));
    // A wrong password comes first, so the status label must show the login error before the right
    // password is tried.
    edt(() -> {
      p.accountCheckBox.doClick();
      p.usernameField.setText("dev@example.org");
      p.passwordField.setText("wrong");
      p.connectButton.doClick();
    });
    until(() -> p.statusLabel.getText().startsWith("Could not create connection: The username or password"));
    edt(() -> {
      p.passwordField.setText("dev");
      p.limitByProductCheckBox.doClick();
      p.productModel.setSelectedItem("Server");
      p.connectButton.doClick();
    });
    Configuration c = created();
    assertEquals("dev@example.org", c.getString("username", null));
    assertEquals(url, c.getString("baseURL", null));
    assertEquals(java.util.List.of("Server"), c.getList("limitProduct"));
  }

  @Test
  void createNeedsValidUrl() throws Exception {
    NewConnectionPage p = (NewConnectionPage) page(0);
    // The space makes the host invalid, so both buttons must be off.
    edt(() -> p.urlField.setText("http://bad host/"));
    assertFalse(p.connectButton.isEnabled() || p.httpAuthButton.isEnabled());
    String url = StandIn.url();
    edt(() -> p.urlField.setText(url));
    assertTrue(p.connectButton.isEnabled() && p.httpAuthButton.isEnabled());
    // connectEnabled set to false must turn connect off even with a valid URL.
    edt(() -> p.connectEnabled.setValue(false));
    assertFalse(p.connectButton.isEnabled());
    edt(p::reset);
    assertEquals("", p.urlField.getText());
    assertFalse(p.connectButton.isEnabled());
  }

  static void proxy() throws Exception {
    ServiceLocator.get(ClientSettings.class).setProxy("127.0.0.1", new java.net.URL(StandIn.url()).getPort());
  }

  void select(SelectionModel model, String prefix) {
    // Selects the last item whose text starts with the prefix, since the loop does not stop at a
    // match; with no match the selection stays as it was.
    for (Object item : model.getItems())
      if (item.toString().startsWith(prefix))
        model.setSelectedItem(item);
  }

  @Test
  void publicProject() throws Exception {
    PublicBugzillaForm f = (PublicBugzillaForm) page(1);
    proxy();
    edt(() -> select(f.projectModel, "Apache Tomcat"));
    edt(f::connect);
    Configuration c = created();
    assertEquals("http://issues.apache.org/bugzilla", c.getString("baseURL", null));
    assertEquals(java.util.List.of("Tomcat 3", "Tomcat 4", "Tomcat 5"), c.getList("limitProduct"));
    assertTrue(c.getBoolean("anonymousAccess", false));
  }

  @Test
  void sandbox() throws Exception {
    SandboxPanel s = (SandboxPanel) page(2);
    proxy();
    edt(() -> select(s.serverModel, "Sandbox Bugzilla 3.0"));
    edt(s::connectToSelected);
    assertTrue(created().getString("username", "").matches("user\\d@sandbox.example"));
  }
}

/*
 * Drives the connection settings page through its Test action against the server from StandIn. The
 * test reads the tester's queued progress lines and the page's visible labels to check success,
 * stale-settings warnings, an unknown limited product, a wrong password, the one-connection limit
 * and the bug-count ceiling that ping applies. connection() creates one Workspace lazily and
 * starts Main on it, and later calls in the same test instance reuse it. All Swing work goes
 * through edt(), which blocks until the event thread has run it.
 */
package app.bugzilla;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.*;
import java.nio.file.Files;
import java.util.List;
import javax.swing.*;
import org.almworks.util.Collections15;
import org.apache.commons.httpclient.NameValuePair;
import org.junit.jupiter.api.Test;

/** The settings page tests a connection against the stand-in; the edition's rules hold. */
class ConnectionSettingsTest {
  /**
   * Set by the first connection() call; a later call adds another connection to this same
   * workspace.
   */
  Workspace ws;

  static void edt(Runnable r) throws Exception {
    SwingUtilities.invokeAndWait(r);
  }

  /**
   * A null user makes the connection anonymous; the password is set either way.
   */
  Connection connection(String user) throws Exception {
    if (ws == null) {
      ws = new Workspace(Files.createTempDirectory("ws").toFile());
      edt(() -> Main.start(ws));
    }
    Configuration c = new Configuration();
    c.setString("baseURL", StandIn.url());
    c.setBoolean("anonymousAccess", user == null);
    c.setString("username", user);
    c.setString("password", "dev");
    return ws.addConnection(c);
  }

  /**
   * The page is built on the event thread and handed out through a one-element array, since the
   * lambda cannot assign a local variable.
   */
  ConnectionSettingsPanel page(Connection c) throws Exception {
    SettingsController[] sc = new SettingsController[1];
    edt(() -> sc[0] = new SettingsController(c, null));
    return (ConnectionSettingsPanel) sc[0].page;
  }

  /**
   * For a ConnectionManager, collects the string form of each queued entry in queue order. For a
   * container, collects the text of each visible JLabel and recurses into other child containers.
   * A JLabel is caught by the first branch, so its own children are not searched.
   */
  static List<String> texts(Object o) {
    List<String> texts = Collections15.arrayList();
    if (o instanceof ConnectionManager)
      for (Object e : ((ConnectionManager) o).getQueue().toArray())
        texts.add(e.toString());
    else
      for (Component c : ((Container) o).getComponents())
        if (c instanceof JLabel && c.isVisible())
          texts.add(((JLabel) c).getText());
        else if (c instanceof Container)
          texts.addAll(texts(c));
    return texts;
  }

  /**
   * Fires the Test action on the event thread, then polls from the test thread until the tester
   * leaves RUNNING and returns the final value.
   */
  TestState test(ConnectionSettingsPanel p) throws Exception {
    edt(() -> new TestConnectionAction(p).actionPerformed(null));
    WizardTest.until(() -> p.connectionTester.getValue() != ConnectionState.RUNNING);
    return p.connectionTester.getValue();
  }

  @Test
  void testConnection() throws Exception {
    ConnectionSettingsPanel p = page(connection("dev@example.org"));
    assertEquals(TestState.SUCCEEDED, test(p));
    assertEquals(List.of("Connecting to Bugzilla... OK", "Checking account name and password... OK",
      "Loading and checking products... OK", "Checking server and product eligibility... OK"), texts(p.connectionTester));
    assertTrue(texts(p.getComponent()).contains("Test Successful"));
    // a limited product the server lacks
    edt(() -> {
      // A limit naming one known and one unknown product still passes the test but adds a line
      // about the unknown one.
      p.settings.setBoolean("isLimitByProduct", true);
      ((JTextField) p.productList.getField()).setText("Server; Nope");
    });
    // Waiting for the stale warning keeps the next test from starting before the edit has been
    // seen.
    WizardTest.until(() -> texts(p.getComponent()).contains("Warning: Connection settings where changed since the last connection test"));
    assertEquals(TestState.SUCCEEDED, test(p));
    assertTrue(texts(p.connectionTester).contains("Product Nope is unknown"));
    // a wrong password
    edt(() -> p.passwordField.setText("wrong"));
    assertEquals(TestState.FAILED, test(p));
    assertTrue(texts(p.connectionTester).contains("Checking account name and password... FAILED"));
    assertTrue(texts(p.getComponent()).stream().anyMatch(t -> t.startsWith("Warning: Test Failed (The username")));
    // startTest runs the same test from the page itself; waiting for SUCCEEDED shows the good
    // password recovers from the failed run.
    edt(() -> {
      p.passwordField.setText("dev");
      p.startTest();
    });
    WizardTest.until(() -> p.connectionTester.getValue() == ConnectionState.SUCCEEDED);
  }

  @Test
  void untestedChangesAndSingleConnection() throws Exception {
    Connection c = connection(null);
    ConnectionSettingsPanel p = page(c);
    assertEquals(TestState.SUCCEEDED, test(p));
    // a new name is not an untested change: applying asks nothing
    edt(() -> p.settings.setString("providerName", "Renamed"));
    // resetSyncOptions applies the settings; the label staying at Test Successful shows the rename
    // did not mark them untested.
    edt(p::resetSyncOptions);
    assertTrue(texts(p.getComponent()).contains("Test Successful"));
    // a second connection: neither the new one nor the first passes the test any more
    ConnectionSettingsPanel q = page(c);
    // With the id list cleared, applying throws ConfigurationException, and the test fails with
    // the one-connection message as the tester's session key.
    edt(() -> q.settings.setList("id", null));
    assertThrows(ConfigurationException.class, q::resetSyncOptions);
    assertEquals(TestState.FAILED, test(q));
    assertEquals("Bugzilla Client is limited to only one connection", q.connectionTester.getSessionKey());
    // Adding a real second connection to the shared workspace makes the first page's test fail
    // too.
    connection(null);
    assertEquals(TestState.FAILED, test(p));
  }

  @Test
  void bugCountLimit() throws Exception {
    // ping is probed at exactly liteLimit and one above, so that value must lie within MAX_LIMIT.
    assertTrue(LimitedBugCounter.liteLimit <= LimitedBugCounter.MAX_LIMIT);
    Configuration c = new Configuration();
    ConnectionSettings anonymous = new ConnectionSettings(c);
    int[] bugs = {LimitedBugCounter.liteLimit};
    // An anonymous client whose bug count is whatever bugs[0] holds, so ping sees the count the
    // test sets.
    BugzillaClient session = new BugzillaClient(StandIn.url(), null, null, null, true) {
      public int countBugs(NameValuePair[] query, LoadRequest request) {
        return bugs[0];
      }
    };
    // ping passes at liteLimit bugs and fails at liteLimit + 1, so the limit itself is allowed.
    assertTrue(ConnectionManager.ping(session, anonymous));
    bugs[0]++;
    assertFalse(ConnectionManager.ping(session, anonymous));
    // With every constructor argument null, checkLimit reports false.
    LimitedBugCounter uncounted = new LimitedBugCounter(null, null, null, null);
    assertFalse(uncounted.checkLimit(null, null));
    // the real stand-in is well under the limit, limited or not
    c.setBoolean("isLimitByProduct", true);
    c.setString("limitProduct", "Server");
    assertTrue(ConnectionManager.ping(new BugzillaClient(StandIn.url(), null, null, null, true), anonymous));
  }
}

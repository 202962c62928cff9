/*
 * Checks how BugzillaUrlPrompter words its prompt and parses addresses. It verifies addresses
 * against a live server, a closed port and a cancelled monitor. It covers the step counter that
 * shows the dialog's report. It also checks how BugzillaClient.normalizeUrl adds a scheme, drops a
 * page name and query and ends the path with a slash.
 */
package app.bugzilla;

import static org.junit.jupiter.api.Assertions.*;

import java.net.*;
import org.junit.jupiter.api.Test;

/** BugzillaUrlPrompter reads and checks addresses; the URL normalization it rests on. */
class ServerAddressTest {
  @Test
  void checksAddresses() throws Exception {
    ServiceLocator.register(ClientFactory.class, new ClientFactory());
    ServiceLocator.register(ClientSettings.class, new ClientSettings());
    BugzillaUrlPrompter p = new BugzillaUrlPrompter(null);
    assertEquals("Please enter the addresses of your Bugzilla server:", p.getPromptText(1));
    assertTrue(p.getPromptText(2).endsWith("servers:"));
    MessagePoster monitor = new MessagePoster(text -> {});
    assertNull(p.verifyUrl(p.parseUrl(StandIn.url().substring(7) + "index.cgi").toString(), monitor));
    assertNull(p.parseUrl("not a url"));
    // A port freed by closing the socket, so nothing listens on it.
    int port;
    try (ServerSocket s = new ServerSocket(0)) {
      port = s.getLocalPort();
    }
    assertEquals("Cannot connect to http://127.0.0.1:" + port + "/", p.verifyUrl("127.0.0.1:" + port, monitor));
    // Once cancelled, the monitor makes verifyUrl answer Cancelled even for a working address.
    monitor.cancel();
    assertEquals("Cancelled", p.verifyUrl(StandIn.url(), monitor));
    // the dialog's report shows once its count of steps reaches zero
    int[] shown = {0};
    AbstractCounter steps = new IndexedActionHandler(new StepHost(value -> shown[0]++, null));
    steps.retreat(1);
    steps.advance(0);
    assertEquals(1, shown[0]);
  }

  @Test
  void normalizesUrls() throws Exception {
    assertEquals("http://h:8080/bz/", BugzillaClient.normalizeUrl(" h:8080/bz/index.cgi?id=1 "));
    assertEquals("https://h/bugzilla/", BugzillaClient.normalizeUrl("https://h/bugzilla"));
    // A dot in the last path segment does not make it a page: a.b is kept as a directory.
    assertEquals("http://h/a.b/", BugzillaClient.normalizeUrl("http://h/a.b"));
    // Empty input, a non-HTTP scheme, a space in the host and a missing host each throw
    // MalformedURLException.
    for (String bad : new String[] {"", "ftp://h/", "http://bad host/", "http://"})
      assertThrows(MalformedURLException.class, () -> BugzillaClient.normalizeUrl(bad));
  }
}

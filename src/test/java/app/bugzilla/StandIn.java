package app.bugzilla;

import java.io.*;
import java.net.ServerSocket;

/** Starts the Bugzilla stand-in of stubs/server once for the test run, on a free loopback port. */
final class StandIn {
  private static String url;

  private StandIn() {
  }

  static synchronized String url() throws Exception {
    if (url == null)
      url = start();
    return url;
  }

  /** A connection to the stand-in at url, in a fresh workspace; a null user connects anonymously. */
  static Connection connect(String url, String user, String password) throws Exception {
    Configuration conf = new Configuration();
    conf.setString("baseURL", url);
    conf.setBoolean("anonymousAccess", user == null);
    conf.setString("username", user);
    conf.setString("password", password);
    return new Workspace(java.nio.file.Files.createTempDirectory("ws").toFile()).addConnection(conf);
  }

  /** A stand-in of its own, for tests that count on the seed data alone. */
  static String start() throws Exception {
    int port;
    try (ServerSocket socket = new ServerSocket(0)) {
      port = socket.getLocalPort();
    }
    String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
    Process process = new ProcessBuilder(java, "stubs/server/BugzillaStandIn.java", String.valueOf(port))
      .redirectErrorStream(true).start();
    Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
    BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()));
    String line;
    while ((line = out.readLine()) != null && !line.contains("Bugzilla stand-in on"))
      System.out.println(line);
    if (line == null)
      throw new IllegalStateException("the stand-in did not start");
    Thread drain = new Thread(() -> out.lines().forEach(System.out::println));
    drain.setDaemon(true);
    drain.start();
    return "http://127.0.0.1:" + port + "/";
  }
}

package app.bugzilla;

/** The program's HTTP settings: the proxy that server requests go through, if any. */
public class ClientSettings {
  private String proxyHost;
  private int proxyPort;

  public synchronized String getProxyHost() {
    return proxyHost;
  }

  public synchronized int getProxyPort() {
    return proxyPort;
  }

  /** A null or empty host means no proxy. */
  public synchronized void setProxy(String host, int port) {
    proxyHost = host == null || host.trim().length() == 0 ? null : host.trim();
    proxyPort = port;
  }
}

package app.bugzilla;

/** What the server's configuration page says. */
public interface ServerConfig {
}

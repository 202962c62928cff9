/*
 * Loads the connection folders when built, adds new ones under numbered ids, tells listeners about
 * changes on the Swing thread, and reads and writes the proxy file.
 */
package app.bugzilla;

import java.io.*;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.SwingUtilities;
import javax.swing.event.*;

import org.almworks.util.*;

/**
 * The user's connections, kept in a folder: one subfolder with a settings file per connection, and
 * the program's proxy setting. The folder is the system property bugzilla.workspace, or
 * .bugzilla-client in the user's home.
 */
public class Workspace {
  public static final Class<Workspace> ROLE = Workspace.class;
  private final File folder;
  private final List<Connection> connections = new CopyOnWriteArrayList<>();
  private final List<ChangeListener> listeners = new CopyOnWriteArrayList<>();

  public Workspace(File folder) {
    this.folder = folder;
    File[] dirs = new File(folder, "connections").listFiles();
    if (dirs != null) {
      // Sorting by name gives a stable order, but it is text order: "10" comes before "2".
      java.util.Arrays.sort(dirs);
      for (File dir : dirs) {
        try {
          connections.add(new Connection(this, dir, Configuration.load(new File(dir, "settings.properties"))));
        } catch (IOException e) {
          // A connection whose settings cannot be read is logged and left out; loading the rest
          // continues.
          Log.warn("cannot read connection in " + dir, e);
        }
      }
    }
  }

  public static File defaultFolder() {
    return new File(System.getProperty("bugzilla.workspace", System.getProperty("user.home") + File.separator + ".bugzilla-client"));
  }

  /** The connection with the id, or null. */
  public Connection getConnection(Object id) {
    // A null id matches nothing, so the result is null.
    for (Connection c : connections)
      if (c.getId().equals(id))
        return c;
    return null;
  }

  public List<Connection> getConnections() {
    // A copy is returned, so callers cannot change the workspace's list.
    return Collections15.arrayList(connections);
  }

  /** Stores a new connection under the next free id and returns it. */
  public synchronized Connection addConnection(Configuration configuration) throws IOException {
    // Takes the lowest free number: with folders 1, 2 and 4 present, the new id is 3; the lock
    // keeps two adds from taking the same number.
    int id = 1;
    while (new File(folder, "connections/" + id).exists())
      id++;
    configuration.setString("id", String.valueOf(id));
    if (!configuration.isSet("providerName"))
      configuration.setString("providerName", configuration.getString("baseURL", "Connection " + id));
    Connection connection = new Connection(this, new File(folder, "connections/" + id), configuration);
    // Saving comes first, so a failed save throws before the connection is listed or listeners are
    // told.
    connection.save();
    connections.add(connection);
    fireChanged();
    return connection;
  }

  public void addListener(ChangeListener listener) {
    listeners.add(listener);
  }

  public void fireChanged() {
    // Listeners run later on the Swing event thread, each getting its own event; the copy-on-write
    // list lets them be added while events are being sent.
    SwingUtilities.invokeLater(() -> {
      for (ChangeListener l : listeners)
        l.stateChanged(new ChangeEvent(this));
    });
  }

  /** Reads the program's proxy setting into the settings. */
  public void loadClientSettings(ClientSettings settings) {
    File file = new File(folder, "proxy.properties");
    // Without the file, the settings are left unchanged.
    if (!file.exists())
      return;
    try {
      Configuration c = Configuration.load(file);
      // A missing port reads as 0; a port that is not a number is logged and the proxy is not set.
      settings.setProxy(c.getString("host", null), Integer.parseInt(c.getString("port", "0")));
    } catch (IOException | NumberFormatException e) {
      Log.warn("cannot read proxy setting", e);
    }
  }

  public void saveClientSettings(ClientSettings settings) throws IOException {
    Configuration c = new Configuration();
    c.setString("host", settings.getProxyHost());
    c.setString("port", String.valueOf(settings.getProxyPort()));
    // Creates the folder first, so saving works on a fresh workspace.
    folder.mkdirs();
    c.save(new File(folder, "proxy.properties"));
  }
}

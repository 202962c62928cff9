// Stand-in for the utility library of package org.almworks.util: logging to the console (only the members the program calls).
package org.almworks.util;

public final class Log {
  private static final boolean DEBUG = Boolean.getBoolean("bugzilla.debug");

  private Log() {
  }

  public static void debug(Object message) {
    if (DEBUG)
      print("DEBUG", message, null);
  }

  public static void debug(String message, Throwable e) {
    if (DEBUG)
      print("DEBUG", message, e);
  }

  public static void warn(Object message) {
    print("WARN", message, null);
  }

  public static void warn(String message, Throwable e) {
    print("WARN", message, e);
  }

  private static void print(String level, Object message, Throwable e) {
    System.err.println(level + ": " + message);
    if (e != null)
      e.printStackTrace();
    else if (message instanceof Throwable && DEBUG)
      ((Throwable) message).printStackTrace();
  }
}

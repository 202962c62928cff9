/*
 * Holds string key constants shared by other code.
 */
package app.bugzilla;

public final class ContextKeys {
  public static final String BLOCKING_TASK = "blockingTask";
}

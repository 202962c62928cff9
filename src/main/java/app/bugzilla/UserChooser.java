/*
 * Decides whether a user matches the trimmed text typed so far.
 */
package app.bugzilla;

public interface UserChooser {
  boolean matches(String user, String typed);
}

/*
 * An operation that is completed by calling commit.
 */
package app.bugzilla;

public interface Transaction {
  void commit();
}

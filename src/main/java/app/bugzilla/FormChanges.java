/*
 * Single-method interface through which a form part starts a transaction.
 */
package app.bugzilla;

public interface FormChanges {
  Transaction startTransaction();
}

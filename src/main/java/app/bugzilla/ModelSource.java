/*
 * Supplies a Model, or throws ModelException when it cannot.
 */
package app.bugzilla;

interface ModelSource {
  Model getModel() throws ModelException;
}

/*
 * Supplies the model used as a default value.
 */
package app.bugzilla;

interface DefaultValueProvider {
  Model getDefault();
}

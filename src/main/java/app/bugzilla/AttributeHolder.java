/*
 * Marker interface that declares no methods.
 */
package app.bugzilla;

public interface AttributeHolder {
}

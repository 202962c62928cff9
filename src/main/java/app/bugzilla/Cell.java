/*
 * Marker interface for cells; it declares no methods.
 */
package app.bugzilla;

interface Cell {
}

/*
 * Package-private class with no fields or methods.
 */
package app.bugzilla;

class EmptyMarker {
}

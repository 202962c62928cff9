/*
 * A marker type with no members of its own.
 */
package app.bugzilla;

public interface ValueTarget {
}

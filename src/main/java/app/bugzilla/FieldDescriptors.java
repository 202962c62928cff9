/*
 * Declares an empty interface with no members.
 */
package app.bugzilla;

interface FieldDescriptors {
}

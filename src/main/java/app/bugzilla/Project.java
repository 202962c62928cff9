/*
 * A marker interface with no members.
 */
package app.bugzilla;

interface Project {
}

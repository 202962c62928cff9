/*
 * Declares the node kinds; PLAIN is the only constant.
 */
package app.bugzilla;

enum NodeKind {
  PLAIN
}

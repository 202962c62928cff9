/*
 * The link kinds that LinkUtil.findType tells apart.
 */
package app.bugzilla;

enum LinkType {
  BUG, PAGE, SYSTEM
}

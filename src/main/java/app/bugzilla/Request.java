/*
 * Empty abstract base type for requests; it declares no members.
 */
package app.bugzilla;

abstract class Request {
}

/*
 * Holds a regex that splits on runs of commas or semicolons with surrounding spaces, so "a, b;;c"
 * gives a, b, c, plus a key name.
 */
package app.bugzilla;

public interface SearchConstants {
	String separatorPattern = "\\s*[\\,\\;]+\\s*";
	String limitKey = "limitByProductProducts";
}

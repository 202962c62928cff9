/*
 * Accepts a display item only when its key is in the set passed to the constructor, using that
 * set's own contains test.
 */
package app.bugzilla;

import java.util.Set;

class AllowedSetFilter extends ItemFilter {
	final Set allowed;
	final ConnectionBinder owner;

	AllowedSetFilter(ConnectionBinder connectionbinder, Set set) {
		super();
		owner = connectionbinder;
		allowed = set;
	}

	public boolean accepts(DisplayItem issue) {
		return allowed.contains(issue.getKey());
	}
}

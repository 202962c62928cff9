/*
 * Turns a bug id string into an issue handle by filtering the issues of the context's connection
 * on the project's id attribute. Exactly one match yields its handle, while zero or several
 * matches raise a ResolveException with a localized message. Items built from ids are IdItem
 * wrappers, and matchesId compares the item's id string exactly.
 */
package app.bugzilla;

import java.util.Collection;
import java.util.stream.Collectors;

class BugIdResolver extends ItemIdConverter {
	final FieldMetadata project;

	BugIdResolver(FieldMetadata project) {
		this.project = project;
	}

	public boolean matchesId(DisplayItem issue, String idOrKey) {
		return issue.getId().equals(idOrKey);
	}

	@Override
	public DisplayItem createItem(String id) {
		return new IdItem(this, id);
	}

	@Override
	public ItemHandle resolveBugId(String idOrKey, ResolveContext context) {
		String id = idOrKey;
		// Null, empty or whitespace-only input returns null instead of throwing, so callers must
		// accept a null handle.
		if (id == null || id.trim().length() == 0)
			return null;
		Workspace workspace = (Workspace) context.get(Workspace.ROLE);
		QueryFilter filter = QueryFilter.idFilter(project.idAttribute, id, false);
		TrackerConnection connection = workspace.getConnection(context.getConnectionRef());
		if (connection == null)
			throw new ResolveException(Strings.message("cannot process bug id " + id + ": no connection"));
		// Scans every issue the provider returns, so the cost grows with the local issue count.
		Collection issues = connection.getProvider().getIssues().stream().filter(filter).collect(Collectors.toList());
		if (issues.size() == 1) {
			return ((Issue) issues.iterator().next()).getHandle();
		} else if (issues.size() == 0) {
			String idNotFound = LocalizationUtils.resolve("Cannot find $(app.term.artifact) with id " + id
				+ " in the local database");
			throw new ResolveException(idNotFound);
		} else {
			String idTooPopulated = LocalizationUtils.resolve("There are " + issues.size() + " " + "$(app.term.artifacts)"
				+ " with id " + id + " in the local database");
			throw new ResolveException(idTooPopulated);
		}
	}
}

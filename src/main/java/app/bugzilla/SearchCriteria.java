package app.bugzilla;

import java.util.HashMap;

/** Values by key (TypedKey or other): an edit buffer, a cache. */
public class SearchCriteria extends HashMap<Object, Object> {
}

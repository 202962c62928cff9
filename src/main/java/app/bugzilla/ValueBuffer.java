package app.bugzilla;

/** The edit buffer of one attribute while it is loaded, changed and stored. */
public class ValueBuffer extends SearchCriteria {
}

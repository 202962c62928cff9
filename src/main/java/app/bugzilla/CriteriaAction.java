/*
 * Executes against a store and context using two search criteria, returning a flag.
 */
package app.bugzilla;

public interface CriteriaAction {
  boolean execute(Store store, Context context, SearchCriteria param, SearchCriteria input);
}

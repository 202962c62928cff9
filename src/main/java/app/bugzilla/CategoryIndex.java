package app.bugzilla;

import java.util.Map;

/** The values one product allows for its dependent fields, and the defaults it gives new bugs. */
public interface CategoryIndex extends FeedHandler {
  Map getProductMap();

  Object getRoot();

  ItemRef find(Object lookupKey, FieldId field);
}

package app.bugzilla;

import java.util.*;

/** Adds a viewer row for each custom field that the bug has a value for. */
class CustomFieldsHandler {
  CustomFieldsHandler(BugzillaBugType type) {
  }

  /** customFields names the prefix of the custom fields' names ("cf_"). */
  void addRows(FieldPanelBuilder builder, Store customFields) {
    Set<String> names = new TreeSet<>();
    for (String name : builder.getContext().getIssue().getValues().asMap().keySet())
      if (name.startsWith(customFields.getId()))
        names.add(name);
    for (String name : names)
      builder.addDependent(LabelFormatter.format(name) + ":").withValue(new Store(name, true), true).done();
  }
}

/*
 * Lists linked bugs as "#id summary", lets the user pick one and opens it in the connection's
 * viewer.
 */
package app.bugzilla;

import java.util.List;

import org.almworks.util.Collections15;

/** Opens one of the linked bugs (asking which when there are several), listed as "#id summary". */
class ViewLinksAction implements ArtifactAction {
  private final BugzillaBugType type;
  private final Store ids;

  ViewLinksAction(BugzillaBugType type, Store ids, Store links) {
    this.type = type;
    this.ids = ids;
  }

  public String getName() {
    return "View linked issues";
  }

  public void perform(ActionParameters parameters) {
    List<String> options = Collections15.arrayList();
    for (String id : (List<String>) ids.get(parameters.getContext())) {
      // Entries that are not all digits are skipped, so they never become options.
      if (!id.matches("\\d+"))
        continue;
      Issue linked = type.getDataProvider().getIssue(Integer.parseInt(id));
      // A bug missing from the local data still gets an option, "#12" alone; one that is present
      // gets "#12 Linked".
      options.add(new HashPrefixFormatter().format(Integer.valueOf(id)) + (linked == null ? "" : " " + linked.getValue(FieldId.SUMMARY)));
    }
    String chosen = ExternalActions.choose(LocalizationUtils.expandTerms("Open $(app.term.Artifact)"), options);
    // From "#12 Linked", dropping the first character and cutting at the first space yields "12";
    // a cancelled choice opens nothing.
    if (chosen != null)
      ViewRegistry.of(type.getConnection()).viewer.show(type.getConnection(), chosen.substring(1).split(" ")[0]);
  }
}

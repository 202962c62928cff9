/*
 * Holds, per group code, a ValuePair of display name (the code itself) and a ticked flag, in
 * insertion order. of() builds a selection from the store's group items whose newline-separated
 * product list contains the bug's product, and ticks those already among the bug's visible group
 * values. store() gives a Store that reads a selection for a context and writes it back as
 * bit-CODE form edits. EDIT opens a modal dialog whose panel is bound to that store for one
 * lifespan.
 */
package app.bugzilla;

import java.util.List;
import java.awt.*;
import java.util.*;

import javax.swing.JPanel;

import org.almworks.util.Collections15;
import org.almworks.util.detach.DetachComposite;

/** The groups a bug may be in, by name: display name and whether the bug is in it. */
public class GroupSelection {
  private final Map<String, ValuePair> groups = new java.util.LinkedHashMap<>();

  public GroupSelection(GroupSelection copy) {
    if (copy != null)
      groups.putAll(copy.groups);
  }

  static GroupSelection of(Issue issue) {
    GroupSelection selection = new GroupSelection(null);
    List<String> in = issue.getValues().getList("group");
    for (Issue group : issue.getDatabase().getSession().getItems("group")) {
      String code = (String) group.get(GroupAttributes.CODE);
      if (Arrays.asList(String.valueOf(group.get(FieldKeys.PRODUCT)).split("\n")).contains(issue.getValue(FieldId.PRODUCT)))
        selection.groups.put(code, new ValuePair(code, in.contains(code)));
    }
    return selection;
  }

  public Map<String, ValuePair> getGroups() {
    return groups;
  }

  public void setSelected(String key, boolean selected) {
    ValuePair old = groups.get(key);
    // A key not yet known gets a null display name, so a later normalize drops it again.
    groups.put(key, new ValuePair(old == null ? null : old.getFirst(), selected));
  }

  public void normalize() {
    groups.values().removeIf(pair -> pair.getFirst() == null);
  }

  public boolean equals(Object o) {
    return o instanceof GroupSelection && groups.equals(((GroupSelection) o).groups);
  }

  public int hashCode() {
    return groups.hashCode();
  }

  private static final ItemFilter TICKED = new SelectionFilter();

  static Store store() {
    return new Store("group", true) {
      public Object get(Context context) {
        return of(context.getIssue());
      }

      public void store(Context context, SearchCriteria buffer) {
        Issue issue = context.getIssue();
        // A new bug has no server groups, so only ticked groups are written, each as bit-CODE =
        // "1".
        List<String> server = issue.getBug() == null ? Collections15.<String>emptyList() : issue.getBug().getValues().getList("group");
        for (Map.Entry<String, ValuePair> e : ((GroupSelection) read(buffer)).groups.entrySet()) {
          boolean on = TICKED.accept(e.getValue());
          String key = "bit-" + e.getKey();
          // An edit is written only where the tick differs from the server's groups; when it
          // matches, any pending bit-CODE edit is cleared, e.g. re-ticking x that the server
          // already has removes a leftover bit-x = "0".
          if (on != server.contains(e.getKey()))
            issue.setValue(key, on ? "1" : "0");
          else if (issue.getChanges().containsKey(key))
            issue.clearChanges(Collections.singletonMap(key, issue.getChanges().get(key)));
        }
      }
    };
  }

  public static final ArtifactAction EDIT = new ArtifactAction() {
    public String getName() {
      return Strings.actionName("Groups");
    }

    public void perform(ActionParameters parameters) {
      // The panel's bindings live in this lifespan; both the dialog's close action and the line
      // after the modal call detach it.
      DetachComposite life = new DetachComposite();
      Context context = new Context(parameters.getContext().getIssue(), life.lifespan(), Collections15.<Store>emptyList());
      JPanel content = new JPanel(new BorderLayout()), panel = new JPanel();
      content.add(panel);
      content.setPreferredSize(new Dimension(320, 200));
      new BugGroupPanel(life.lifespan(), context, panel, store()).attach();
      DialogBuilder.showModal("Groups of " + context.getIssue(), content, "Close", life::detach, false);
      life.detach();
    }
  };
}

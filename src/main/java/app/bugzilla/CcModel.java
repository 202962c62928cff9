/*
 * Edits a bug's CC list by recording pending changes on the issue, leaving the stored list as it
 * is. Adding a login cancels its pending removal, or else puts it at the head of the "newcc"
 * changes. Taking one off cancels a pending add, or else records it under "cc" with "removecc"
 * set. The EDIT action shows these in a modal dialog whose context and bindings all end with one
 * DetachComposite.
 */
package app.bugzilla;

import java.util.List;
import java.awt.*;
import java.util.*;

import javax.swing.*;

import org.almworks.util.*;
import org.almworks.util.detach.DetachComposite;

/** A bug's CC list; edits wait as process_bug.cgi takes them: "newcc", or "removecc" with "cc". */
public class CcModel implements ValueMutator {
  public static final ArtifactAction EDIT = new ArtifactAction() {
    public String getName() {
      return Strings.actionName("Edit CC List");
    }

    public void perform(ActionParameters parameters) {
      // the dialog's own context: the viewer's ends when a change shows
      DetachComposite life = new DetachComposite();
      Context context = new Context(parameters.getContext().getIssue(), life.lifespan(), Collections15.<Store>emptyList());
      ProductList list = new ProductList();
      JButton addUser = new JButton(), remove = new JButton(), addMe = new JButton();
      CcListPanel panel = new CcListPanel(addUser, remove, addMe);
      CcModel model = new CcModel();
      panel.bind(life.lifespan(), list, context, model);
      panel.attachListener(life.lifespan(), () -> list.getSelectionModel().setItems(model.getCc(context)));
      JPanel content = new JPanel(new BorderLayout()), buttons = new JPanel();
      buttons.add(addUser);
      buttons.add(remove);
      buttons.add(addMe);
      content.add(buttons, BorderLayout.NORTH);
      content.add(new JScrollPane(list));
      content.setPreferredSize(new Dimension(320, 200));
      DialogBuilder.showModal("CC List of " + context.getIssue(), content, "Close", life::detach, false);
      life.detach();
    }
  };

  public List<String> getCc(Context context) {
    // The stored CC values only; pending adds and removals are not reflected.
    return context.getIssue().getValues().getList(FieldId.CC.getName());
  }

  public List<String> getUsers(Context context) {
    try {
      return context.getIssue().getConnection().getClient().getProductListing().getList("user");
    } catch (ConnectorException e) {
      Log.warn(e);
      return Collections15.emptyList();
    }
  }

  public String getMe(Context context) {
    ConnectionSettings settings = context.getIssue().getConnection().getSettings();
    // An anonymous connection has no login of its own to offer, so the result is null.
    return settings.isAnonymous() ? null : settings.getUser();
  }

  public void add(Context context, String login) {
    Issue issue = context.getIssue();
    List<String> removed = changes(issue, "cc");
    // Re-adding a login that waits for removal cancels that removal and records nothing new; a
    // login already on the list is ignored.
    if (removed.remove(login))
      replace(issue, "cc", removed);
    else if (!getCc(context).contains(login)) {
      // the user goes ahead of the other users waiting to be added
      Store pending = new Store("newcc", true);
      SearchCriteria donor = new SearchCriteria();
      List<String> users = Collections15.arrayList(login);
      // With newcc pending [b, c], adding a hands [a, b, c] to the prepend action.
      users.addAll(changes(issue, "newcc"));
      pending.putValue(donor, users);
      new ListPrependAction(new BugModel(pending)).execute(pending, context, null, donor);
    }
  }

  /**
   * Treats each given login as one to take off. A pending add is cancelled, a login on the CC list
   * is marked for removal, and any other login is ignored.
   */
  public void setValues(Context context, List<String> logins) {
    Issue issue = context.getIssue();
    List<String> added = changes(issue, "newcc");
    for (String login : logins)
      if (added.remove(login))
        replace(issue, "newcc", added);
      else if (getCc(context).contains(login)) {
        issue.setValue("removecc", "on");
        issue.addChange("cc", login);
      }
  }

  private static List<String> changes(Issue issue, String key) {
    // A missing key gives a new empty list that is not attached to the issue, so edits are written
    // back through replace or addChange.
    List<String> list = issue.getChanges().get(key);
    return list == null ? Collections15.<String>arrayList() : list;
  }

  private static void replace(Issue issue, String key, List<String> list) {
    // Clears only this key's changes, then re-adds the list's values in order.
    issue.clearChanges(Collections.singletonMap(key, issue.getChanges().get(key)));
    for (String value : list)
      issue.addChange(key, value);
  }
}

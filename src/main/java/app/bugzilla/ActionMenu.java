/*
 * Keeps a static registry from id to action, and per menu an entry list of action ids, actions,
 * disabled placeholder items and null separators. resolve swaps each id for its registered action
 * when it is called and drops ids that have no registration, so isEmpty and createPopup follow the
 * registry as it stands then. slot returns an action that looks up its id only when its name or
 * perform is needed.
 */
package app.bugzilla;

import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.*;

import org.almworks.util.Collections15;

/** A bug's action menu: jobs register actions by id or under BugzillaBugType's TypedKeys (TYPED_VALUES);
 * only actions that exist are shown. */
public class ActionMenu {
  /**
   * A concurrent map, so registration and lookup can come from different threads; registering an
   * id a second time replaces the earlier action.
   */
  private static final Map<String, ArtifactAction> registry = new ConcurrentHashMap<>();
  public static final Map<Object, Object> TYPED_VALUES = new ConcurrentHashMap<>();
  private final List<Object> entries = Collections15.arrayList();

  public static ActionMenu create() {
    return new ActionMenu();
  }

  public static void register(String id, ArtifactAction action) {
    registry.put(id, action);
  }

  public static ArtifactAction find(String id) {
    return registry.get(id);
  }

  static ArtifactAction slot(final String id) {
    return new ArtifactAction() {
      public String getName() {
        ArtifactAction a = find(id);
        // Until an action is registered, the slot shows its raw id as its name.
        return a == null ? id : a.getName();
      }

      public void perform(ActionParameters parameters) {
        ArtifactAction a = find(id);
        // Performing a slot whose id is unregistered throws UnknownActionException instead of
        // doing nothing.
        if (a == null)
          throw new UnknownActionException(id);
        a.perform(parameters);
      }
    };
  }

  public void addActionId(String id) {
    entries.add(id);
  }

  public void addAction(ArtifactAction action) {
    // A null action is ignored here, whereas addGroup adds null on purpose as a separator.
    if (action != null)
      entries.add(action);
  }

  /** A group after a separator; emptyName stands (disabled) for a group without actions. */
  public void addGroup(Collection<ArtifactAction> actions, String emptyName, boolean separated) {
    // A null entry marks a separator; resolve keeps it and createPopup turns it into addSeparator.
    if (separated)
      entries.add(null);
    JMenuItem empty = new JMenuItem(emptyName);
    empty.setEnabled(false);
    // The disabled placeholder goes in only when the group is empty, so an empty group shows one
    // greyed item named emptyName.
    if (actions.isEmpty())
      entries.add(empty);
    entries.addAll(actions);
  }

  private List<Object> resolve() {
    List<Object> result = Collections15.arrayList();
    for (Object e : entries) {
      Object r = e instanceof String ? find((String) e) : e;
      // Keeps separators (e == null) and every non-null result; an id with no registered action
      // resolves to null and is dropped.
      if (r != null || e == null)
        result.add(r);
    }
    return result;
  }

  public boolean isEmpty() {
    // Separators and placeholder items don't count; only a resolved action makes the menu
    // non-empty.
    for (Object e : resolve())
      if (e instanceof ArtifactAction)
        return false;
    return true;
  }

  public JPopupMenu createPopup(ActionParameters parameters) {
    JPopupMenu popup = new JPopupMenu();
    for (Object e : resolve()) {
      if (e == null)
        popup.addSeparator();
      else if (e instanceof JMenuItem)
        popup.add((JMenuItem) e);
      else {
        ArtifactAction a = (ArtifactAction) e;
        // Each popup builds fresh menu items, and each item's listener performs its action with
        // this call's parameters.
        popup.add(new JMenuItem(a.getName())).addActionListener(ev -> a.perform(parameters));
      }
    }
    return popup;
  }
}

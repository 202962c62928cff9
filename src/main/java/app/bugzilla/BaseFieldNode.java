/*
 * Keeps an issue with a field code and name, and exposes the code as the node's id and value key
 * and the issue's id as its item key. createMenu and createToolbar each start a fresh builder, let
 * the subclass fill it and return its Swing component. Toolbars are made non-floatable before the
 * subclass adds anything to them.
 */
package app.bugzilla;

import javax.swing.*;

/** A node of a view for one field of a stored bug, with its popup menu and toolbar. */
abstract class BaseFieldNode implements ItemNode {
  private final Issue issue;
  private final String code;
  private final String name;

  BaseFieldNode(Issue issue, String code, String name, Boolean vertical, ComponentFactory factory, TitleStyle titleStyle, int columnCount) {
    this.issue = issue;
    this.code = code;
    this.name = name;
  }

  public abstract JComponent createComponent(EditorContext context);

  protected abstract NodeKind getKind();

  protected abstract void populateMenu(MenuBuilder menu);

  protected abstract void populateToolbar(ToolbarBuilder toolbar);

  public Issue getIssue() {
    return issue;
  }

  public String getId() {
    return code;
  }

  public String getTitle() {
    return name;
  }

  public ValueKey getValueKey() {
    return new Store(code, false);
  }

  public Integer getItemKey() {
    return issue.getId();
  }

  public JPopupMenu createMenu() {
    MenuBuilder menu = new MenuBuilder();
    populateMenu(menu);
    return menu.popup;
  }

  public JToolBar createToolbar() {
    ToolbarBuilder toolbar = new ToolbarBuilder();
    toolbar.bar.setFloatable(false);
    populateToolbar(toolbar);
    return toolbar.bar;
  }
}

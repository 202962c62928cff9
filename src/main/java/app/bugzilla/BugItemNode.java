/*
 * Defines a tree node for a bug item. When edited it is a SelectField titled with the node title,
 * and as a cell it shows that title as static text. It also adds its own menu and toolbar entries.
 * resolve delegates to resolveBug, which finds the ItemNode for this node's id in the action
 * source and asks the ItemService resolver for the item under this node's item key.
 */
package app.bugzilla;

import javax.swing.JComponent;

public class BugItemNode extends BaseFieldNode {
  public BugItemNode(Issue source, String code, LayoutKind layout, String name, Boolean vertical, ComponentFactory factory, TitleStyle titleStyle, int columnCount) {
    super(source, code, name, vertical, factory, titleStyle, columnCount);
  }

  @Override
  public JComponent createComponent(EditorContext context) {
    SelectField combo = new SelectField(5);
    ComponentSetup.configure(combo, getTitle());
    return combo;
  }

  public CellModel createModel(Context context, LayoutContext layout) {
    return new StaticCellModel(CellKinds.TEXT, new TextValue(getTitle()));
  }

  @Override
  protected NodeKind getKind() {
    return NodeKind.PLAIN;
  }

  @Override
  protected void populateMenu(MenuBuilder menu) {
    menu.setLabel(Labels.of(""));
    menu.add(new NodeMenuAction(this));
    menu.add(new ValueMenuAction(getValueKey()));
    menu.add(StandardActions.DEFAULT);
  }

  public ResolvedItem resolveBug(ActionContext context) {
    ItemNode node = (ItemNode) ItemNode.getAs(context.getSource(), getId(), ItemNode.class);
    // Returns null when the action source holds no ItemNode for this id, before the service is
    // looked up.
    if (node == null) return null;
    return ((ItemService) context.getService(ItemService.ROLE)).getResolver().resolve(node, getItemKey());
  }

  @Override
  protected void populateToolbar(ToolbarBuilder toolbar) {
    toolbar.add(Labels.of(""));
    toolbar.add(ToolbarItems.separator());
    toolbar.addAction(new NodeToolbarAction(this));
  }

  public Object resolve(ActionContext context) {
    return resolveBug(context);
  }
}

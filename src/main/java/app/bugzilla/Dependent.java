/*
 * Built fluently by a FieldPanelBuilder: set a store or renderer, hide rules and action buttons,
 * then done() creates the FieldRefresher and adds the row to the builder. refresh() must come
 * after done(), since it uses that refresher. The row is visible only when no hide predicate
 * matches and, with hideEmpty, when the rendered result has content.
 */
package app.bugzilla;

import java.awt.*;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.*;

import org.almworks.util.Collections15;
import org.almworks.util.detach.Detach;

/** One viewer row: a label, the value rendered through a FieldRefresher, actions, and when it hides. */
public class Dependent implements FieldHost, FieldView {
  private final FieldPanelBuilder builder;
  final JLabel label;
  final JTextArea field;
  final JPanel actions = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
  private final List<Detach> detaches = Collections15.arrayList();
  private Store store;
  private boolean hideEmpty;
  private Predicate<Context> hide;
  private DefaultTextRenderer renderer;
  private Object shown;
  private FieldRefresher refresher;

  Dependent(FieldPanelBuilder builder, String label, JTextArea field) {
    this.builder = builder;
    this.label = new JLabel(label);
    this.field = field;
    actions.setOpaque(false);
  }

  public Dependent withValue(Store store, boolean hideEmpty) {
    this.store = store;
    this.hideEmpty = hideEmpty;
    return this;
  }

  public Dependent withLink(Store store, boolean hideEmpty) {
    field.setForeground(Color.BLUE.darker());
    return withValue(store, hideEmpty);
  }

  public Dependent with(Predicate<Context> hideWhen) {
    hide = hideWhen;
    return this;
  }

  /**
   * If no store is set yet, the renderer's store is used; a later withValue replaces it.
   */
  public Dependent with(DefaultTextRenderer renderer) {
    this.renderer = renderer;
    if (store == null)
      store = renderer.getStore();
    return this;
  }

  public Dependent withAction(String name, Icon icon, final ArtifactAction action) {
    JButton button = new JButton(icon);
    button.setToolTipText(name);
    button.setMargin(new java.awt.Insets(0, 0, 0, 0));
    // Each click runs the action with the builder's current context as source.
    button.addActionListener(e -> action.perform(new ActionParameters(getSource(), null)));
    actions.add(button);
    return this;
  }

  public void done() {
    // Without a renderer, a default one with no empty text is used, so a store must be set before
    // done().
    if (renderer == null)
      renderer = new DefaultTextRenderer(store, "");
    refresher = new FieldRefresher(store, store, this, renderer, renderer);
    builder.add(this);
  }

  void refresh() {
    refresher.refresh();
    // With hideEmpty and nothing rendered, the label, value and actions are all hidden together.
    boolean visible = (hide == null || !hide.test(getSource())) && !(hideEmpty && refresher.getResult().isEmpty());
    label.setVisible(visible);
    field.setVisible(visible);
    actions.setVisible(visible);
  }

  public List<Detach> getDetaches() {
    return detaches;
  }

  public Context getSource() {
    return builder.getContext();
  }

  public FieldView getView() {
    return this;
  }

  /**
   * Keeps the value the renderer reads through getValue; update only revalidates the layout.
   */
  public void setValue(ValueKey key, Object value, boolean update) {
    shown = value;
    if (update)
      field.revalidate();
  }

  public Object getValue() {
    return shown;
  }

  public Context getContext() {
    return getSource();
  }

  public void setText(String text) {
    // Skips setText when unchanged, avoiding needless document events and caret resets.
    if (!text.equals(field.getText()))
      field.setText(text);
  }
}

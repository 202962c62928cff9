/*
 * Lays rows out on a GridBagLayout panel, one grid line each, with y shared by rows and
 * separators, so call order is layout order. The add methods configure a Dependent from
 * addDependent with a store, renderer, actions or visibility. add places a row's label, field and
 * actions in columns 0 to 2 and keeps the row for refreshing. getPanel does the first refresh and
 * ties later refreshes to context changes. When the context's lifespan ends, getPanel runs every
 * row's detaches.
 */
package app.bugzilla;

import java.awt.*;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.*;

import org.almworks.util.Collections15;
import org.almworks.util.detach.Detach;

/** Builds the viewer rows for a Context in the order added; rows refresh when the bug changes. */
public class FieldPanelBuilder {
  private final Context context;
  private final FieldFactory factory;
  private final JPanel panel = new JPanel(new GridBagLayout());
  private final List<Dependent> rows = Collections15.arrayList();
  /**
   * Next free grid row; add and addSeparator each advance it by one.
   */
  private int y;

  public FieldPanelBuilder(Context context, FieldFactory factory) {
    this.context = context;
    this.factory = factory;
    panel.setOpaque(false);
  }

  public Context getContext() {
    return context;
  }

  public Dependent addDependent(String label) {
    return new Dependent(this, label, factory.createField());
  }

  public void addLine(String label, Store store) {
    addDependent(label).withValue(store, false).done();
  }

  public void addWideLine(String label, Store store, boolean hideEmpty) {
    addDependent(label).withValue(store, hideEmpty).done();
  }

  public void addRenderedLine(String label, Store store, DefaultTextRenderer renderer) {
    addDependent(label).withValue(store, false).with(renderer).done();
  }

  public void addList(String label, Store store, boolean hideEmpty, boolean inline, boolean sorted) {
    // The separator passed to the renderer is ", " when inline and a newline otherwise.
    addDependent(label).withValue(store, hideEmpty).with(new DefaultTextRenderer(store, "", inline ? ", " : "\n", sorted)).done();
  }

  public void addKeyedList(String label, Store store, boolean hideEmpty) {
    // A keyed list is the sorted, one-per-line list form.
    addList(label, store, hideEmpty, false, true);
  }

  public void addTextArea(String label, Store store, boolean hideEmpty) {
    // A text area is the unsorted, one-per-line list form.
    addList(label, store, hideEmpty, false, false);
  }

  public void addRelatedList(String label, Store store, boolean hideEmpty, DefaultTextRenderer renderer, List<ViewRelatedAction> actions) {
    // A null renderer falls back to an unsorted renderer with one value per line.
    Dependent row = addDependent(label).withValue(store, hideEmpty).with(renderer != null ? renderer : new DefaultTextRenderer(store, "", "\n", false));
    for (ViewRelatedAction a : actions)
      row.withAction(a.getName(), a.getIcon(), a);
    row.done();
  }

  public void addComputed(String label, Store getter, Predicate<Context> visibility) {
    // Computed rows always pass true for hideEmpty, and the row is given the negation of the
    // visibility predicate.
    addDependent(label).withValue(getter, true).with(visibility.negate()).done();
  }

  public void addCustom(Store customFields, CustomFieldsHandler handler) {
    handler.addRows(this, customFields);
  }

  public void addSeparator() {
    // The separator spans three columns with a gap of 4 above and below, and takes a grid row of
    // its own.
    place(new JSeparator(), 0, 3, 4);
    y++;
  }

  void add(Dependent row) {
    rows.add(row);
    place(row.label, 0, 1, 1);
    place(row.field, 1, 1, 1);
    place(row.actions, 2, 1, 1);
    y++;
  }

  /**
   * Column 1 (the field) and any cell spanning columns stretch horizontally and take all extra
   * width. Other cells keep their preferred size; e.g. a label at x 0, width 1 gets weightx 0 and
   * no fill. gap is the top and bottom inset; the left and right insets are always 2 and 6.
   */
  private void place(Component c, int x, int width, int gap) {
    boolean wide = x == 1 || width > 1;
    panel.add(c, new GridBagConstraints(x, y, width, 1, wide ? 1 : 0, 0, GridBagConstraints.NORTHWEST,
      wide ? GridBagConstraints.HORIZONTAL : GridBagConstraints.NONE, new Insets(gap, 2, gap, 6), 0, 0));
  }

  public JPanel getPanel() {
    // Each run walks the rows list as it is at that moment.
    Runnable refresh = () -> {
      for (Dependent row : rows)
        row.refresh();
    };
    // Runs once now, so the rows show the current bug before any change arrives; after that it
    // runs on every context change while the lifespan lasts.
    refresh.run();
    context.addListener(context.getLifespan(), refresh);
    // Ending the context's lifespan runs every kept row's detaches.
    context.getLifespan().add(new Detach() {
      protected void doDetach() {
        for (Dependent row : rows)
          for (Detach d : row.getDetaches())
            d.detach();
      }
    });
    return panel;
  }
}

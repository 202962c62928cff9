package app.bugzilla;

import java.util.Collection;

import javax.swing.JComponent;

import org.almworks.util.detach.Lifespan;

/**
 * The editing context of a form: the bug it edits, the panel it edits in, the server's values, and
 * the relations: a local field that collects the categories (products) the bug was filled in for.
 */
class ItemEditController extends Context implements EditedValues {
  final Attribute relations;
  private final JComponent panel;
  private final ValueCatalog catalog;

  ItemEditController(Issue issue, Lifespan life, Collection<? extends Store> stores, Attribute relations, JComponent panel, ValueCatalog catalog) {
    super(issue, life, stores);
    this.relations = relations;
    this.panel = panel;
    this.catalog = catalog;
  }

  Database getDatabase() {
    return getIssue().getDatabase();
  }

  JComponent getPanel() {
    return panel;
  }

  ValueCatalog getCatalog() {
    return catalog;
  }
}

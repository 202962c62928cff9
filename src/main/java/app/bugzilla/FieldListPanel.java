/*
 * Builds a bug's edit dialog as a grid of label and editor rows, one per field link from
 * createLinks, plus a keywords row after Severity. Edits go to a scratch Issue that is seeded with
 * the bug's pending changes and the action's preset, so the stored bug is untouched until OK. On
 * OK, edit calls commit, which validates every row first, only then writes each differing field to
 * the stored issue, and reports the labels that changed. Combo choices flow through put, which may
 * reset dependent lists. Context changes flow through refresh, which updates the total estimate
 * label from what SumEstimateField reports through the ChangeInfo methods.
 */
package app.bugzilla;

import java.util.List;
import java.awt.*;
import java.math.BigDecimal;
import java.util.*;
import javax.swing.*;
import javax.swing.text.*;

import org.almworks.util.*;
import org.almworks.util.detach.DetachComposite;

/**
 * The edit form of a bug: a row per field, edited in a scratch copy of the bug; OK stores the changed
 * fields as local edits, which Synchronize uploads. As ChangeInfo, the scratch copy is current and the
 * stored bug the base.
 */
class FieldListPanel extends JPanel implements ChangeInfo {
  private final Issue issue;
  private final Issue scratch;
  /**
   * The issue's values when the form opened; they serve as the after side of the change record and
   * the opened list of the See Also merge.
   */
  private final Values opened;
  private final Context context;
  private final DetachComposite life = new DetachComposite();
  private final ProductListing listing;
  /**
   * Per-product values for fields without a config list; null when they could not be loaded.
   */
  private final DependencyTable products;
  /**
   * Statuses counted as open; empty when no listing was loaded, in which case put never clears the
   * resolution.
   */
  private final List<String> open;
  /**
   * Rows in grid order, so a row's index is also its grid row and its index in the focus selector.
   */
  final List<EditRow> rows = Collections15.arrayList();
  private final DecimalFieldOwner decimals = new DecimalFieldOwner();
  /**
   * Values that SumEstimateField reports through set and clear, read by refresh.
   */
  private final Map<ModelKey, BigDecimal> computed = Collections15.hashMap();
  /**
   * Columns watched for the total, each mapped to the scratch value seen when it was registered.
   */
  private final Map<ColumnKey, Object> watched = Collections15.hashMap();
  private final MultiValueAttribute keywords = new MultiValueAttribute();
  /**
   * Key of the keywords row; that EditRow has a null link, which is how commit tells it apart.
   */
  private final Item keywordsKey = new Item(FieldId.KEYWORDS.getName(), null);
  private SumEstimateField total;
  private JLabel totalLabel;
  /**
   * Total estimate computed when the form opened; it is shown while nothing has been computed.
   */
  private BigDecimal storedTotal;
  /**
   * Editor that receives focus when the dialog opens; edit moves it to a field that failed
   * validation.
   */
  private JComponent focused;

  FieldListPanel(Issue issue, EditModifiers preset, ProductListing listing, DependencyTable products) {
    super(new GridBagLayout());
    this.issue = issue;
    this.listing = listing;
    this.products = products;
    open = listing == null ? Collections.emptyList() : listing.getList("status_open");
    opened = issue.getValues();
    // A separate Issue with the same id and bug. Copying the pending changes and then applying the
    // preset makes the form start from the local state plus the action's preset, and a cancelled
    // dialog leaves the stored issue as it was.
    scratch = new Issue(issue.getDatabase(), issue.getId());
    scratch.setBug(issue.getBug());
    issue.getChanges().forEach(scratch::setValues);
    preset.apply(scratch);
    context = new Context(scratch, life.lifespan(), Collections.emptyList());
    // Each row's title is its label ("Total Estimate" for the sum), its type depends on whether
    // the link is a ListField, and its tooltip shows the value read from the issue, or (none) when
    // that is null.
    ItemFactory factory = (model, full) -> new FieldDescriptor(model.link.getValueKind(), model.link instanceof SumEstimateField
      ? "Total Estimate" : model.link.getValueKind().getLabel(), new ToggleableValue(ValueType.STRING, ValueType.REFERENCE_LIST)
      .pick(model.link instanceof ListField), "On the server: " + Util.NN(model.text.getValue(issue), "(none)"));
    // Before is the bug's server values and after is the issue's values at opening; checkChange
    // records per-key marks into it for the italic test.
    ChangeRecord record = new ChangeRecord(new IssueSnapshot(issue.getBug().getValues()), new IssueSnapshot(opened));
    // Picks the row to focus: rows added with weight 1 are the preset's focus field, or the Status
    // row when the preset sets a status.
    BitSetSelector focus = new BitSetSelector(1) {
      protected boolean accept(int row) {
        return rows.get(row).name.equals(preset.focus);
      }
    };
    for (ScalarFieldLink link : createLinks(new FieldMetadata())) {
      FieldId field = link.getValueKind();
      // A hidden link gets a row only if the preset focuses it or the bug already has a value;
      // commit never sees skipped rows.
      if (link.hidden && !field.getName().equals(preset.focus) && opened.getString(field, "").isEmpty())
        continue;
      FieldDescriptor d = factory.createEntry(new FieldModel(link), true);
      JLabel label = new JLabel(d.getTitle() + ":");
      label.setToolTipText(d.getDescription());
      // italic while edited locally
      link.checkChange(record);
      ChangeRecord.Mark mark = record.marks.get(link.getKey());
      if (link.isEditable(null, issue) && (mark == null || mark == ChangeRecord.Mark.REMOVED || mark == ChangeRecord.Mark.ADDED && record.hasAfter(link.getKey())))
        label.setFont(label.getFont().deriveFont(Font.ITALIC));
      focus.add(rows.size(), field.getName().equals(preset.focus) || field == FieldId.STATUS && preset.status != null ? 1 : 0);
      addRow(new EditRow(field.getName(), link, label, createEditor(link)));
      // Keywords have no link of their own; their row follows Severity and is edited through the
      // MultiValueAttribute.
      if (field == FieldId.SEVERITY)
        addRow(new EditRow(keywordsKey.getName(), null, new JLabel(FieldId.KEYWORDS.getLabel() + ":"),
          keywords.createEditor(scratch, keywordsKey.getName(), "Comma-separated", null, null, preset, 20, null).getComponent()));
    }
    // Math.max turns a negative selection into the first row.
    focused = rows.get(Math.max(0, focus.select())).editor;
    // Any change in the context re-evaluates the total estimate label.
    context.addListener(life.lifespan(), (Runnable) this::refresh);
  }

  /**
   * Builds the form's links in display order: ten product-filtered fields with Duplicate Of among
   * them as a text rule, four text fields with Summary flagged, See Also, Deadline, the three hour
   * fields and the summed total. FieldMetadata.getColumns builds its providers from the same list.
   */
  static List<ScalarFieldLink> createLinks(FieldMetadata m) {
    List<ScalarFieldLink> links = Collections15.arrayList();
    for (FieldId f : new FieldId[] {FieldId.PRODUCT, FieldId.COMPONENT, FieldId.VERSION, FieldId.TARGET_MILESTONE, FieldId.STATUS,
      FieldId.RESOLUTION, FieldId.DUP_ID, FieldId.PRIORITY, FieldId.SEVERITY, FieldId.PLATFORM, FieldId.OPERATING_SYSTEM})
      links.add(f == FieldId.DUP_ID ? new DecoratedRowRule(m, m, f, f.getName(), false, true, true) : new ProductFilterField(m, f, f.getName(), true, null, true));
    for (FieldId f : new FieldId[] {FieldId.ASSIGNED_TO, FieldId.SUMMARY, FieldId.URL, FieldId.WHITEBOARD})
      links.add(new DecoratedRowRule(m, m, f, f.getName(), f == FieldId.SUMMARY, false, true));
    links.add(new SeeAlsoField(m));
    links.add(new DateColumn(m, FieldId.DEADLINE, FieldId.DEADLINE.getName(), false, false, null, true, true));
    links.add(new NumericValueComparator(m, FieldId.TOTAL_ESTIMATE, FieldId.TOTAL_ESTIMATE.getName(), true, true));
    links.add(new NumericValueComparator(m, FieldId.REMAINING_TIME, FieldId.REMAINING_TIME.getName(), true, true));
    links.add(new NumericValueComparator(m, FieldId.WORK_TIME, FieldId.WORK_TIME.getName(), true, true));
    links.add(new SumEstimateField(m, FieldId.TOTAL_ESTIMATE.getName()));
    return links;
  }

  /**
   * gridy is taken before the row is added, so row n sits in grid row n; the label keeps its width
   * and the editor takes the extra space.
   */
  private void addRow(EditRow row) {
    GridBagConstraints c = new GridBagConstraints();
    c.gridy = rows.size();
    c.insets = new Insets(2, 4, 2, 4);
    c.anchor = GridBagConstraints.WEST;
    add(row.label, c);
    c.fill = GridBagConstraints.HORIZONTAL;
    c.weightx = 1;
    add(row.editor, c);
    rows.add(row);
  }

  /**
   * Chooses the editor by link type: a label for the summed estimate, a date selector, a combo box
   * for enum fields, and otherwise a text field whose document comes from the context's value
   * model.
   */
  private JComponent createEditor(ScalarFieldLink link) {
    FieldId field = link.getValueKind();
    // The total is read-only: it is computed from the stored bug with field values read from the
    // scratch copy, and this branch also sets total and totalLabel, which refresh relies on.
    if (link instanceof SumEstimateField) {
      total = (SumEstimateField) link;
      FieldMap fields = new FieldMap(issue, null);
      total.fillValue(null, key -> new ValueSlot() {
        public <T> T getValue(Class<T> type) {
          return scratch.getModelValue(key, type);
        }
      }, null, fields, issue.getBug(), null);
      storedTotal = (BigDecimal) fields.get(total.metadata.totalEstimate);
      total.refreshState(this);
      return totalLabel = new JLabel(text(storedTotal));
    }
    if (link instanceof DateColumn)
      return new DateEditor(context, field).selector;
    if (link instanceof EnumField) {
      JComboBox<String> box = new JComboBox<>();
      fill(box, field);
      box.addActionListener(e -> put(link, (String) box.getSelectedItem()));
      return box;
    }
    JTextField text = new JTextField(20);
    text.setDocument((PlainDocument) link.getValueKey().getModel(life.lifespan(), context, PlainDocument.class));
    // Number fields register with decimals so that commit can reject text that is not a number.
    if (link.getKind() == ValueKind.NUMBER)
      decimals.add(text, field == FieldId.WORK_TIME ? null : BigDecimal.ZERO);
    return text;
  }

  /** The server's values (of the product, for fields without a list of their own) and the bug's. */
  private void fill(JComboBox<String> box, FieldId field) {
    List<String> values = Collections15.arrayList();
    // Resolution may be blank, so an empty choice comes first.
    if (field == FieldId.RESOLUTION)
      values.add("");
    // A field without a config list takes the values of the product currently chosen in the
    // scratch copy.
    if (field.getConfigName() == null && products != null)
      values.addAll(products.getValues(field, scratch.getValue(FieldId.PRODUCT)));
    else if (listing != null)
      values.addAll(field == FieldId.PRODUCT ? listing.getList("product") : listing.getValues(field));
    String current = Util.NN(scratch.getValue(field));
    // The current value is always selectable: with values [A, B] and current C the list becomes
    // [C, A, B]; for Resolution the leading blank already covers an empty value.
    if (!values.contains(current))
      values.add(0, current);
    box.setModel(new DefaultComboBoxModel<>(values.toArray(new String[0])));
    box.setSelectedItem(current);
  }

  /** A new product picks its first component, version and milestone; an open status has no resolution. */
  private void put(ScalarFieldLink link, String value) {
    FieldId field = link.getValueKind();
    // A null selection, or one equal to the scratch value (as when fill re-selects the current
    // value), stores nothing.
    if (value == null || value.equals(scratch.getValue(field)))
      return;
    SearchCriteria buffer = new SearchCriteria();
    link.getValueKey().assign(buffer, value);
    link.getValueKey().store(context, buffer);
    // Choosing an open status blanks the resolution in the scratch copy.
    if (field == FieldId.STATUS && open.contains(value))
      scratch.setValue(FieldId.RESOLUTION.getName(), "");
    // Only product and status changes touch other boxes: every other combo is refilled, and on a
    // product change a field with no config list first takes the product's first value, or blank
    // if there is none; product X with components [c1, c2] sets the component to c1.
    for (EditRow row : rows)
      if (row.editor instanceof JComboBox && row.link != link && (field == FieldId.PRODUCT || field == FieldId.STATUS)) {
        FieldId f = row.link.getValueKind();
        if (field == FieldId.PRODUCT && f.getConfigName() == null && products != null) {
          List<String> values = products.getValues(f, value);
          scratch.setValue(f.getName(), values.isEmpty() ? "" : values.get(0));
        }
        fill((JComboBox<String>) row.editor, f);
      }
  }

  private void refresh() {
    // Iterates over a copy because refreshState can call watch, which writes into watched; one
    // changed column is enough to recompute, hence the break.
    for (Map.Entry<ColumnKey, Object> e : Collections15.arrayList(watched.entrySet()))
      if (!Util.equals(e.getValue(), e.getKey().read(scratch, String.class))) {
        total.refreshState(this);
        break;
      }
    BigDecimal value = computed.get(total.metadata.totalEstimate);
    // Falls back to the stored total when no computed value is held.
    totalLabel.setText(text(value != null ? value : storedTotal));
  }

  private static String text(BigDecimal value) {
    // Drops trailing zeros and shows no exponent: 2.50 becomes 2.5 and 10.00 becomes 10.
    return value == null ? "" : value.stripTrailingZeros().toPlainString();
  }

  public Issue getCurrent() {
    return scratch;
  }

  public Issue getBase() {
    return issue;
  }

  public void watch(DbItem[] columns) {
    // Remembers each column's current scratch value so that refresh can tell when it changes.
    for (DbItem column : columns)
      watched.put((ColumnKey) column, ((ColumnKey) column).read(scratch, String.class));
  }

  public void set(ModelKey key, BigDecimal value) {
    computed.put(key, value);
  }

  public void clear(ModelKey key) {
    computed.remove(key);
  }

  /** Stores each changed field as a local edit; one set back to the server's value is dropped. */
  List<String> commit() throws ValidationException {
    // One snapshot of the scratch values serves every row's validation and change collection.
    IssueSnapshot edited = new IssueSnapshot(scratch.getValues());
    // All rows are validated before anything is written, so a ValidationException leaves the
    // stored issue unchanged.
    for (EditRow row : rows) {
      if (row.link != null && row.link.getKind() == ValueKind.NUMBER && row.editor instanceof JTextComponent
        && !decimals.isValid((JTextComponent) row.editor))
        throw new ValidationException(row.link.getValueKind(), "'" + ((JTextComponent) row.editor).getText() + "' is not a number of hours.");
      if (row.link instanceof SingleValueField)
        ((SingleValueField) row.link).validate(((JTextComponent) row.editor).getText(), edited);
    }
    // Checks the whole set of scratch values against the open statuses before any write.
    EditModifiers.check(scratch.getValues(), open);
    ValueMap newValues = new ValueMap(), serverValues = new ValueMap();
    // collectValues fills these maps, and newValues then supplies the value written for a changed
    // field.
    ChangeSet changes = new ChangeSet() {
      public ValueMap getNewValues() {
        return newValues;
      }

      public ValueMap getServerValues() {
        return serverValues;
      }
    };
    List<String> changed = Collections15.arrayList();
    for (EditRow row : rows) {
      ScalarFieldLink link = row.link;
      // Compared afterwards with the row's list to decide whether to report the row as changed.
      List<String> before = issue.getValues().getList(row.name);
      if (link == null) {
        // The keywords row writes only when the stored and scratch keyword values differ.
        if (!keywords.valuesEqual(keywords.getValue(issue, keywordsKey), keywords.getValue(scratch, keywordsKey)))
          issue.setValue(row.name, scratch.getValues().getString(row.name, ""));
      } else if (link instanceof SeeAlsoField)
        ((SeeAlsoField) link).applyChanges(new FieldChanges(issue, edited, new IssueSnapshot(opened), new IssueSnapshot(issue.getValues())));
      else if (link.isEditable(null, issue)) {
        link.collectValues(issue, Collections.singletonMap(link.getModelKey(), edited.getValue(link.getModelKey())), changes, false);
        // With no changed name the collected value matches the server's, so any pending local edit
        // of the field is cleared; setting a field back to its server value drops the edit.
        if (link.getChangedFieldName(issue.getBug(), changes, null) != null)
          issue.setValue(row.name, newValues.get(link.getValueKind()));
        else if (issue.getChanges().containsKey(row.name))
          issue.clearChanges(Collections.singletonMap(row.name, issue.getChanges().get(row.name)));
      }
      // Labels lose their colon: "Assigned To:" is reported as "Assigned To".
      if (!before.equals(issue.getValues().getList(row.name)))
        changed.add(row.label.getText().replace(":", ""));
    }
    return changed;
  }

  /** Opens the form for the bug with the action's preset. */
  static void edit(Issue issue, EditModifiers preset) {
    MainWindow window = ServiceLocator.get(MainWindow.class);
    // A bug without a server record cannot be edited.
    if (issue == null || issue.getBug() == null) {
      window.setStatus("Select a bug that is on the server.");
      return;
    }
    // Loads the server's product listing and wraps connection failures as ModelException.
    ModelSource source = () -> {
      try {
        return new DependencyModel(issue.getConnection().getClient().getProductListing());
      } catch (ConnectorException e) {
        throw new ModelException(e.getMessage(), e);
      }
    };
    ProductListing listing = null;
    // A one-element array lets the writeValue callback hand back the dependency table.
    DependencyTable[] products = {null};
    try {
      listing = (ProductListing) source.getModel().getValue();
      ProductDependenciesField.INSTANCE.writeValue(source, (key, table) -> products[0] = (DependencyTable) table);
    } catch (ModelException e) {
      // The form still opens, with null listing and products, so the combos offer only the current
      // value and the blank resolution.
      window.setStatus("Cannot load the server's values: " + e.getMessage());
    }
    String status = issue.getValue(FieldId.STATUS), title = preset.name.replace("...", "") + " #" + issue.getId();
    // The preset is checked against the bug's current status before the form is built.
    if (listing != null && !preset.isEnabled(status, listing.getList("status_open"))) {
      JOptionPane.showMessageDialog(window.getFrame(), title + " does not apply to a bug that is " + status + ".");
      return;
    }
    FieldListPanel form = new FieldListPanel(issue, preset, listing, products[0]);
    JOptionPane pane = new JOptionPane(new JScrollPane(form), JOptionPane.PLAIN_MESSAGE, JOptionPane.OK_CANCEL_OPTION) {
      // Runs each time a dialog from this pane is shown, focusing the chosen editor.
      public void selectInitialValue() {
        form.focused.requestFocusInWindow();
      }
    };
    try {
      // The same pane and form are shown again after a validation error, so the user's input is
      // kept; closing or cancelling returns without committing.
      while (true) {
        pane.createDialog(window.getFrame(), title).setVisible(true);
        if (!Integer.valueOf(JOptionPane.OK_OPTION).equals(pane.getValue()))
          return;
        try {
          List<String> changed = form.commit();
          window.setStatus("Bug #" + issue.getId() + (changed.isEmpty() ? ": nothing changed." : " changed: " + String.join(", ", changed)
            + (issue.hasChanges() ? ". Synchronize to upload." : ".")));
          return;
        } catch (ValidationException e) {
          JOptionPane.showMessageDialog(window.getFrame(), e.getMessage(), title, JOptionPane.ERROR_MESSAGE);
          // Moves focus to the row whose name matches the failing field.
          for (EditRow row : form.rows)
            if (new FieldNameFilter(form, e.getField().getName()).accept(row))
              form.focused = row.editor;
        }
      }
    } finally {
      // Runs however the dialog ends, ending the lifespan that the context listener and the bound
      // models were registered under.
      form.life.detach();
      form.decimals.lifespanSource.dispose();
    }
  }
}

/*
 * Builds the Swing panel for entering a new bug and connects its fields to bug models. The
 * constructor works in a fixed order: buildUi creates and lays out every component, then
 * detachables is created, labels are localized, components are configured, model bindings and the
 * URL link are installed, and the root panel is wrapped in a scroll pane. The listener installer
 * and the URL link binding put their handles in detachables, which dispose detaches in one call.
 * getView returns the wrapping scroll pane, while getRootPanel returns the bare grid panel inside
 * it.
 */
package app.bugzilla;

import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;
import com.intellij.uiDesigner.core.SupportCode;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;

import org.almworks.util.detach.Detach;
import org.almworks.util.detach.DetachComposite;

/**
 * Form for entering a new bug.
 */
public class NewBugForm implements FormView {
  /**
   * Collects detach handles from ListenerInstaller and the URL link binding; dispose detaches it
   * and getDetach hands the same composite to callers.
   */
  private final DetachComposite detachables;
  /**
   * Outer view returned by getView; it is assigned only near the end of the constructor, after
   * every binding is in place.
   */
  private final JScrollPane mainScrollPane;

  /**
   * The 13-row, 6-column grid built by buildUi that every other component sits inside.
   */
  private JPanel rootPanel;
  /**
   * Package-private, unlike most fields, so code in this package that holds the form can reach
   * these components directly.
   */
  UserPicker assignedToField;
  UserPicker qaContactField;
  private JTextPane descriptionPane;
  private JLabel summaryLabel;
  private JLabel descriptionLabel;
  private SelectField productField;
  private SelectField versionField;
  private SelectField componentField;
  private SelectField milestoneField;
  private JLabel productLabel;
  private JLabel versionLabel;
  private JLabel componentLabel;
  private JLabel platformLabel;
  private JLabel osLabel;
  private JLabel priorityLabel;
  private JLabel severityLabel;
  private JLabel assignedToLabel;
  private JLabel milestoneLabel;
  private JLabel qaContactLabel;
  private JLabel keywordsLabel;
  /**
   * Paired with urlField through bindUrlPair.
   */
  private LinkLabel urlLinkButton;
  private JTextField urlField;
  EmailListField ccField;
  private JLabel ccLabel;
  SelectField priorityField;
  SelectField severityField;
  SelectField platformField;
  SelectField osField;
  private KeywordsField keywordsField;
  JTextField summaryField;
  /**
   * Shown under the "Depends On:" label; linkLabels ties dependsOnLabel to it.
   */
  private JTextField blockedByField;
  private JLabel blocksLabel;
  private JTextField blocksField;
  private JLabel dependsOnLabel;
  /**
   * Empty panel below the CC editor, handed with bugModel.cc to BindingUtils.bindPanel.
   */
  private JPanel ccPanel;
  JCheckBox privateCheckBox;
  /**
   * FormLayout grid that holds the reporter, status, product, version and other detail fields;
   * bindModel also hands it to PairedBinder and DependencyListModel.
   */
  private JPanel detailsPanel;
  /**
   * Created by createDescriptionScroll before the root panel exists, then placed in row 10 of the
   * grid.
   */
  private JScrollPane descriptionScrollPane;
  SelectField statusField;

  /**
   * Every step after buildUi reads components that buildUi creates, so buildUi must stay first.
   */
  public NewBugForm(ConnectionBugModel bugModel) {
    buildUi();
    // Created after buildUi but before the steps that add to it: configureComponents (through the
    // listener installer) and bindUrlPair.
    detachables = new DetachComposite();
    // Localizes the root panel through a resource binding with the bz.form.label. prefix,
    // restricted to the JLabel class; it must follow buildUi so the labels exist.
    LocalizationUtils.localize(rootPanel, new PrefixedResourceBinding("bz.form.label.",
      new Class[]{JLabel.class}));
    configureComponents();
    bindModel(bugModel);
    bindUrlPair();
    // Keywords use the bugModel passed in, while the user pickers and dependencies in bindModel
    // use the model taken from field metadata.
    BindingUtils.bindKeywords(bugModel.keywords, keywordsField);

    // The CC label is attached through ListEditorPanel.createLabeledComponent instead of
    // setLabelFor, which is why linkLabels leaves ccLabel out.
    ccField.attachLabel(ListEditorPanel.createLabeledComponent(ccLabel));
    BindingUtils.bindPanel(ccPanel, bugModel.cc);

    // The scroll pane gets this form and the root panel wrapped in ComponentWrapper; it is built
    // after all bindings so the view it wraps is complete.
    mainScrollPane = new FocusingScrollPane(this, new ComponentWrapper(rootPanel));
    linkLabels();
    // Scroll pane setup and the panel defaults and sizing are applied last, once every component
    // is placed and bound.
    FormUtils.setupScrollPane(mainScrollPane);
    FormUtils.applyPanelDefaults(rootPanel);
    FormUtils.applyPanelSizing(rootPanel);
  }

  /**
   * Adds the returned Detach to detachables so dispose removes the link binding; detachables must
   * already exist when this runs.
   */
  private void bindUrlPair() {
    detachables.add(FormUtils.bindUrlLink(urlLinkButton, urlField));
  }

  /**
   * Runs after detachables is created because the listener installer registers into it.
   */
  private void configureComponents() {
    rootPanel.setBorder(FormUtils.FORM_BORDER);
    // Installs listeners over the whole root panel with the flag set to true, storing their
    // handles in detachables.
    new ListenerInstaller().install(detachables, rootPanel, true);
    // Summary and description labels get the same font adjustment.
    FormUtils.adjustFont(summaryLabel, -1.0F, 1, false);
    FormUtils.adjustFont(descriptionLabel, -1.0F, 1, false);
    BindingUtils.configurePanel(rootPanel, false);

    // Reads COMBO_ROW_COUNT with bounds 1 and 99 and a fallback of 8; this one value is shared by
    // every drop-down below except statusField.
    int rowCount = PreferenceLimits.getBounded(ConfigKeys.COMBO_ROW_COUNT, 1, 99, 8);
    productField.setVisibleRowCount(rowCount);
    componentField.setVisibleRowCount(rowCount);
    // The two user pickers take the count through setMaximumRowCount, while the SelectField
    // drop-downs use setVisibleRowCount.
    assignedToField.setMaximumRowCount(rowCount);
    qaContactField.setMaximumRowCount(rowCount);
    platformField.setVisibleRowCount(rowCount);
    osField.setVisibleRowCount(rowCount);
    versionField.setVisibleRowCount(rowCount);
    priorityField.setVisibleRowCount(rowCount);
    severityField.setVisibleRowCount(rowCount);
    milestoneField.setVisibleRowCount(rowCount);
    // Status takes its row count from ProductCatalog rather than from the preference read above.
    statusField.setVisibleRowCount(ProductCatalog.getRowCount());
  }

  /**
   * Gets its model from the project's field metadata; the bugModel parameter is used only for the
   * BugSelectionListener.
   */
  private void bindModel(ConnectionBugModel bugModel) {
    FieldMetadata fieldMetadata = ServiceLocator.get(ProjectContext.class).getFieldMetadata();
    ConnectionBugModel model = fieldMetadata.getModel();

    // Each picker is bound to its property on the metadata model, the metadata entry for its
    // FieldId and the default value format.
    BindingUtils.bindUserPicker(assignedToField, model.assignedTo, fieldMetadata.get(FieldId.ASSIGNED_TO), FieldValueFormat.DEFAULT);
    BindingUtils.bindUserPicker(qaContactField, model.qaContact, fieldMetadata.get(FieldId.QA_CONTACT), FieldValueFormat.DEFAULT);
    installDescriptionListener();
    FormUtils.linkFields(summaryField, descriptionPane);
    // Ties product, component, version and milestone together in one ConnectionBinder install,
    // with the flag set to true.
    ConnectionBinder.install(productField, componentField, versionField, milestoneField, true);
    // The registered names match the names buildUi gives these two fields.
    ComponentNames.register(blockedByField, "blocked_by");
    ComponentNames.register(blocksField, "blocks");
    // The details panel gets a selection listener built from bugModel and a dependency list model
    // over model.dependencies.
    PairedBinder.install(detailsPanel, new BugSelectionListener(bugModel),
      new DependencyListModel(detailsPanel, model.dependencies, model));
    // ComponentBinder receives the whole form, registered against the root panel on the default
    // dispatcher.
    EventDispatch.DEFAULT.register(rootPanel, new ComponentBinder(this));
  }

  private void installDescriptionListener() {
    EventDispatch.DEFAULT.register(descriptionPane, new CommentPaneBinder(this));
  }

  /**
   * setLabelFor makes each label's displayed mnemonic move focus to its field; the status label is
   * linked at the end of buildUi, and the reporter label has no target.
   */
  private void linkLabels() {
    platformLabel.setLabelFor(platformField);
    productLabel.setLabelFor(productField);
    osLabel.setLabelFor(osField);
    componentLabel.setLabelFor(componentField);
    versionLabel.setLabelFor(versionField);
    priorityLabel.setLabelFor(priorityField);
    severityLabel.setLabelFor(severityField);
    assignedToLabel.setLabelFor(assignedToField);
    milestoneLabel.setLabelFor(milestoneField);
    qaContactLabel.setLabelFor(qaContactField);
    summaryLabel.setLabelFor(summaryField);
    descriptionLabel.setLabelFor(descriptionPane);
    dependsOnLabel.setLabelFor(blockedByField);
    blocksLabel.setLabelFor(blocksField);
    keywordsLabel.setLabelFor(keywordsField);
  }

  /**
   * Callers embed this scroll pane, not the root panel.
   */
  public JComponent getView() {
    return mainScrollPane;
  }

  /**
   * Detaches everything collected in detachables; it does not reach bindings that were never added
   * to it.
   */
  public void dispose() {
    detachables.detach();
  }

  /**
   * Exposes the same composite that dispose detaches, so an owner can tie the form's lifetime to
   * its own.
   */
  public Detach getDetach() {
    return detachables;
  }

  /**
   * Builds no form; it only registers a PanelSource for the model under the "New bug form" string
   * from Strings.
   */
  public static void registerNewBugAction(ActionRegistry actionRegistry, ConnectionBugModel bugModel) {
    actionRegistry.register(Strings.get("New bug form"), new PanelSource(bugModel));
  }

  /**
   * Called first in buildUi; sets the wrapper to track the viewport, and buildUi later gives it
   * its text pane through setViewportView.
   */
  private void createDescriptionScroll() {
    ScrollPaneWrapper scrollPane = new ScrollPaneWrapper(descriptionPane);
    scrollPane.setTracksViewport(true);
    descriptionScrollPane = scrollPane;
    FormUtils.adjustScrollPane(descriptionScrollPane);
  }

  /**
   * The root grid uses rows 0 to 7 for the details panel in columns 0 to 3 and the CC area in
   * columns 4 and 5, row 8 for spacers, then summary, description, the private check box and URL
   * in rows 9 to 12.
   */
  private void buildUi() {
    createDescriptionScroll();
    JPanel panel1 = new JPanel();
    rootPanel = panel1;
    panel1.setLayout(new GridLayoutManager(13, 6, new Insets(0, 0, 0, 0), -1, -1, false, false));
    JScrollPane scrollPane1 = descriptionScrollPane;
    scrollPane1.setHorizontalScrollBarPolicy(31);
    // Spans columns 1 to 5 in row 10, fills its cell and is flagged WANT_GROW both ways, so it can
    // take extra space; preferred size is 320 by 160.
    panel1.add(scrollPane1, new GridConstraints(10, 1, 1, 5, GridConstraints.ANCHOR_CENTER,
      GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, null, new Dimension(320, 160), null));
    JTextPane textPane1 = new JTextPane();
    descriptionPane = textPane1;
    textPane1.setName("description");
    scrollPane1.setViewportView(textPane1);
    JLabel label1 = new JLabel();
    descriptionLabel = label1;
    label1.setText("Description:");
    label1.setDisplayedMnemonic('D');
    SupportCode.setDisplayedMnemonicIndex(label1, 0);
    label1.setName("description");
    // Anchored north-east so the label sits at the top right of the tall description row rather
    // than at its middle.
    panel1.add(label1, new GridConstraints(10, 0, 1, 1, GridConstraints.ANCHOR_NORTHEAST,
      GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
    JLabel label2 = new JLabel();
    summaryLabel = label2;
    label2.setText("Summary:");
    label2.setDisplayedMnemonic('S');
    SupportCode.setDisplayedMnemonicIndex(label2, 0);
    label2.setName("summary");
    panel1.add(label2, new GridConstraints(9, 0, 1, 1, GridConstraints.ANCHOR_EAST,
      GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
    // Row 8 spacer with a minimum height of 19 separates the detail area from the summary row.
    final Spacer spacer1 = new Spacer();
    panel1.add(spacer1, new GridConstraints(8, 0, 1, 1, GridConstraints.ANCHOR_CENTER,
      GridConstraints.FILL_VERTICAL, 1, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(-1, 19), null));
    JTextField textField1 = new JTextField();
    urlField = textField1;
    textField1.setName("url");
    textField1.setEditable(true);
    panel1.add(textField1, new GridConstraints(12, 1, 1, 5, GridConstraints.ANCHOR_WEST,
      GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
    LinkLabel linkLabel1 = new LinkLabel();
    urlLinkButton = linkLabel1;
    linkLabel1.setHorizontalAlignment(4);
    linkLabel1.setText("URL:");
    panel1.add(linkLabel1, new GridConstraints(12, 0, 1, 1, GridConstraints.ANCHOR_CENTER,
      GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_FIXED, 0, null, null, null));
    final Spacer spacer2 = new Spacer();
    // Spacers in columns 1 and 3 give those columns a minimum width of 100.
    panel1.add(spacer2, new GridConstraints(8, 1, 1, 1, GridConstraints.ANCHOR_CENTER,
      GridConstraints.FILL_HORIZONTAL, 2, 1, null, new Dimension(100, -1), null));
    final Spacer spacer3 = new Spacer();
    panel1.add(spacer3, new GridConstraints(8, 3, 1, 1, GridConstraints.ANCHOR_CENTER,
      GridConstraints.FILL_HORIZONTAL, 2, 1, null, new Dimension(100, -1), null));
    // Covers rows 0 to 7 in columns 4 and 5, with the CC editor at the north and ccPanel at the
    // center, 5 pixels apart vertically.
    JPanel panel2 = new JPanel();
    panel2.setLayout(new BorderLayout(0, 5));
    panel1.add(panel2, new GridConstraints(0, 4, 8, 2, GridConstraints.ANCHOR_CENTER,
      GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
    JPanel panel3 = new JPanel();
    // Label column, a 4dlu gap, then a growing column for the email list.
    panel3.setLayout(new FormLayout("fill:max(d;4px):noGrow,left:4dlu:noGrow,fill:d:grow", "fill:max(m;10dlu):grow(2.0)"));
    panel2.add(panel3, BorderLayout.NORTH);
    JLabel label3 = new JLabel();
    ccLabel = label3;
    label3.setText("CC:");
    label3.setDisplayedMnemonic('C');
    SupportCode.setDisplayedMnemonicIndex(label3, 0);
    label3.setName("cc");
    // The CC label is top-aligned so it stays level with the first line of the list beside it.
    panel3.add(label3, new com.jgoodies.forms.layout.CellConstraints(1, 1, 1, 1, com.jgoodies.forms.layout.CellConstraints.DEFAULT, com.jgoodies.forms.layout.CellConstraints.TOP, new Insets(0, 0, 0, 0)));
    EmailListField emailListField1 = new EmailListField();
    ccField = emailListField1;
    panel3.add(emailListField1, new com.jgoodies.forms.layout.CellConstraints(3, 1, 1, 1, com.jgoodies.forms.layout.CellConstraints.DEFAULT, com.jgoodies.forms.layout.CellConstraints.FILL, new Insets(0, 0, 0, 0)));
    JPanel panel4 = new JPanel();
    ccPanel = panel4;
    panel4.setLayout(new FormLayout("fill:d:grow", "center:d:grow"));
    panel4.setOpaque(false);
    panel2.add(panel4, BorderLayout.CENTER);
    JCheckBox checkBox1 = new JCheckBox();
    privateCheckBox = checkBox1;
    checkBox1.setVisible(true);
    checkBox1.setText("Description is private");
    panel1.add(checkBox1, new GridConstraints(11, 1, 1, 5, GridConstraints.ANCHOR_WEST,
      GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
    JPanel panel5 = new JPanel();
    detailsPanel = panel5;
    // Seven columns (label, gap, field, 20dlu gap, label, gap, field) and fifteen rows that
    // alternate content with 4dlu gaps, so components go only in odd rows 1 to 15 and columns 1,
    // 3, 5 and 7.
    FormLayout formLayout1 = new FormLayout("fill:max(d;4px):noGrow,left:4dlu:noGrow,fill:d:grow,left:20dlu:noGrow,fill:max(d;4px):noGrow,left:4dlu:noGrow,fill:d:grow", "center:d:noGrow,top:4dlu:noGrow,center:max(d;4px):noGrow,top:4dlu:noGrow,center:d:noGrow,top:4dlu:noGrow,center:d:noGrow,top:4dlu:noGrow,center:d:noGrow,top:4dlu:noGrow,center:d:noGrow,top:4dlu:noGrow,center:d:noGrow,top:4dlu:noGrow,center:d:noGrow");
    CellConstraints cc = new CellConstraints();
    // Grouping all eight content rows gives them equal height.
    formLayout1.setRowGroups(new int[][]{
      {1, 3, 5, 7, 9, 11, 13, 15}
    });
    // Grouping the two field columns 3 and 7 gives them equal width.
    formLayout1.setColumnGroups(new int[][]{
      {3, 7}
    });
    panel5.setLayout(formLayout1);
    panel1.add(panel5, new GridConstraints(0, 0, 8, 4, GridConstraints.ANCHOR_CENTER,
      GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
    SelectField selectField1 = new SelectField();
    productField = selectField1;
    selectField1.setName("product");
    selectField1.setColumnCount(5);
    panel5.add(selectField1, cc.xy(7, 1));
    SelectField selectField2 = new SelectField();
    componentField = selectField2;
    selectField2.setName("component");
    selectField2.setColumnCount(5);
    panel5.add(selectField2, cc.xy(7, 5));
    JLabel label4 = new JLabel();
    productLabel = label4;
    label4.setText("Product:");
    label4.setDisplayedMnemonic('P');
    SupportCode.setDisplayedMnemonicIndex(label4, 0);
    label4.setName("product");
    panel5.add(label4, cc.xy(5, 1));
    JLabel label5 = new JLabel();
    componentLabel = label5;
    label5.setText("Component:");
    label5.setDisplayedMnemonic('N');
    // The mnemonic index picks which letter is underlined: index 5 in "Component:" is the 'n',
    // matching mnemonic 'N'.
    SupportCode.setDisplayedMnemonicIndex(label5, 5);
    label5.setName("component");
    panel5.add(label5, cc.xy(5, 5));
    // Read-only reporter field kept only as a local; with zero columns its width comes from the
    // layout column.
    final JTextField textField2 = new JTextField();
    textField2.setColumns(0);
    textField2.setName("reporter");
    textField2.setEditable(false);
    panel5.add(textField2, cc.xy(3, 1));
    SelectField selectField3 = new SelectField();
    versionField = selectField3;
    selectField3.setName("version");
    selectField3.setColumnCount(5);
    panel5.add(selectField3, cc.xy(3, 5));
    JLabel label6 = new JLabel();
    label6.setText("Reporter:");
    label6.setName("reporter");
    panel5.add(label6, cc.xy(1, 1));
    JLabel label7 = new JLabel();
    versionLabel = label7;
    label7.setText("Version:");
    label7.setDisplayedMnemonic('V');
    SupportCode.setDisplayedMnemonicIndex(label7, 0);
    label7.setName("version");
    panel5.add(label7, cc.xy(1, 5));
    SelectField selectField4 = new SelectField();
    osField = selectField4;
    selectField4.setName("operating_system");
    selectField4.setColumnCount(5);
    panel5.add(selectField4, cc.xy(7, 7));
    SelectField selectField5 = new SelectField();
    severityField = selectField5;
    selectField5.setName("severity");
    selectField5.setColumnCount(5);
    panel5.add(selectField5, cc.xy(7, 9));
    SelectField selectField6 = new SelectField();
    platformField = selectField6;
    selectField6.setName("platform");
    selectField6.setColumnCount(5);
    panel5.add(selectField6, cc.xy(3, 7));
    JLabel label8 = new JLabel();
    platformLabel = label8;
    label8.setText("Platform:");
    label8.setDisplayedMnemonic('F');
    // Index 4 of "Platform:" is the 'f', matching mnemonic 'F'.
    SupportCode.setDisplayedMnemonicIndex(label8, 4);
    label8.setName("platform");
    panel5.add(label8, cc.xy(1, 7));
    JLabel label9 = new JLabel();
    osLabel = label9;
    label9.setText("OS:");
    label9.setDisplayedMnemonic('O');
    SupportCode.setDisplayedMnemonicIndex(label9, 0);
    label9.setName("operatingSystem");
    panel5.add(label9, cc.xy(5, 7));
    JLabel label10 = new JLabel();
    severityLabel = label10;
    label10.setText("Severity:");
    label10.setDisplayedMnemonic('E');
    SupportCode.setDisplayedMnemonicIndex(label10, 1);
    label10.setName("severity");
    panel5.add(label10, cc.xy(5, 9));
    JLabel label11 = new JLabel();
    assignedToLabel = label11;
    label11.setText("Assigned To:");
    label11.setDisplayedMnemonic('T');
    // Index 9 of "Assigned To:" is the 'T' after the space.
    SupportCode.setDisplayedMnemonicIndex(label11, 9);
    label11.setName("assignedTo");
    panel5.add(label11, cc.xy(1, 11));
    JLabel label12 = new JLabel();
    priorityLabel = label12;
    label12.setText("Priority:");
    label12.setDisplayedMnemonic('I');
    SupportCode.setDisplayedMnemonicIndex(label12, 2);
    label12.setName("priority");
    panel5.add(label12, cc.xy(1, 9));
    SelectField selectField7 = new SelectField();
    priorityField = selectField7;
    selectField7.setName("priority");
    selectField7.setColumnCount(5);
    panel5.add(selectField7, cc.xy(3, 9));
    UserPicker userPicker1 = new UserPicker();
    assignedToField = userPicker1;
    userPicker1.setColumnCount(5);
    userPicker1.setName("assigned_to");
    panel5.add(userPicker1, cc.xy(3, 11));
    JLabel label13 = new JLabel();
    milestoneLabel = label13;
    label13.setText("Milestone:");
    label13.setDisplayedMnemonic('M');
    SupportCode.setDisplayedMnemonicIndex(label13, 0);
    label13.setName("milestone");
    panel5.add(label13, cc.xy(5, 11));
    SelectField selectField8 = new SelectField();
    milestoneField = selectField8;
    selectField8.setName("milestone");
    selectField8.setColumnCount(5);
    panel5.add(selectField8, cc.xy(7, 11));
    UserPicker userPicker2 = new UserPicker();
    qaContactField = userPicker2;
    userPicker2.setOpaque(false);
    userPicker2.setColumnCount(5);
    userPicker2.setName("qa_contact");
    panel5.add(userPicker2, cc.xy(3, 13));
    JLabel label14 = new JLabel();
    qaContactLabel = label14;
    label14.setText("QA Contact:");
    label14.setDisplayedMnemonic('Q');
    SupportCode.setDisplayedMnemonicIndex(label14, 0);
    label14.setName("qaContact");
    panel5.add(label14, cc.xy(1, 13));
    JLabel label15 = new JLabel();
    keywordsLabel = label15;
    label15.setText("Keywords:");
    label15.setDisplayedMnemonic('Y');
    // Index 2 of "Keywords:" is the 'y', matching mnemonic 'Y'.
    SupportCode.setDisplayedMnemonicIndex(label15, 2);
    label15.setName("keywords");
    panel5.add(label15, cc.xy(5, 13));
    JTextField textField3 = new JTextField();
    blockedByField = textField3;
    textField3.setColumns(5);
    textField3.setName("blocked_by");
    textField3.setText("");
    textField3.setEditable(true);
    panel5.add(textField3, cc.xy(3, 15));
    JLabel label16 = new JLabel();
    blocksLabel = label16;
    label16.setText("Blocks:");
    label16.setDisplayedMnemonic('B');
    SupportCode.setDisplayedMnemonicIndex(label16, 0);
    label16.setName("blocks");
    panel5.add(label16, cc.xy(5, 15));
    final JTextField textField4 = new JTextField();
    blocksField = textField4;
    textField4.setColumns(5);
    textField4.setName("blocks");
    textField4.setText("");
    textField4.setEditable(true);
    panel5.add(textField4, cc.xy(7, 15));
    JLabel label17 = new JLabel();
    dependsOnLabel = label17;
    label17.setHorizontalAlignment(10);
    label17.setText("Depends On:");
    label17.setDisplayedMnemonic('D');
    SupportCode.setDisplayedMnemonicIndex(label17, 0);
    label17.setName("dependsOn");
    panel5.add(label17, cc.xy(1, 15));
    JLabel label18 = new JLabel();
    // The status label is kept only as a local, so it is linked to its field at the end of this
    // method instead of in linkLabels.
    label18.setText("Status:");
    label18.setName("status");
    panel5.add(label18, cc.xy(1, 3));
    SelectField selectField9 = new SelectField();
    statusField = selectField9;
    selectField9.setName("status");
    selectField9.setColumnCount(5);
    panel5.add(selectField9, cc.xy(3, 3));
    KeywordsField keywordsField1 = new KeywordsField();
    keywordsField = keywordsField1;
    keywordsField1.setName("keywords");
    panel5.add(keywordsField1, cc.xy(7, 13));
    // Single-cell grid that holds the summary field in row 9, spanning columns 1 to 5.
    JPanel panel6 = new JPanel();
    panel6.setLayout(new GridLayoutManager(1, 1, new Insets(0, 0, 0, 0), -1, -1, false, false));
    panel1.add(panel6, new GridConstraints(9, 1, 1, 5, GridConstraints.ANCHOR_CENTER,
      GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
    JTextField textField5 = new JTextField();
    summaryField = textField5;
    textField5.setName("summary");
    textField5.setEditable(true);
    panel6.add(textField5, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER,
      GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
    // Links the status label here because no field keeps a reference to it.
    label18.setLabelFor(selectField9);
  }

  /**
   * Returns the bare grid, unlike getView, which returns the scroll pane around it.
   */
  public JComponent getRootPanel() {
    return rootPanel;
  }
}

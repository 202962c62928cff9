package app.bugzilla;

import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;
import com.intellij.uiDesigner.core.SupportCode;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.util.Arrays;
import java.util.List;
import java.util.SortedSet;
import java.util.TimeZone;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

import org.almworks.util.Collections15;
import org.almworks.util.Util;
import org.almworks.util.detach.DetachComposite;
import org.almworks.util.detach.Lifespan;

/**
 * Settings page for one Bugzilla connection. Controls are bound straight into settings, and a
 * snapshot taken at the end of construction is the baseline for spotting edits made since the last
 * connection test.
 */
class ConnectionSettingsPanel implements SettingsPage{
  /**
   * Matches one or more commas or semicolons together with the whitespace around them, so "a ,
   * b;;c" splits into "a", "b" and "c".
   */
  public static final String SEPARATOR_PATTERN = "\\s*[\\,\\;]+\\s*";
  static final Converter listSplitter = new ListSplitter();
  private static final Converter listJoiner = new ListJoiner();
  JTextField usernameField;
  JTextField passwordField;
  JCheckBox anonymousAccessBox;
  private JLabel passwordLabel;
  private JLabel accountLabel;
  private JPanel rootPanel;
  JTextField urlField;
  private JLabel urlLabel;
  KeywordsField productList;
  private JRadioButton allProductsRadio;
  private JRadioButton limitByProductRadio;
  private ActionButton testButton;
  private ProductList testResultList;
  private JCheckBox charsetCheckBox;
  private JComboBox charsetComboBox;
  private JLabel testResultLabel;
  private JScrollPane resultScrollPane;
  private JCheckBox emailSuffixCheckBox;
  private JTextField emailSuffixField;
  JCheckBox ignoreProxyCheckBox;
  SelectField timezoneField;
  private JPanel urlContainerPanel;
  JComboBox urlComboBox;
  private ButtonGroup productRadioGroup;
  final Configuration settings;
  final ServiceContainer services;
  ConnectionTest connectionTest = null;
  private final DocumentHandler documentHandler;
  final ConnectionManager connectionTester;
  Configuration savedSettings;
  private final DetachComposite detachComposite = new DetachComposite();
  final ConfigService configService;
  final ProductService productService;
  private List urlChoices;

  public ConnectionSettingsPanel(Configuration initialSettings, EventSource eventSource, ServiceContainer serviceSource) {
    // Must run first: every later step reads the components that buildUi assigns to the fields.
    buildUi();
    settings = initialSettings;
    services = serviceSource;
    connectionTester = new ConnectionManager(serviceSource);
    configService = (ConfigService) serviceSource.getService(ConfigService.ROLE);
    productService = (ProductService) serviceSource.getService(ProductService.ROLE);
    urlChoices = PresetUrls.getAll();
    // The preset combo replaces the text field only when at least one preset URL exists.
    if (hasUrlChoices()) {
      replaceUrlFieldWithCombo();
    }
    // This subscription is held by detachComposite, the same lifespan that holds the timezone
    // selection model.
    eventSource.subscribe(detachComposite, SettingsEvents.UPDATED, new SettingsEventHandler(this));
    accountLabel.setLabelFor(usernameField);
    passwordLabel.setLabelFor(passwordField);
    // The label must point at whichever URL control is actually on screen.
    urlLabel.setLabelFor(hasUrlChoices() ? urlComboBox : urlField);
    settings.getString("baseURL", "");
    final Document document;
    // With the combo, a standalone PlainDocument takes the place of the text field's document. It
    // is handed to the selection listener and bound to baseURL below, so the binding and the
    // document handler work the same in both cases.
    if (hasUrlChoices()) {
      document = new PlainDocument();
      urlComboBox.addActionListener(new UrlSelectionListener(this, document));
    } else {
      document = urlField.getDocument();
    }
    documentHandler = DocumentHandlers.forDocument(document);
    productRadioGroup = new ButtonGroup();
    productRadioGroup.add(allProductsRadio);
    productRadioGroup.add(limitByProductRadio);
    // FOREVER bindings are never detached; they live as long as the components and settings.
    SettingsBindings.bindText(Lifespan.FOREVER, usernameField, settings, "username", "");
    PasswordBinding.bind(passwordField, settings);
    SettingsBindings.bindDocument(Lifespan.FOREVER, document, settings, "baseURL", "");
    // Inverted: a checked credentials box stores anonymousAccess as false.
    SettingsBindings.bindInverted(Lifespan.FOREVER, anonymousAccessBox, settings, "anonymousAccess", true);
    initProductList();
    // Relies on both radios being in productRadioGroup so that only one is selected.
    SettingsBindings.bindRadioButtons(Lifespan.FOREVER, limitByProductRadio, allProductsRadio, settings, "isLimitByProduct", true);
    ComponentToggles.enableWhenSelected(anonymousAccessBox, new JComponent[] {
      usernameField, accountLabel, passwordField, passwordLabel
    });
    ComponentToggles.enableWhenSelected(limitByProductRadio, new JComponent[] {
      productList
    });
    initCharsetSettings();
    initTimezone();
    initEmailSuffixSettings();
    bindIgnoreProxy();
    productList.setSelectionHandler(new ProductSelectionHandler(this));
    productList.setStrict(false);
    // Must stay last. The init steps above write normalized values (flags, charset, limitProduct),
    // and the baseline taken here has to include them, otherwise they would count as untested
    // changes.
    initTestSection();
  }

  /**
   * Returns the trimmed text of the active control. With the combo and no selection,
   * String.valueOf gives "null", not an empty string.
   */
  final String getUrl() {
    if (hasUrlChoices()) {
      return String.valueOf(urlComboBox.getSelectedItem()).trim();
    }
    return urlField.getText().trim();
  }

  private void replaceUrlFieldWithCombo() {
    // Depends on buildUi: urlField is the CENTER child of a BorderLayout panel, and the combo
    // takes that slot.
    assert urlField.getParent() == urlContainerPanel;
    assert urlContainerPanel.getLayout() instanceof BorderLayout;
    urlComboBox = new JComboBox(urlChoices.toArray(new String[urlChoices.size()]));
    // Index 0 exists because this runs only when hasUrlChoices() is true.
    urlComboBox.setSelectedIndex(0);
    urlContainerPanel.remove(urlField);
    urlContainerPanel.add(urlComboBox, BorderLayout.CENTER);
  }

  final boolean hasUrlChoices() {
    // A null or empty preset list means the plain text field is used.
    return urlChoices != null && !urlChoices.isEmpty();
  }

  private void bindIgnoreProxy() {
    SettingsBindings.bindCheckBox(Lifespan.FOREVER, ignoreProxyCheckBox, settings, "ignoreProxy", false);
  }


  final String getCharset() {
    // Null means no explicit charset: the checkbox is cleared.
    return charsetCheckBox.isSelected() ? (String) charsetComboBox.getSelectedItem() : null;
  }

  private void initEmailSuffixSettings() {
    // Rewrites the flag as a literal "true"/"false"; a missing key becomes "false". After this the
    // key is always present before the checkbox is bound.
    settings.setString("isUsingEmailSuffix", Boolean.valueOf(settings.getBoolean("isUsingEmailSuffix", false)).toString());
    SettingsBindings.bindCheckBox(Lifespan.FOREVER, emailSuffixCheckBox, settings, "isUsingEmailSuffix", true);
    ComponentToggles.enableWhenSelected(emailSuffixCheckBox, new JComponent[] {
      emailSuffixField
    });
    emailSuffixCheckBox.setSelected(settings.getBoolean("isUsingEmailSuffix", false));
    SettingsBindings.bindText(Lifespan.FOREVER, emailSuffixField, settings, "emailSuffix", "");
  }

  private void initCharsetSettings() {
    // Same normalization as the email-suffix flag: the key always exists before binding.
    settings.setString("isCharsetSpecified", Boolean.valueOf(settings.getBoolean("isCharsetSpecified", false)).toString());
    SettingsBindings.bindCheckBox(Lifespan.FOREVER, charsetCheckBox, settings, "isCharsetSpecified", true);
    ComponentToggles.enableWhenSelected(charsetCheckBox, new JComponent[] {
      charsetComboBox
    });
    charsetCheckBox.setSelected(settings.getBoolean("isCharsetSpecified", false));
    // Registered before the model and the saved value are applied, so the listener also sees the
    // selection change when a saved charset is restored.
    charsetComboBox.addItemListener(new CharsetSelectionListener(this));
    charsetComboBox.setModel(new DefaultComboBoxModel(Charsets.getNames()));
    String savedCharset = settings.getString("charset", null);
    // For a non-editable combo, a name that is not in the list is ignored and the first entry
    // stays selected.
    if(savedCharset != null) charsetComboBox.setSelectedItem(savedCharset);
    // Writes back the charset actually shown, so a first visit stores the first list entry.
    // Nothing is written when the list is empty.
    if (charsetComboBox.getSelectedItem() != null)
      settings.setString("charset", String.valueOf(charsetComboBox.getSelectedItem()));
  }

  private void initTimezone() {
    String savedTimezoneId = settings.getString("serverTimezone", null);
    TimeZone timezone = TimeZone.getDefault();
    // TimeZone.getTimeZone falls back to GMT for an ID it does not know. A GMT result is therefore
    // accepted only when the stored ID itself starts with "GMT". "GMT+02:00" is kept, while an
    // unknown ID such as "Foo/Bar" falls back to the default zone. A missing ID also gives the
    // default zone.
    if (savedTimezoneId != null) {
      TimeZone savedTimezone = TimeZone.getTimeZone(savedTimezoneId);
      if (savedTimezone != null &&
        (!Util.equals(savedTimezone, TimeZone.getTimeZone("GMT")) || savedTimezoneId.startsWith("GMT")))
      {
        timezone = savedTimezone;
      }
    }
    ItemCollection timezoneSource = UiUtil.getTimezones();
    SelectionModel timezoneModel = SelectionModel.create(detachComposite, timezoneSource, timezone);
    timezoneField.setSelectionModel(timezoneModel);
    timezoneField.setItemRenderer(UiUtil.TIMEZONE_RENDERER);
    new TimezoneUpdater(this);
    timezoneModel.addSelectionListener(detachComposite, new TimezoneChangeListener(this));
  }

  private void initTestSection() {
    // Baseline for hasUntestedChanges(). Before this point that method always reports no changes.
    savedSettings = ConfigurationUtil.copy(settings);
    // Every state change of the connection test refreshes the status label and list.
    connectionTester.getStore().getEvents().addListener(Lifespan.FOREVER, new TestStateWatcher(this));
    testResultList.setSource(connectionTester.getQueue());
    testResultList.setItemRenderer(Renderers.createRenderer());
    testResultList.setReadOnly(true);
    testButton.setAction(new TestConnectionAction(this));
    resultScrollPane.setBorder(new EmptyBorder(1, 1, 1, 1));
    testResultList.setBackground(rootPanel.getBackground());
    // The list only displays results: it is read-only, disabled, and blended into the panel
    // background.
    testResultList.setEnabled(false);
    testResultLabel.setBorder(new CompoundBorder(UiUtil.createBorder(testResultLabel.getBackground()), new EmptyBorder(0, 11, 2, 11)));
    UiUtil.adjustFont(testResultLabel, -1.0F, Font.BOLD, false);
  }

  /**
   * Maps the test state to a message and colour. The result list is hidden only in NOT_STARTED. A
   * null colour means the panel's normal foreground.
   */
  private void updateTestStatus(TestState status) {
    resultScrollPane.setVisible(status != TestState.NOT_STARTED);
    if (status == TestState.CANCELLED)
      setTestMessage(Strings.label("Test Cancelled"), ConnectionManager.ERROR_COLOR);
    else if (status == TestState.FAILED) {
      String sessionKey = connectionTester.getSessionKey();
      String failMsg = Strings.label("Warning: Test Failed");
      // The session key, when present, is appended in parentheses to help identify the failed run.
      if (sessionKey != null)
        failMsg += " (" + sessionKey + ")";
      setTestMessage(failMsg, ConnectionManager.ERROR_COLOR);
    }
    else if (status == TestState.SUCCEEDED) {
      // A past success still warns if settings were edited after that test.
      if (!hasUntestedChanges())
        setTestMessage(Strings.label("Test Successful"), null);
      else
        setTestMessage(Strings.message("Warning: Connection settings where changed since the last connection test"),
          ConnectionManager.ERROR_COLOR);
    }
    else if (status == TestState.NOT_STARTED) {
      // Stays silent only when nothing changed and a URL is set; a blank URL always shows the
      // untested warning.
      if (!hasUntestedChanges() && settings.getString("baseURL", "").length() != 0)
        setTestMessage(null, null);
      else
        setTestMessage(Strings.message("Warning: Connection settings were not tested"),
          ConnectionManager.ERROR_COLOR);
    }
    else
      setTestMessage(Strings.message("Connection test is " + Util.lower(StateNames.getName(status))), null);
  }

  final void refreshTestStatus() {
    updateTestStatus(connectionTester.getStore().getValue());
  }

  /**
   * A null message hides the label instead of showing empty text.
   */
  private void setTestMessage(String message, Color color) {
    if (message == null)
      testResultLabel.setVisible(false);
    else {
      testResultLabel.setText(message);
      testResultLabel.setForeground(color == null ? rootPanel.getForeground() : color);
      testResultLabel.setVisible(true);
    }
  }

  /**
   * Only keys already present are overwritten, so no new sync keys are added. When online this may
   * throw through warnIfUntested.
   */
  public void resetSyncOptions() {
    if (settings.isSet("isSyncOnlyChangedSince"))
      settings.setBoolean("isSyncOnlyChangedSince", false);
    if (settings.isSet("isSyncOnlyOpen"))
      settings.setBoolean("isSyncOnlyOpen", false);
    if (settings.isSet("syncOnlyChangedSinceDate"))
      settings.setString("syncOnlyChangedSinceDate", "");
    if (settings.isSet("isSyncAllBugs"))
      settings.setBoolean("isSyncAllBugs", false);
    if (ConnectionManager.isOnline()) {
      warnIfUntested();
    }
  }

  private void warnIfUntested() {
    String baseUrl = settings.getString("baseURL", "");
    // Empty URLs, and URLs for which ConnectionManager.hasOption is false, skip every check.
    if (baseUrl.length() == 0 || !ConnectionManager.hasOption(baseUrl))
      return;
    String appName = ((ApplicationInfo)ServiceLocator.getService(ApplicationInfo.class)).getName();
    // No stored "id" means this connection is being created.
    boolean isCreatingFirst = settings.getString("id", (String) null) == null;
    // The single-connection rule is checked before the confirm dialog, so the user is never asked
    // to approve a connection that would be rejected anyway.
    if (isCreatingFirst && ConnectionManager.anyEnabled())
      throw new ConfigurationException(appName + " allows only a single connection.", appName);
    String connectionName = settings.getString("providerName", "unnamed");
    TestState status = (TestState) connectionTester.getStore().getValue();
    // The dialog appears for any state other than a success, and also after a success followed by
    // edits. Declining aborts the apply with ApplyCancelledException.
    if (status != TestState.SUCCEEDED || hasUntestedChanges()) {
      String message;
      if (status == TestState.FAILED)
        message = "<html>The tests have failed for connection \"" + connectionName + "\".";
      else
        message = "<html>You have not tested your new settings for connection \"" + connectionName + "\"." +
        "<br>The connection might not be working properly.";
      message += "<br>Apply changes anyway?";
      if (!Dialogs.confirm(rootPanel, message, appName)) {
        throw new ApplyCancelledException("Settings are not tested");
      }
    }
  }

  /**
   * Compares the baseline with the live settings, leaving identity keys out. Renaming a connection
   * is therefore not an untested change.
   */
  private boolean hasUntestedChanges() {
    if (savedSettings == null) return false;
    Configuration savedSettingsClone = copySettingsWithoutProvider(savedSettings);
    Configuration currentSettings = copySettingsWithoutProvider(settings);
    boolean isEqual = ConfigurationUtil.areEqual(savedSettingsClone, currentSettings);
    return !isEqual;
  }

  private Configuration copySettingsWithoutProvider(ReadonlyConfiguration original) {
    // Works on copies so that blanking keys never touches the live or baseline settings.
    Configuration clone = ConfigurationUtil.copy(original);
    List emptyList = Collections15.emptyList();
    // identity fields are left out of the comparison
    clone.setList("providerName", emptyList);
    clone.setList("id", emptyList);
    clone.setList("descriptor", emptyList);
    return clone;
  }

  void updateProductList(List products) {
    // Null or empty input leaves the field as it is.
    if (products == null || products.size() == 0)
      return;
    // Merges into the current limitProduct list, sorted and de-duplicated without regard to case.
    // Existing [Core, web] plus [core, Admin] gives Admin, Core, web, and the first spelling seen
    // ("Core") wins. Only the text field is written here.
    SortedSet productSet = Collections15.treeSet(Arrays.asList(ProductLimits.getProducts(settings)), String.CASE_INSENSITIVE_ORDER);
    productSet.addAll(products);
    ((JTextField) productList.getField()).setText((String) listJoiner.convert(productSet));
  }

  public void ensureUrlEntered() {
    if (Util.NN(getUrl()).trim().length() == 0) {
      // Deferred with invokeLater so the focus request runs after the current event has been
      // handled.
      SwingUtilities.invokeLater(new UrlFocusRequester(this));
    }
  }

  public DocumentHandler getDocumentHandler() {
    return documentHandler;
  }

  public void initProductList() {
    // The cast holds because buildUi sets the field class to JTextField.
    JTextField productField = (JTextField) productList.getField();
    List list = Arrays.asList(ProductLimits.getProducts(settings));
    // The text is set before the listener is added, so the initial fill does not reach
    // ProductTextListener. saveLimitProducts stores it explicitly instead.
    productField.setText((String) listJoiner.convert(list));
    productField.getDocument().addDocumentListener(new ProductTextListener(this, productField));
    // Normalizes limitProduct to the split form before the test baseline is taken.
    saveLimitProducts(productField.getText());
  }

  private void saveLimitProducts(String productNames) {
    settings.setValues("limitProduct", (String[]) listSplitter.convert(productNames));
  }

  public JComponent getComponent() {
    return rootPanel;
  }

  public void startTest() {
    // savedSettings is assigned before the test starts, so it holds exactly the settings object
    // handed to the tester.
    savedSettings = ConnectionSettings.copyOf(settings);
    connectionTester.test(savedSettings);
  }

  /**
   * Builds the component tree. Content grid rows: 0 URL, 1 account, 2 relevant bugs, 3 advanced
   * options, 4 test. Grid coordinates decide placement, not the order of add calls.
   */
  private void buildUi() {
    final JPanel root;
    root = new JPanel();
    rootPanel = root;
    root.setLayout(new GridLayoutManager(2, 2, new Insets(0, 0, 0, 0), -1, -1, false, false));
    final JPanel content;
    content = new JPanel();
    content.setLayout(new GridLayoutManager(5, 2, new Insets(0, 0, 0, 0), -1, -1, false, false));
    root.add(content, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH,
        GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW,
        GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW,
        null, null, null));
    final JLabel urlTitle;
    urlTitle = new JLabel();
    urlLabel = urlTitle;
    urlTitle.setText("URL");
    urlTitle.setDisplayedMnemonic('U');
    SupportCode.setDisplayedMnemonicIndex(urlTitle, 0);
    content.add(urlTitle, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE,
        GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED,
        null, null, null));
    final JPanel accountPanel;
    accountPanel = new JPanel();
    accountPanel.setLayout(new GridLayoutManager(2, 3, new Insets(2, 8, 8, 8), -1, -1, false, false));
    content.add(accountPanel, new GridConstraints(1, 0, 1, 2, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH,
        GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW,
        GridConstraints.SIZEPOLICY_FIXED,
        null, null, null));
    accountPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
        "Account Information",
        TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
    final JCheckBox credentialsBox;
    credentialsBox = new JCheckBox();
    anonymousAccessBox = credentialsBox;
    credentialsBox.setActionCommand("CheckBox");
    credentialsBox.setLabel("Use the following credentials to authenticate in Bugzilla");
    credentialsBox.setText("Use the following credentials to authenticate in Bugzilla");
    credentialsBox.setMnemonic('C');
    // The mnemonic index must point into the text: 18 is the "c" of "credentials". Changing the
    // wording needs a new index, and the same holds for the other labels.
    SupportCode.setDisplayedMnemonicIndex(credentialsBox, 18);
    accountPanel.add(credentialsBox, new GridConstraints(0, 0, 1, 3, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE,
        GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED,
        null, null, null));
    final Spacer indentSpacer;
    indentSpacer = new Spacer();
    // A fixed 20-pixel column indents the credentials under the checkbox text.
    accountPanel.add(indentSpacer, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL,
        GridConstraints.SIZEPOLICY_FIXED,
        GridConstraints.SIZEPOLICY_CAN_SHRINK,
        new Dimension(20, -1), new Dimension(20, -1), new Dimension(20, -1)));
    final Spacer accountSpacer;
    accountSpacer = new Spacer();
    accountPanel.add(accountSpacer, new GridConstraints(1, 2, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL,
        GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW,
        GridConstraints.SIZEPOLICY_CAN_SHRINK, null, null, null));
    final JPanel credentialsPanel;
    credentialsPanel = new JPanel();
    // The last argument makes the two credential rows the same height.
    credentialsPanel.setLayout(new GridLayoutManager(2, 2, new Insets(0, 0, 0, 0), -1, -1, false, true));
    accountPanel.add(credentialsPanel, new GridConstraints(1, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH,
        GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW,
        GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW,
        null, null, null));
    final JLabel accountTitle;
    accountTitle = new JLabel();
    accountLabel = accountTitle;
    accountTitle.setText("Account name (email)");
    accountTitle.setDisplayedMnemonic('E');
    SupportCode.setDisplayedMnemonicIndex(accountTitle, 14);
    credentialsPanel.add(accountTitle, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE,
        GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED,
        null, null, null));
    final JLabel passwordTitle;
    passwordTitle = new JLabel();
    passwordLabel = passwordTitle;
    passwordTitle.setText("Password");
    passwordTitle.setDisplayedMnemonic('W');
    SupportCode.setDisplayedMnemonicIndex(passwordTitle, 4);
    credentialsPanel.add(passwordTitle, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE,
        GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED,
        null, null, null));
    final JPasswordField passwordInput;
    passwordInput = new JPasswordField();
    passwordField = passwordInput;
    credentialsPanel.add(passwordInput, new GridConstraints(1, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_BOTH,
        GridConstraints.SIZEPOLICY_CAN_GROW,
        GridConstraints.SIZEPOLICY_FIXED,
        new Dimension(200, -1), null, null));
    final JTextField usernameInput;
    usernameInput = new JTextField();
    usernameField = usernameInput;
    credentialsPanel.add(usernameInput, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_BOTH,
        GridConstraints.SIZEPOLICY_CAN_GROW,
        GridConstraints.SIZEPOLICY_FIXED,
        new Dimension(200, -1), null, null));
    final JPanel bugsPanel;
    bugsPanel = new JPanel();
    bugsPanel.setLayout(new GridLayoutManager(2, 3, new Insets(2, 8, 8, 8), -1, -1, false, false));
    content.add(bugsPanel, new GridConstraints(2, 0, 1, 2, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH,
        GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW,
        GridConstraints.SIZEPOLICY_FIXED,
        null, null, null));
    bugsPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
        "Relevant Bugs",
        TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
    final JRadioButton allProductsButton;
    allProductsButton = new JRadioButton();
    allProductsRadio = allProductsButton;
    allProductsButton.setText("Download bugs for all products");
    allProductsButton.setMnemonic('A');
    SupportCode.setDisplayedMnemonicIndex(allProductsButton, 18);
    bugsPanel.add(allProductsButton, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE,
        GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED,
        null, null, null));
    final JRadioButton limitButton;
    limitButton = new JRadioButton();
    limitByProductRadio = limitButton;
    limitButton.setText("Download only bugs for the following products");
    limitButton.setMnemonic('P');
    SupportCode.setDisplayedMnemonicIndex(limitButton, 37);
    bugsPanel.add(limitButton, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE,
        GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED,
        null, null, null));
    final KeywordsField productsField;
    productsField = new KeywordsField();
    productList = productsField;
    productsField.setButtonText("Select from list...");
    // initProductList and updateProductList cast getField() to JTextField, so this class must stay
    // a JTextField.
    productsField.setFieldClass("javax.swing.JTextField");
    bugsPanel.add(productsField, new GridConstraints(1, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_BOTH,
        GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW,
        GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW,
        new Dimension(300, -1), null, null));
    final Spacer bugsSpacer;
    bugsSpacer = new Spacer();
    bugsPanel.add(bugsSpacer, new GridConstraints(0, 2, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL,
        GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK,
        null, null, null));
    final JPanel testPanel;
    testPanel = new JPanel();
    testPanel.setLayout(new GridLayoutManager(4, 3, new Insets(0, 0, 0, 0), -1, -1, false, false));
    // Row 4 sits below the advanced panel (row 3), even though it is added first.
    content.add(testPanel, new GridConstraints(4, 0, 1, 2, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH,
        GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW,
        GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW,
        null, null, null));
    final Spacer testSpacer;
    testSpacer = new Spacer();
    testPanel.add(testSpacer, new GridConstraints(3, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL,
        GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK,
        null, null, null));
    final JLabel resultLabel;
    resultLabel = new JLabel();
    testResultLabel = resultLabel;
    resultLabel.setText("Test result");
    resultLabel.setVisible(true);
    testPanel.add(resultLabel, new GridConstraints(2, 0, 1, 2, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_BOTH,
        GridConstraints.SIZEPOLICY_FIXED,
        GridConstraints.SIZEPOLICY_FIXED,
        null, null, null));
    final Spacer resultSpacer;
    resultSpacer = new Spacer();
    testPanel.add(resultSpacer, new GridConstraints(1, 2, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_VERTICAL,
        GridConstraints.SIZEPOLICY_CAN_SHRINK,
        GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, null, null, null));
    final JScrollPane resultPane;
    resultPane = new JScrollPane();
    resultScrollPane = resultPane;
    resultPane.setRequestFocusEnabled(false);
    resultPane.setAutoscrolls(true);
    resultPane.setVisible(true);
    resultPane.setEnabled(false);
    resultPane.setFocusable(false);
    testPanel.add(resultPane, new GridConstraints(1, 0, 1, 2, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH,
        GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW,
        GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW,
        null, null, null));
    final ProductList resultList;
    resultList = new ProductList();
    testResultList = resultList;
    resultList.setFocusable(false);
    resultList.setVisible(true);
    resultList.setEnabled(true);
    resultList.setAutoscrolls(false);
    resultList.setRequestFocusEnabled(false);
    resultPane.setViewportView(resultList);

    final ActionButton testConnectionButton;
    testConnectionButton = new ActionButton();
    testButton = testConnectionButton;
    testConnectionButton.setText("Test Connection");
    testConnectionButton.setMnemonic('T');
    SupportCode.setDisplayedMnemonicIndex(testConnectionButton, 0);
    testPanel.add(testConnectionButton, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_NONE,
        GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW,
        GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW,
        null, null, null));
    final JPanel advancedPanel;
    advancedPanel = new JPanel();
    advancedPanel.setLayout(new GridLayoutManager(4, 1, new Insets(2, 8, 8, 8), -1, -1, false, false));
    content.add(advancedPanel, new GridConstraints(3, 0, 1, 2, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH,
        GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW,
        GridConstraints.SIZEPOLICY_FIXED,
        null, null, null));
    advancedPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
        "Advanced Options",
        TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
    final JPanel charsetPanel;
    charsetPanel = new JPanel();
    charsetPanel.setLayout(new GridLayoutManager(1, 3, new Insets(0, 0, 0, 0), -1, -1, false, false));
    advancedPanel.add(charsetPanel, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH,
        GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW,
        GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW,
        null, null, null));
    final JCheckBox charsetBox;
    charsetBox = new JCheckBox();
    charsetCheckBox = charsetBox;
    charsetBox.setText("Use the selected charset when interacting with Bugzilla over HTTP:");
    charsetBox.setMnemonic('H');
    SupportCode.setDisplayedMnemonicIndex(charsetBox, 18);
    charsetPanel.add(charsetBox, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL,
        GridConstraints.SIZEPOLICY_FIXED,
        GridConstraints.SIZEPOLICY_FIXED,
        null, null, null));
    final JComboBox charsetCombo;
    charsetCombo = new JComboBox();
    charsetComboBox = charsetCombo;
    charsetCombo.setMaximumRowCount(20);
    charsetPanel.add(charsetCombo, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE,
        GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED,
        new Dimension(100, -1), null, null));
    final Spacer charsetSpacer;
    charsetSpacer = new Spacer();
    charsetPanel.add(charsetSpacer, new GridConstraints(0, 2, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL,
        GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW,
        GridConstraints.SIZEPOLICY_CAN_SHRINK, null, null, null));
    final JPanel emailPanel;
    emailPanel = new JPanel();
    emailPanel.setLayout(new GridLayoutManager(1, 3, new Insets(0, 0, 0, 0), -1, -1, false, false));
    advancedPanel.add(emailPanel, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH,
        GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW,
        GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW,
        null, null, null));
    final JCheckBox emailBox;
    emailBox = new JCheckBox();
    emailSuffixCheckBox = emailBox;
    emailBox.setText("Bugzilla is configured to use the following e-mail suffix:");
    emailBox.setMnemonic('X');
    // Index 56 is the "x" of "suffix".
    SupportCode.setDisplayedMnemonicIndex(emailBox, 56);
    emailPanel.add(emailBox, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE,
        GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW,
        GridConstraints.SIZEPOLICY_FIXED,
        null, null, null));
    final JTextField emailField;
    emailField = new JTextField();
    emailSuffixField = emailField;
    emailField.setColumns(15);
    emailPanel.add(emailField, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL,
        GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW,
        GridConstraints.SIZEPOLICY_FIXED,
        null, null, null));
    final Spacer emailSpacer;
    emailSpacer = new Spacer();
    emailPanel.add(emailSpacer, new GridConstraints(0, 2, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL,
        GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW,
        GridConstraints.SIZEPOLICY_CAN_SHRINK, null, null, null));
    final JPanel proxyPanel;
    proxyPanel = new JPanel();
    proxyPanel.setLayout(new GridLayoutManager(1, 1, new Insets(0, 0, 0, 0), -1, -1, false, false));
    advancedPanel.add(proxyPanel, new GridConstraints(2, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH,
        GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW,
        GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW,
        null, null, null));
    final JCheckBox proxyBox;
    proxyBox = new JCheckBox();
    ignoreProxyCheckBox = proxyBox;
    proxyBox.setText("Local Bugzilla server (ignore default proxy settings)");
    proxyBox.setMnemonic('L');
    SupportCode.setDisplayedMnemonicIndex(proxyBox, 0);
    proxyBox.setSelected(false);
    proxyPanel.add(proxyBox, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE,
        GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW,
        GridConstraints.SIZEPOLICY_FIXED,
        null, null, null));
    final JPanel timezonePanel;
    timezonePanel = new JPanel();
    timezonePanel.setLayout(new GridLayoutManager(1, 3, new Insets(0, 0, 0, 0), -1, -1, false, false));
    advancedPanel.add(timezonePanel, new GridConstraints(3, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH,
        GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW,
        GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW,
        null, null, null));
    final JLabel timezoneLabel;
    timezoneLabel = new JLabel();
    timezoneLabel.setText("Server timezone (used when Bugzilla reports time without timezone):");
    timezonePanel.add(timezoneLabel, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL,
        GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED,
        null, null, null));
    final SelectField timezoneSelect;
    timezoneSelect = new SelectField();
    timezoneField = timezoneSelect;
    timezoneSelect.setVisibleItems(30);
    timezonePanel.add(timezoneSelect, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE,
        GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED,
        new Dimension(100, -1), null, null));
    final Spacer timezoneSpacer;
    timezoneSpacer = new Spacer();
    timezonePanel.add(timezoneSpacer, new GridConstraints(0, 2, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL,
        GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW,
        GridConstraints.SIZEPOLICY_CAN_SHRINK, null, null, null));
    final JPanel urlPanel;
    urlPanel = new JPanel();
    urlContainerPanel = urlPanel;
    // Must stay BorderLayout: replaceUrlFieldWithCombo asserts it and swaps the CENTER component.
    urlPanel.setLayout(new BorderLayout(0, 0));
    content.add(urlPanel, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL,
        GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED,
        null, null, null));
    final JTextField urlInput;
    urlInput = new JTextField();
    urlField = urlInput;
    // urlField has to be a direct child of urlPanel for the combo replacement to work.
    urlPanel.add(urlInput, BorderLayout.CENTER);
  }

  public JComponent getPanel() {
    return rootPanel;
  }
}

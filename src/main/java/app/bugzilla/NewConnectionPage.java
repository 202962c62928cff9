/*
 * Runs the wizard page that sets up a new Bugzilla connection. Editing the URL clears products
 * loaded for another URL and rechecks it. loadProducts starts a background session, logging in
 * first if asked, and its ListLoader reports through productsLoaded, which accepts only the newest
 * loader. The fields session, loadedUrl, loading, fieldCache, currentLoader and loadMonitor carry
 * this state between calls. Create disables the form and passes the configuration to
 * ConnectionSetup, and refreshAdvancedState re-enables the parts the check boxes allow.
 */
package app.bugzilla;

import javax.swing.Timer;
import java.util.List;
import java.awt.*;
import java.net.MalformedURLException;
import java.nio.charset.Charset;
import java.util.*;

import javax.swing.*;
import javax.swing.text.JTextComponent;

import org.almworks.util.*;
import org.almworks.util.detach.*;

/**
 * The wizard's welcome page: a connection to any Bugzilla by its URL. The products load from the
 * server when typing pauses, when the URL field loses focus, on Reload and when the login changes;
 * Create checks the server (and the login) and adds the connection.
 */
public class NewConnectionPage implements WizardPage {
  private final DetachComposite detachments = new DetachComposite();
  final WizardContext context;
  final ConnectionBindings bindings;
  final JPanel panel = new JPanel();
  private final JPanel view = new JPanel(new BorderLayout(0, 8));
  final JTextField urlField = new JTextField(32);
  JComboBox<Object> urlCombo;
  /**
   * Starts as the plain field and becomes the combo's editor when presets exist, so every read of
   * the URL goes through this one component.
   */
  private JTextComponent urlInput = urlField;
  final JButton httpAuthButton = new JButton("Check Login");
  final JCheckBox accountCheckBox = new JCheckBox("Log in as:");
  final JTextField usernameField = new JTextField(16);
  final JPasswordField passwordField = new JPasswordField(12);
  final JCheckBox limitByProductCheckBox = new JCheckBox("Download only bugs of the selected products");
  final ProductList productList = new ProductList();
  final SelectionModel productModel = productList.getSelectionModel();
  private final JLabel limitLabel = new JLabel();
  final JButton reloadButton = new JButton("Reload");
  /**
   * Fires 700 ms after it is started; listen makes it non-repeating and has it run the product
   * load.
   */
  final Timer reloadTimer = new Timer(700, null);
  final ValueModel advancedOption = ValueModel.create(Boolean.FALSE, true);
  private final JButton advancedToggle = new JButton("Advanced Options...");
  final JPanel optionsPanel = new JPanel();
  final JCheckBox charsetCheckBox = new JCheckBox("Charset:");
  final JComboBox<String> charsetComboBox = new JComboBox<>();
  final SelectField timezoneComboBox = new SelectField(22);
  final JCheckBox emailSuffixCheckBox = new JCheckBox("E-mail suffix:");
  final JTextField emailSuffixField = new JTextField(14);
  final JCheckBox ignoreProxyCheckBox = new JCheckBox("Local server (ignore the HTTP proxy)");
  final JLabel statusLabel = new JLabel();
  final ValueModel connectEnabled = ValueModel.create(Boolean.TRUE, true);
  private final ConnectionPanelUpdater createAction = new ConnectionPanelUpdater(this, "Create");
  final JButton connectButton = new JButton(createAction);
  /** The product names last loaded for the URL. */
  final List<String> fieldCache = Collections15.arrayList();
  /**
   * True from the start of a load until the current loader reports back.
   */
  boolean loading;
  /**
   * While set, loadProducts returns without doing anything.
   */
  boolean suppressLoad;
  /**
   * Decides whether Create is enabled; checkEligibility sets it and reset makes it true again.
   */
  private boolean eligible = true;
  /**
   * The URL of the last load started, compared with the typed text to tell whether the shown
   * products still match it.
   */
  private String loadedUrl;
  private OwnerFieldListener ownerListener;
  /**
   * The only loader whose result productsLoaded accepts.
   */
  private ListLoader currentLoader;
  private MessagePoster loadMonitor;
  private BugzillaClient session;

  public NewConnectionPage(WizardContext context, ConnectionBindings bindings) {
    this.context = context;
    this.bindings = bindings;
    // UTF-8 goes first, and the loop skips it so it is not listed twice.
    charsetComboBox.addItem("UTF-8");
    for (String name : Charset.availableCharsets().keySet())
      if (!"UTF-8".equals(name))
        charsetComboBox.addItem(name);
    List<TimeZone> zones = Collections15.arrayList();
    for (String id : TimeZone.getAvailableIDs())
      zones.add(TimeZone.getTimeZone(id));
    timezoneComboBox.getSelectionModel().setItems(zones);
    timezoneComboBox.setRenderer(Renderers.of(z -> z instanceof TimeZone ? ((TimeZone) z).getID() : String.valueOf(z)));
    List<?> presets = PresetUrls.getAll();
    // A combo is used only when presets exist; it is editable so any URL can still be typed.
    if (!presets.isEmpty()) {
      urlCombo = new JComboBox<>(presets.toArray());
      urlCombo.setEditable(true);
      urlInput = (JTextComponent) urlCombo.getEditor().getEditorComponent();
    }
    // buildUi must follow the choice of URL input above; listen needs the built components, and
    // reset comes last to fill the form.
    buildUi();
    listen();
    reset();
  }

  private void listen() {
    // One listener instance serves both the document and the combo's selection listener below.
    DocumentListener authEnabler = new DocumentChangeListener(this);
    urlInput.getDocument().addDocumentListener(authEnabler);
    urlInput.getDocument().addDocumentListener(new DocumentChangeHandler(this));
    urlInput.getDocument().addDocumentListener(ownerListener = new OwnerFieldListener(this, urlInput));
    if (hasUrlCombo())
      urlCombo.addActionListener(new ActionDocumentUpdater(this, authEnabler));
    urlInput.addFocusListener(new FocusLossHandler(this));
    ActionHandler load = new ActionHandler(this);
    reloadButton.addActionListener(load);
    reloadTimer.setRepeats(false);
    reloadTimer.addActionListener(load);
    // Registered with detachments, so dispose reaches the timer as well.
    detachments.add(new TimerDetach(this, load));
    httpAuthButton.addActionListener(new SearchActionListener(this));
    advancedToggle.addActionListener(new ToggleActionListener(this));
    advancedOption.addListener(detachments.lifespan(), new VisibilityListener(this));
    // Products visible to a user may differ from the anonymous ones.
    final Refreshable2 reload = new RefreshListener(this);
    // Changing the login box enables or disables the account fields and reloads the products,
    // since a user may see other products.
    accountCheckBox.addActionListener(e -> {
      refreshAdvancedState();
      reload.refresh();
    });
    passwordField.addActionListener(e -> reload.refresh());
    // These boxes only change which parts of the form are enabled.
    for (JCheckBox box : new JCheckBox[] {charsetCheckBox, emailSuffixCheckBox, limitByProductCheckBox})
      box.addActionListener(e -> refreshAdvancedState());
    productModel.addSelectionListener(detachments.lifespan(), new ChangeHandler() {
      public void onChange() {
        updateLimitLabel();
      }
    });
    createAction.update();
    // Bound for the whole focused window, so the Create shortcut works from any field.
    view.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put((KeyStroke) createAction.getValue(PresentationKey.SHORTCUT), "create");
    view.getActionMap().put("create", createAction);
    FormUtils.forEachComponent(view, JComponent.class, new OpaqueSetter(this));
  }

  private void buildUi() {
    HeaderLabel title = new HeaderLabel();
    title.setText("Connect to a Bugzilla Server");
    FormUtils.adjustFont(title, 1.35f, Font.BOLD, true);
    panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
    panel.add(line(new JLabel("Bugzilla URL:"), hasUrlCombo() ? urlCombo : urlField, httpAuthButton));
    panel.add(line(accountCheckBox, usernameField, new JLabel("Password:"), passwordField));
    panel.add(line(limitByProductCheckBox, reloadButton));
    JScrollPane products = new JScrollPane(productList);
    products.setPreferredSize(new Dimension(360, 110));
    panel.add(line(products, limitLabel));
    panel.add(line(advancedToggle));
    optionsPanel.setLayout(new BoxLayout(optionsPanel, BoxLayout.Y_AXIS));
    optionsPanel.setAlignmentX(0f);
    optionsPanel.add(line(charsetCheckBox, charsetComboBox));
    optionsPanel.add(line(new JLabel("Server time zone:"), timezoneComboBox));
    optionsPanel.add(line(emailSuffixCheckBox, emailSuffixField));
    optionsPanel.add(line(ignoreProxyCheckBox));
    panel.add(optionsPanel);
    JButton reset = new JButton("Reset");
    reset.addActionListener(e -> reset());
    JPanel bottom = new JPanel(new BorderLayout());
    bottom.add(line(statusLabel), BorderLayout.NORTH);
    bottom.add(line(connectButton, reset), BorderLayout.SOUTH);
    view.add(title, BorderLayout.NORTH);
    view.add(panel, BorderLayout.CENTER);
    view.add(bottom, BorderLayout.SOUTH);
  }

  private static JPanel line(Component... components) {
    JPanel line = new JPanel(new FlowLayout(FlowLayout.LEFT, 6, 2));
    for (Component c : components)
      line.add(c);
    line.setAlignmentX(0f);
    // The row may grow in width but never taller than it needs, so the vertical BoxLayout does not
    // stretch rows.
    line.setMaximumSize(new Dimension(Integer.MAX_VALUE, line.getPreferredSize().height));
    return line;
  }

  boolean hasUrlCombo() {
    return urlCombo != null;
  }

  String currentUrl() {
    return urlInput.getText().trim();
  }

  /**
   * A URL counts as valid when normalizeUrl accepts the trimmed text without throwing.
   */
  boolean isUrlValid() {
    try {
      BugzillaClient.normalizeUrl(currentUrl());
      return true;
    } catch (MalformedURLException e) {
      return false;
    }
  }

  /** The URL text changed: the products shown belong to another URL now. */
  void onOwnerTextChanged(String value) {
    // Products are cleared only when some are cached and the text no longer equals the loaded URL,
    // e.g. adding a character to a loaded URL empties the list.
    if (!value.trim().equals(loadedUrl) && !fieldCache.isEmpty()) {
      fieldCache.clear();
      productModel.reset();
      updateLimitLabel();
    }
    // An empty field shows no error; any other text that fails validation shows "Not a valid URL".
    showStatus(value.trim().length() == 0 || isUrlValid() ? "" : "Not a valid URL", true);
    createAction.update();
  }

  void showStatus(String text, boolean error) {
    statusLabel.setText(text.length() == 0 ? " " : text);
    // A non-error status takes the default label colour from a new JLabel.
    statusLabel.setForeground(error ? Color.RED.darker() : new JLabel().getForeground());
  }

  private BugzillaClient newSession(String url) {
    try {
      return new BugzillaClient(url, ServiceLocator.get(ClientFactory.class), ServiceLocator.get(ClientSettings.class),
        charsetCheckBox.isSelected() ? (String) charsetComboBox.getSelectedItem() : null, ignoreProxyCheckBox.isSelected());
    } catch (MalformedURLException e) {
      // A malformed URL gives null instead of a session.
      return null;
    }
  }

  /** Loads the server's products; unless forced, only when they are not loaded (or loading) for this URL yet. */
  void loadProducts(boolean force) {
    String url = currentUrl();
    // Returns for suppressLoad or an invalid URL; without force it also returns when this URL is
    // already loading or has products, so Reload (force) is the only way to reload the same URL.
    if (suppressLoad || !isUrlValid() || !force && url.equals(loadedUrl) && (loading || !fieldCache.isEmpty()))
      return;
    // The previous load's monitor is cancelled, and its session is passed to a ReconnectTask on
    // its own thread.
    if (loadMonitor != null)
      loadMonitor.cancel();
    if (session != null)
      new Thread(new ReconnectTask(this, session)).start();
    final BugzillaClient s = session = newSession(url);
    loadedUrl = url;
    loading = true;
    // The monitor posts its status on the event thread, so the worker thread below never touches
    // the label directly.
    loadMonitor = new MessagePoster(text -> showStatus(text, false));
    s.setProgressMonitor(Lifespan.FOREVER, loadMonitor);
    loadMonitor.setActivity("Loading products from " + url + " ...");
    boolean login = accountCheckBox.isSelected();
    // Credentials are read from the form here, on the calling thread, before the worker starts.
    final Credentials user = login ? new ConnectionSettings(bindings.createConfiguration(this)) : null;
    final ListLoader loader = currentLoader = new ListLoader(this, loadMonitor, s, ownerListener, login, force);
    // Logging in and loading run off the event thread; a failed login is only logged, and the load
    // continues anonymously.
    new Thread(() -> {
      try {
        if (user != null)
          s.login(user.getUser(), user.getPassword(), null);
      } catch (ConnectorException e) {
        // the products an anonymous user sees; Create reports the login
        Log.debug(e);
      }
      loader.run();
    }, "product list").start();
  }

  void productsLoaded(ListLoader loader, List list, String errorText) {
    // Results from a superseded loader are dropped, and loading stays true for the newer load.
    if (loader != currentLoader)
      return;
    loading = false;
    // A null list is a failed load: the error is shown when there is text for it, and the old
    // products stay cleared.
    if (list == null) {
      if (errorText != null)
        showStatus(errorText, true);
      return;
    }
    fieldCache.clear();
    fieldCache.addAll(list);
    productModel.setItems(list);
    updateLimitLabel();
    // E.g. 3 products loaded with a logged-in user gives "3 products visible to" followed by that
    // user, with the plural from TextUtil.
    showStatus(TextUtil.plural(list.size() + " product", list.size()) + (loader.login && session.getUser() != null ? " visible to " + session.getUser() : ""), false);
    new RefreshAction(this, loader.session).refresh();
  }

  /** The edition allows a new connection only as ConnectionTask's single-connection rule says. */
  void checkEligibility(BugzillaSession checked) {
    // A check for a session other than the current one is ignored.
    if (checked != session)
      return;
    // Not eligible only when the connection limits are online, have an option for this URL and
    // some limit is enabled.
    eligible = !(ConnectionLimits.isOnline() && ConnectionLimits.hasOption(currentUrl()) && ConnectionLimits.anyEnabled());
    if (!eligible)
      showStatus(ServiceLocator.get(ProductInfo.class).getName() + " is limited to only one connection", true);
    refreshAdvancedState();
  }

  /** Checks the login (or anonymous access) at the URL and shows the result. */
  void authenticate(String url) {
    BugzillaClient s = newSession(url);
    ConnectionSettings user = new ConnectionSettings(bindings.createConfiguration(this));
    showStatus("Checking login at " + url + " ...", false);
    // The check runs on its own thread and is labelled "Anonymous access" when no user name is
    // given.
    new Thread(new AuthCheckTask(this, s, user, passwordField, user.isAnonymous() ? "Anonymous access" : user.getUser()),
      "login check").start();
  }

  void createConnection() {
    // The form and Create stay disabled until one of the two callbacks reports the attempt's end.
    setFormEnabled(false);
    connectEnabled.setValue(Boolean.FALSE);
    showStatus("Checking " + currentUrl() + " ...", false);
    ConnectionSetup.createConnection(context, bindings.createConfiguration(this), new CloseRunnable(this),
      new ConnectionFailureHandler(this));
  }

  /** After an attempt, or when a box is ticked: the form's parts enabled as the boxes say. */
  void refreshAdvancedState() {
    setFormEnabled(true);
    // Create follows eligibility, so re-enabling the form never enables Create for an ineligible
    // connection.
    connectEnabled.setValue(eligible);
  }

  private void setFormEnabled(final boolean on) {
    // Every JComponent under the panel is switched together, including the check boxes.
    FormUtils.forEachComponent(panel, JComponent.class, c -> {
      c.setEnabled(on);
      return true;
    });
    // When enabling, the dependent parts then follow their boxes, and Check Login needs a valid
    // URL.
    if (on) {
      httpAuthButton.setEnabled(isUrlValid());
      usernameField.setEnabled(accountCheckBox.isSelected());
      passwordField.setEnabled(accountCheckBox.isSelected());
      charsetComboBox.setEnabled(charsetCheckBox.isSelected());
      emailSuffixField.setEnabled(emailSuffixCheckBox.isSelected());
      productList.setEnabled(limitByProductCheckBox.isSelected());
    }
  }

  void updateLimitLabel() {
    // Shows the count as, e.g., "2 of 5 selected".
    limitLabel.setText(productModel.getSelected().size() + " of " + productModel.getSize() + " selected");
  }

  void updateAdvancedToggle() {
    advancedToggle.setText(Boolean.TRUE.equals(advancedOption.getValue()) ? "Hide Advanced Options" : "Advanced Options...");
  }

  public String getTitle() {
    return "&Bugzilla<br>Server";
  }

  public Component getDescription() {
    return ConnectionSetup.createDescription(Strings.message("Connect to your Bugzilla server by its address."));
  }

  public JComponent getComponent() {
    return view;
  }

  public void focusDefault() {
    // Deferred to the event queue, so focus is set after the page is shown.
    SwingUtilities.invokeLater(new FocusRunnable(this));
  }

  public void reset() {
    new FormResetRunnable(this).run();
    eligible = true;
    // Clearing the loaded URL lets the next load run even for the same URL.
    loadedUrl = null;
    refreshAdvancedState();
  }

  public void dispose() {
    // Detaching stops the registered listeners and the timer before the pending load is cancelled.
    detachments.detach();
    if (loadMonitor != null)
      loadMonitor.cancel();
    if (session != null)
      new Thread(new ReconnectTask(this, session)).start();
  }
}

/*
 * Runs a Bugzilla connection check on its own thread as a fixed sequence: connect, verify the
 * account, enforce the single-connection limit, load products and check eligibility. Each step
 * goes through runInBackground, which checks for cancellation, posts a progress line and then an
 * OK or FAILED step result to the UI task queue. The outcome is published in the status model as
 * SUCCESS, CANCELLED, or FAILED with errorMessage set. Cancellation is cooperative: cancel only
 * raises a flag, and that flag is read before and after each step.
 */
package app.bugzilla;

import java.util.List;

import org.almworks.util.ExceptionUtil;

class ConnectionTask implements Runnable {
  final LifespanSource lifespan = LifespanSource.create();

  private final ConnectionConfig config;
  private final Thread thread;
  final ValueModel status = ValueModel.create(ConnectionState.NOT_STARTED, true);
  final ValueModel cancelRequested = ValueModel.create(Boolean.FALSE, true);
  String errorMessage = "";

  int runningEntryIndex = -1;
  ItemCollection entries;
  BugzillaSession session;
  ConnectionSettings settings;
  final ConnectionContext context;
  IssueDefaults issueDefaults;
  ReportSettings reportSettings;
  /**
   * Set only when the single-connection check passes with a limit option in force for this URL;
   * checkEligibility does nothing unless it is set.
   */
  private boolean connected;

  public ConnectionTask(ConnectionConfig config, ConnectionContext context) {
    this.config = config;
    this.context = context;
    // The shared counter is incremented before use, so each new task's thread gets a new name
    // suffix.
    thread = ThreadUtil.newThread("test#" + ++ConnectionLimits.instanceCount, this);
    // Without a context, the defaults are used instead of looking up the keys.
    issueDefaults = context == null ? IssueDefaults.DEFAULT : context.get(IssueDefaults.KEY);
    reportSettings = context == null ? ReportSettings.DEFAULT : context.get(ReportSettings.KEY);
  }

  public void run() {
    try {
      settings = new ConnectionSettings(config);
      // A missing stored id marks a connection that has not been saved yet, which selects the
      // stricter rule in enforceSingleConnection.
      boolean firstTime = config.getSetting("id", (String)null) == null;
      try {
        connect();
        checkAccount();
        enforceSingleConnection(firstTime);
        loadProducts();
        checkEligibility();
        // Reached only if every step returned without throwing.
        status.setValue(ConnectionState.SUCCESS);
      } catch(CancelledException e) {
        status.setValue(ConnectionState.CANCELLED);
      } catch(ConnectionCheckException e) {
        errorMessage = e.getMessage();
        status.setValue(ConnectionState.FAILED);
      }
    } finally {
      // If any other exception escapes, a status still RUNNING becomes FAILED and a CANCELLING one
      // becomes CANCELLED, so the status does not stay in an in-progress state after run returns.
      status.replace(ConnectionState.RUNNING, ConnectionState.FAILED);
      status.replace(ConnectionState.CANCELLING, ConnectionState.CANCELLED);
    }
  }

  public void cancel() {
    // Ignored once the status is finished, so a late cancel cannot flag a completed check.
    if (!((ConnectionState)status.getValue()).isFinished())
      cancelRequested.setValue(Boolean.TRUE);
  }

  public void start() {
    thread.start();
  }

  final void checkCancelled() throws CancelledException {
    // Identity comparison: only the exact Boolean.TRUE instance that cancel stores counts as a
    // request.
    if (cancelRequested.getValue() == Boolean.TRUE)
      throw new CancelledException();
  }

  private void verifyProducts(ProductListing listing) {
    // Checked only when the settings limit products. Each configured product missing from the
    // server list posts an error message, but this does not fail the check.
    if (!settings.isProductLimited())
      return;
    final List<String> productsOnServer = listing.getValues(FieldId.PRODUCT);
    String[] productNames = settings.getProducts();
    for (int i = 0; i < productNames.length; i++) {
      String productName = productNames[i];
      if (!productsOnServer.contains(productName))
        showMessage(Texts.message("Product " + productName + " is unknown"), MessageType.ERROR);
    }
  }

  private void checkAccount() throws CancelledException, ConnectionCheckException {
    if (!settings.isAnonymous()) {
      runInBackground(Texts.progress("Checking account name and password"), new VoidAction(this));
    }
  }

  private void connect() throws CancelledException, ConnectionCheckException {
    session = (BugzillaSession)runInBackground(Texts.progress("Connecting to Bugzilla"),
      new BugUrlAction(this));
  }

  private void loadProducts() throws CancelledException, ConnectionCheckException {
    runInBackground(Texts.progress("Loading and checking products"), new ResultAction(this));
  }

  private void enforceSingleConnection(boolean firstTime) throws ConnectionCheckException {
    // With no online limit, or no option for this URL, the check is skipped and connected stays
    // false.
    if (!ConnectionLimits.isOnline())
      return;

    String url = getUrl();

    if (!ConnectionLimits.hasOption(url)) {
      return;
    }
    String option = ((ProductInfo)ServiceLocator.getService(ProductInfo.class)).getName();
    // For a new connection, any already enabled connection hits the limit. For an existing one, it
    // fails only when more than one is enabled.
    if (firstTime ? ConnectionLimits.anyEnabled() : ConnectionLimits.hasMultipleEnabled())
    {
      throw new ConnectionCheckException(option + " is limited to only one connection");
    }
    connected = true;
  }

  private void checkEligibility() throws CancelledException, ConnectionCheckException {
    if (!connected)
      return;

    runInBackground(Texts.progress("Checking server and product eligibility"), new BugCountCheckAction(this));
  }

  private void submitTask(String text, MessageType type, SubmitState state, boolean collapsing) {
    // Progress lines and messages are posted to the UI task queue rather than shown from this
    // worker thread.
    TaskQueue.UI.post(new AddQueryItemTask(this, text, type, collapsing, state));
  }

  private ProductListing loadProductList(BugzillaSession session)
    throws ConnectionCheckException
  {
    try {
      return session.getProductListing();
    } catch(ConnectorException e) {
      throw new ConnectionCheckException(e.getDescription());
    }
  }

  /**
   * fetch returns the product listing as a ServerConfig, and applyResult casts it back, so any
   * config passed to applyResult must be a ProductListing.
   */
  final ServerConfig fetch(BugzillaSession session) throws ConnectionCheckException {
    return loadProductList(session);
  }

  final void applyResult(ServerConfig config) {
    verifyProducts((ProductListing) config);
  }

  final String getUrl() throws ConnectionCheckException {
    try {
      return settings.getBaseUrl();
    } catch(UrlException e) {
      throw new ConnectionCheckException(Texts.message("No URL specified"));
    }
  }

  private void showProgress(String text, MessageType type, SubmitState state) {
    submitTask(text, type, state, false);
  }

  private void markStepDone() {
    // Null text with collapsing set reports only the step result: OK here, FAILED in
    // markStepFailed.
    submitTask(null, null, StepResult.OK, true);
  }

  private void markStepFailed() {
    submitTask(null, null, StepResult.FAILED, true);
  }

  private void showMessage(String text, MessageType type) {
    submitTask(text, type, null, false);
  }

  private Object runInBackground(String text,
    BackgroundTask2 task) throws CancelledException, ConnectionCheckException
  {
    // Cancellation is checked before the progress line is posted and again after the task returns.
    // A cancel during a long task therefore discards its result.
    checkCancelled();
    showProgress(text, MessageType.PROGRESS, StepResult.RUNNING);
    boolean completed = false;
    try {
      final Object o = task.getValue();
      checkCancelled();
      markStepDone();
      completed = true;
      return o;
    } catch (Exception e) {
      // ConnectionCheckException is thrown as is; every other exception goes through
      // ExceptionUtil.rethrow.
      if (e instanceof ConnectionCheckException)
        throw (ConnectionCheckException)e;
      else
        throw ExceptionUtil.rethrow(e);
    } finally {
      // completed is still false after any throw, including a cancel found after the task, so the
      // step is then marked failed.
      if (!completed)
        markStepFailed();
    }
  }
}

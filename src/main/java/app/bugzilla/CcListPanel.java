/*
 * Binds the three buttons of a CC list editor: add a chosen user, add the current user, and remove
 * the selected entries. The constructor turns the buttons into icon-only controls with tooltips.
 * bindView, given a lifespan, wires each button to its action and registers every listener on that
 * lifespan so they all detach together. The remove button follows the list selection, and add-me
 * is switched off outright when no bug box can be found. Listeners passed to attachListener are
 * kept in the shared dispatcher.
 */
package app.bugzilla;

import javax.swing.JButton;

import org.almworks.util.Util;
import org.almworks.util.detach.Lifespan;

class CcListPanel extends ButtonPanelBinder
{
  final ListenerDispatcher dispatcher = new ListenerDispatcher();
  final JButton addUserButton;
  private final JButton removeButton;
  final JButton addMeButton;

  public CcListPanel(JButton addUserButton, JButton removeButton, JButton addMeButton)
  {
    this.addUserButton = addUserButton;
    this.removeButton = removeButton;
    this.addMeButton = addMeButton;
    // Text is cleared and a disabled icon is set explicitly, so each button shows only an icon and
    // its tooltip carries the label.
    this.addUserButton.setIcon(Icons.ADD_USER);
    this.addUserButton.setDisabledIcon(Icons.ADD_USER.getDisabled());
    this.addUserButton.setText(null);
    this.addUserButton.setToolTipText(Strings.tooltip("Add user to CC list"));
    this.addMeButton.setIcon(Icons.ADD_ME);
    this.addMeButton.setDisabledIcon(Icons.ADD_ME.getDisabled());
    this.addMeButton.setText(null);
    this.addMeButton.setToolTipText(Strings.tooltip("Add me to CC list"));
    this.removeButton.setIcon(Icons.REMOVE_USERS);
    this.removeButton.setDisabledIcon(Icons.REMOVE_USERS.getDisabled());
    this.removeButton.setText(null);
    this.removeButton.setToolTipText(Strings.tooltip("Remove users from CC list"));
  }

  private String getDisplayName(UserInfo userInfo) {
    if (userInfo.isAnonymous())
      return "";
    return Util.NN(userInfo.getName()).trim();
  }

  /**
   * Walks from the form source to its form, then to the BugFormContext service, returning null at
   * the first missing link so callers can fall back instead of failing.
   */
  private BugBox findBugBox(FormSource currentFormSource) {
    Form form = currentFormSource.getForm();
    if (form == null) return null;
    BugFormContext bugForm = (BugFormContext) form.getServices().get(BugFormContext.KEY);
    if (bugForm == null) return null;
    return bugForm.getBugBox();
  }

  /**
   * Without a bug box there is nothing to track, so the button is disabled and no listener is
   * added; otherwise both its state listener and its click action are tied to life.
   */
  private void bindAddMeButton(final Lifespan life, final CcModel model,
    final Context context, final ValueMutator mutator)
  {
    FormSource currentFormSource = (FormSource) FormSource.ROLE.getFrom(context);
    final BugBox bugBox = findBugBox(currentFormSource);
    if (bugBox == null) {
      addMeButton.setEnabled(false);
    } else {
      // Registers the add-me state listener on the bug's change model for as long as life lasts.
      bugBox.getChangeModel().addListener(life, new AddMeStateListener(this));
      life.add(FormUtils.listen(addMeButton, new AddMeAction(this, bugBox, mutator, model, context)));
    }
  }

  private void bindAddUserButton(Lifespan life, CcModel model, Context context, ValueMutator mutator) {
    life.add(FormUtils.listen(addUserButton, new AddUserAction(this, mutator, context, life, model)));
  }

  /**
   * The selection listener is registered before the initial enabled state is set, so the button is
   * correct before any selection event arrives.
   */
  private void bindRemoveButton(Lifespan life, ProductList ccList, CcModel model,
    Context context, ValueMutator mutator)
  {
    ccList.getSelectionModel().addListener(life, new OwnerCallback(this, ccList));
    updateRemoveEnabled(ccList);
    life.add(FormUtils.listen(removeButton, new ApplyListListener(this, ccList, mutator, context)));
  }

  void onListChanged(ProductList ccList) {
    updateRemoveEnabled(ccList);
  }

  /**
   * Remove is enabled exactly when the list has at least one selected entry.
   */
  private void updateRemoveEnabled(ProductList ccList) {
    removeButton.setEnabled(ccList.getSelectionModel().hasSelection());
  }

  /**
   * Opens a modal user picker and returns what the OK action stores. The one-element array gives
   * that action a place to put its choice, which is read after showWindow returns. The result
   * stays null unless OK stores a user.
   */
  static PickedUser showAddUserDialog(ServiceProvider context, final UserList users, final UserChooser chooser) {
    final UserPickerModel model = new UserPickerModel(users, chooser);
    final PickedUser[] result = new PickedUser[] {null};
    DialogManager dialogManager = (DialogManager) context.getService(DialogManager.ROLE);
    DialogBuilder builder = dialogManager.createBuilder("addToCC");
    builder.setTitle(Strings.title("Add User to CC"));
    builder.setOkAction(new AddUserOkAction(Strings.label("OK"), null, model, result));
    builder.addCancelAction();
    builder.setModal(true);
    builder.setContent(model);
    builder.showWindow();
    return result[0];
  }

  /**
   * Binds in a fixed order: remove, add-user, then add-me, each with listeners registered on life.
   */
  @Override
  protected void bindView(Lifespan life, ProductList ccList, Context context, ValueMutator mutator, CcModel model)
  {
    bindRemoveButton(life, ccList, model, context, mutator);
    bindAddUserButton(life, model, context, mutator);
    bindAddMeButton(life, model, context, mutator);
  }

  /**
   * The listener stays in the dispatcher until life ends.
   */
  public void attachListener(Lifespan life, Refreshable2 listener) {
    dispatcher.addListener(life, listener);
  }
}

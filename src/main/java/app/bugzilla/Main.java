/*
 * Starts the program. main builds the workspace on the calling thread and runs start on the Swing
 * event thread. start loads the client settings, registers shared services in ServiceLocator, and
 * creates the main window. It then installs actions, menus, toolbar entries and view parts into
 * that window. Order matters where a step reads something an earlier step stored, as IssueDefaults
 * does with ClientFactory and the Bug menu loop does with TYPED_VALUES.
 */
package app.bugzilla;

import javax.swing.SwingUtilities;

/**
 * The start: registers the services that the program's parts look up, loads the workspace and
 * opens the main window.
 */
public class Main {
  public static void main(String[] args) {
    Workspace workspace = new Workspace(Workspace.defaultFolder());
    // start builds Swing components, so it runs on the event thread; the frame is shown only after
    // every part is installed.
    SwingUtilities.invokeLater(() -> start(workspace).getFrame().setVisible(true));
  }

  public static MainWindow start(Workspace workspace) {
    ClientSettings clientSettings = new ClientSettings();
    // The settings are loaded before they are registered, so later lookups get them filled in.
    workspace.loadClientSettings(clientSettings);
    ServiceLocator.register(Workspace.class, workspace);
    ServiceLocator.register(ClientSettings.class, clientSettings);
    ServiceLocator.register(ClientFactory.class, new ClientFactory());
    MainWindow window = new MainWindow(workspace);
    ServiceLocator.register(MainWindow.class, window);
    // Each job's actions and services are installed below.
    SyncNotifier synchronize = new SyncNotifier();
    window.addAction("Connection", synchronize);
    window.getToolbar().add(synchronize);
    FieldMetadata fieldMetadata = new FieldMetadata();
    ServiceLocator.register(ProjectContext.class, () -> fieldMetadata);
    FormPanel.install(window);
    ServiceLocator.register(DialogManager.class, new DialogManager());
    ActionMenu.register("ArtifactAction.EditComment", EditTextAction.COMMENT);
    ActionMenu.register("ArtifactAction.RemoveComment", DeleteCommentAction.instance);
    ActionMenu.register("ArtifactAction.AttachFile", AttachmentDialog.ATTACH);
    ActionMenu.register("Tools.Screenshot", AbstractImageHandler.SCREENSHOT);
    // These entries must exist before the Bug menu loop below reads the vote actions back from
    // TYPED_VALUES.
    ActionMenu.TYPED_VALUES.put(BugzillaBugType.editCcListKey, CcModel.EDIT);
    ActionMenu.TYPED_VALUES.put(BugzillaBugType.toggleVoteKey, new ServiceContext.VoteAction(false));
    ActionMenu.TYPED_VALUES.put(BugzillaBugType.changeVoteKey, new ServiceContext.VoteAction(true));
    UploadChangesTask.addPart(AttachmentFiles.UPLOAD);
    UploadChangesTask.addPart(ServiceContext.UPLOAD);
    window.addAction("Bug", EditTextAction.DESCRIPTION);
    // Each listed object is cast to ArtifactAction and wrapped as a Bug menu action; an object of
    // any other type would throw ClassCastException here at startup.
    for (Object a : new Object[] {AttachmentDialog.ATTACH, AbstractImageHandler.SCREENSHOT, CcModel.EDIT, GroupSelection.EDIT,
      ActionMenu.TYPED_VALUES.get(BugzillaBugType.toggleVoteKey), ActionMenu.TYPED_VALUES.get(BugzillaBugType.changeVoteKey)})
      window.addAction("Bug", BugEditAction.menuAction((ArtifactAction) a));
    EditModifiers.install(window);
    ServiceLocator.register(ApplicationInfo.class, () -> Strings.localize("$(app.term.Deskzilla)"));
    ServiceLocator.register(ProductInfo.class, () -> Strings.localize("$(app.term.Deskzilla)"));
    // The bug limit is handed out as text.
    ServiceLocator.register(BugLimitSettings.class, () -> String.valueOf(LimitedBugCounter.liteLimit));
    // ClientFactory must already be registered, because its instance is fetched here.
    ServiceLocator.register(IssueDefaults.class, new IssueDefaults(ServiceLocator.get(ClientFactory.class)));
    ServiceLocator.register(ReportSettings.class, new ReportSettings(clientSettings));
    window.addAction("Connection", SettingsController.createAction(window));
    QueryPanelBuilder.install(window);
    SearchRunner.install(window);
    ServiceLocator.register(ItemService.class, new ItemService());
    ExternalActions.install();
    ViewRegistry.install(window);
    ConnectionSetup.install(window);
    return window;
  }
}

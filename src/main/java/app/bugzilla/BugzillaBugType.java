/*
 * Describes the bug artifact type for one Bugzilla connection. The constructor builds the viewer,
 * summary and new-bug form maps once; views are then handed out by view context, action ids are
 * mapped to action singletons, the detail field panel is laid out, and the action menu is built
 * lazily. Actions held in the typed-value map supplied at construction are looked up by typed key,
 * so the menu and getAction rely on that map holding the expected entries.
 */
package app.bugzilla;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.almworks.util.TypedKey;

public class BugzillaBugType extends ArtifactType {
  /**
   * Typed keys under which the constructor's typedValues map holds the delete, vote and CC-list
   * actions; getActions fetches each through getAction.
   */
  public static final TypedKey<ArtifactAction> deleteBugKey = TypedKey.create("BugzillaMetaInfo.DeleteBugAction", ArtifactAction.class);
  public static final TypedKey<ArtifactAction> changeVoteKey = TypedKey.create("BugzillaMetaInfo.ChangeVoteAction", ArtifactAction.class);
  public static final TypedKey<ArtifactAction> toggleVoteKey = TypedKey.create("BugzillaMetaInfo.ToggleVoteAction", ArtifactAction.class);
  public static final TypedKey<ArtifactAction> editCcListKey = TypedKey.create("BugzillaMetaInfo.EditCCListAction", ArtifactAction.class);
  private final ContextMap viewers;
  private final ContextMap summaries;
  private final ContextMap formFactory;
  private final MetaInfoStore metaInfo;
  final ConnectionBugModel bugInfo;
  private final BugDataProvider dataProvider;
  private final ViewRegistry viewRegistry;
  /**
   * Built on the first call to getActions and reused afterward.
   */
  private ActionMenu actions;
  /**
   * Read only through TypedKey lookups in getAction.
   */
  private final Map typedValues;

  public BugzillaBugType(BugzillaConnection connection, List importantActions, ModelMap modelMap, ParticipantsCache participantsCache, MetaInfoStore metaInfo, BugDataProvider dataProvider,
    ConnectionBugModel bugInfo, FieldFactory fieldFactory, Map<Object, Object> typedValues) {
    super(connection.getConnectionItem(), connection.getProvider(), importantActions);
    this.metaInfo = metaInfo;
    this.bugInfo = bugInfo;
    this.typedValues = typedValues;
    viewers = ContextMap.create();
    summaries = ContextMap.create();
    formFactory = ContextMap.create();
    // The three context maps are filled here, once; later view requests only look keys up in them.
    NewBugForm.registerNewBugAction(formFactory, bugInfo);
    ViewerInstaller.install(viewers, bugInfo, this, fieldFactory);
    SummaryInstaller.install(summaries, bugInfo);
    this.dataProvider = dataProvider;
    this.viewRegistry = connection.getServices().viewRegistry;
  }

  public String getTypeName() {
    return "Bugzilla.Bug";
  }

  /** The editor panels the type registered: the new-bug form. */
  ActionRegistry getPanels() {
    return formFactory;
  }

  public ConnectionBugModel getBugInfo() {
    return bugInfo;
  }

  public Store getMetaInfo() {
    return metaInfo;
  }

  public String getSimpleName() {
    return "bug";
  }

  public ArtifactView createViewer(ViewContext key) {
    return new MetaInfoViewer(metaInfo, viewers.get(key));
  }

  public DetailsView createDetails(ViewContext key) {
    return new BugDetailsView(formFactory.get(key), bugInfo, viewRegistry);
  }

  public ArtifactView createSummary(ViewContext key) {
    Threads.assertEventThread();
    return summaries.get(key);
  }

  /**
   * Maps seven fixed action id strings to shared action instances. Any other id trips the
   * assertion when assertions are enabled, and otherwise throws UnknownActionException.
   */
  protected ArtifactAction resolveAction(String id, ActionParameters values) {
    if ("ArtifactAction.AddComment".equals(id))
      return AddCommentAction.INSTANCE;
    if ("ArtifactAction.EditComment".equals(id))
      return EditCommentAction.INSTANCE;
    if ("ArtifactAction.ReplyToComment".equals(id))
      return ReplyToCommentAction.INSTANCE;
    if ("ArtifactAction.AttachFile".equals(id))
      return AttachFileActions.ATTACH_FILE;
    if ("Tools.Screenshot".equals(id))
      return ScreenshotAction.INSTANCE;
    if ("ArtifactAction.AutoAssign".equals(id))
      return ConnectionBugModel.AUTO_ASSIGN;
    if ("ArtifactAction.RemoveComment".equals(id))
      return RemoveCommentAction.INSTANCE;
    assert false : id;
    throw new UnknownActionException(id);
  }

  public BugDataProvider getDataProvider() {
    return dataProvider;
  }

  /**
   * Produces the label text with a trailing colon, so a formatted name X becomes "X:".
   */
  private String fieldLabel(FieldId fieldId) {
    return LabelFormatter.format(fieldId) + ":";
  }

  /**
   * Lays out the details panel in display order, with separators splitting it into groups. The
   * groups are: summary to version; platform and OS; status to target milestone; people and flags;
   * then times, links, text areas and lists; and last, attachments and custom fields.
   */
  public void populateFields(FieldPanelBuilder p) {
    p.addWideLine(fieldLabel(FieldId.SUMMARY), bugInfo.summary, true);
    p.addLine(fieldLabel(FieldId.PRODUCT), bugInfo.product);
    p.addLine(fieldLabel(FieldId.COMPONENT), bugInfo.component);
    p.addLine(fieldLabel(FieldId.VERSION), bugInfo.version);
    p.addSeparator();
    p.addList(fieldLabel(FieldId.PLATFORM), bugInfo.platforms, false, true, false);
    p.addList(fieldLabel(FieldId.OPERATING_SYSTEM), bugInfo.operatingSystems, false, true, false);
    p.addSeparator();
    p.addLine(fieldLabel(FieldId.STATUS), bugInfo.status);
    // Resolution and target milestone are drawn by a DefaultTextRenderer given a placeholder text,
    // here "N/A" and below "---".
    p.addRenderedLine(fieldLabel(FieldId.RESOLUTION), bugInfo.resolution, new DefaultTextRenderer(bugInfo.resolution, "N/A"));
    // The alias row carries an action that opens the issue named by the alias.
    p.addDependent(fieldLabel(FieldId.ALIAS)).withValue(bugInfo.alias, true)
      .withAction("View Issue", Icons.ARTIFACT, new ViewIssueAction(this, bugInfo.alias)).done();
    p.addLine(fieldLabel(FieldId.PRIORITY), bugInfo.priority);
    p.addLine(fieldLabel(FieldId.SEVERITY), bugInfo.severity);
    p.addRenderedLine(fieldLabel(FieldId.TARGET_MILESTONE), bugInfo.targetMilestone, new DefaultTextRenderer(bugInfo.targetMilestone, "---"));
    p.addSeparator();
    p.addLine(fieldLabel(FieldId.ASSIGNED_TO), bugInfo.assignedTo);
    p.addLine(fieldLabel(FieldId.REPORTER), bugInfo.reporter);
    p.addRenderedLine(fieldLabel(FieldId.QA_CONTACT), bugInfo.qaContact, new QaContactRenderer(this));
    p.addKeyedList(fieldLabel(FieldId.FLAGS), bugInfo.flags, true);
    p.addSeparator();
    p.addLine(fieldLabel(FieldId.CREATION_TIME), bugInfo.creationTime);
    p.addLine(fieldLabel(FieldId.MODIFICATION_TIME), bugInfo.modificationTime);
    p.addDependent(fieldLabel(FieldId.URL)).withLink(bugInfo.url, false).with(new UrlRenderer(this)).withAction("Open in browser", Icons.WWW, new OpenUrlAction(this, bugInfo.url)).done();
    // See-also gets exactly one action, titled with the localized artifact term.
    p.addRelatedList(fieldLabel(FieldId.SEE_ALSO), bugInfo.seeAlso, true,
      null, Collections.singletonList(new ViewRelatedAction(this, Icons.ARTIFACT, "View related " + LocalizationUtils.localize("$(app.term.artifact)"))));
    p.addWideLine(fieldLabel(FieldId.KEYWORDS), bugInfo.keywords, true);
    p.addComputed(fieldLabel(FieldId.VOTES), new VotesGetter(this), new VotesVisibility(this));

    p.addTextArea(fieldLabel(FieldId.WHITEBOARD), bugInfo.whiteboard, true);
    p.addTextArea(fieldLabel(FieldId.DESCRIPTION), bugInfo.description, true);
    p.addTextArea(fieldLabel(FieldId.NOTES), bugInfo.notes, true);

    p.addList(fieldLabel(FieldId.CC), bugInfo.ccList, true, false, false);

    addIssueLinks(p, FieldId.BLOCKS, bugInfo.blocks, "View blocking issues");
    addIssueLinks(p, FieldId.DEPENDS_ON, bugInfo.dependsOn, "View depending issues");
    addGroups(p);

    p.addSeparator();
    p.addComputed(fieldLabel(FieldId.ATTACHMENTS), new AttachmentsGetter(this), new AttachmentsVisibility(this));
    p.addCustom(bugInfo.customFields, new CustomFieldsHandler(this));
  }

  private void addGroups(FieldPanelBuilder p) {
    p.addComputed("Groups:", new GroupsGetter(this), new GroupsVisibility(this));
  }

  /**
   * Builds a row hidden under the EMPTY condition mode of a LinkPresence over the link set. The
   * row renders the links with LinksRenderer and offers a titled action to view them, with linkSet
   * passed twice to ViewLinksAction.
   */
  private void addIssueLinks(FieldPanelBuilder p, FieldId fieldId, Store linkSet, String title) {
    p.addDependent(fieldLabel(fieldId)).with(new HideCondition(ConditionMode.EMPTY, new LinkPresence(this, linkSet)))
      .with(new LinksRenderer(linkSet))
      .withAction(title, Icons.ARTIFACT, new ViewLinksAction(this, linkSet, linkSet))
      .done();
  }

  /**
   * Joins the ids of a collection-valued attribute with ", ", after BugConvertors.TO_ID maps each
   * element; a null or empty value gives the empty string. For three elements the result reads
   * like "a, b, c".
   */
  static String formatCollection(ModelSnapshot model, Store attribute) {
    Collection data = (Collection) ModelValues.get(model, attribute);
    if(data == null || data.isEmpty()) return "";
    return TextUtil.join(data, ", ", BugConvertors.TO_ID);
  }

  public PreviewSource createPreviewSource() {
    return null;
  }

  /**
   * Builds the menu once and caches it in actions, so later calls return the same instance. The
   * workflow group is added only if a WorkflowActions service is found on that first call; a
   * service registered later never appears.
   */
  public ActionMenu getActions() {
    if(actions == null) {
      final ActionMenu m = ActionMenu.create();
      m.addActionId("Edit.EditArtifact");
      m.addAction(getAction(deleteBugKey));
      m.addActionId(BugStateActions.RESOLVE);
      m.addActionId(BugStateActions.REOPEN);
      m.addActionId(BugStateActions.REASSIGN);
      m.addActionId(BugStateActions.MARK_DUPLICATE);
      m.addActionId(BugStateActions.VERIFY);
      m.addActionId(BugStateActions.CLOSE);
      WorkflowActions workflow = (WorkflowActions) Services.lookup(WorkflowActions.class);
      if (workflow != null) {
        m.addGroup(workflow.getActions(), "No Workflow Actions", true);
      }
      m.addActionId("Edit.Update");
      m.addActionId("Edit.Commit");
      m.addActionId("Edit.Merge");
      m.addActionId("Edit.Discard");
      m.addActionId("Edit.Tag");
      m.addAction(getAction(toggleVoteKey));
      m.addAction(getAction(changeVoteKey));
      m.addAction(getAction(editCcListKey));
      m.addActionId(ExternalActions.COPY_ID);
      m.addActionId(ExternalActions.COPY_URL);
      actions = m;
    }
    return actions;
  }

  /**
   * Unchecked cast of the value stored under key in typedValues.
   */
  public ArtifactAction getAction(TypedKey key) {
    return (ArtifactAction) key.getFrom(typedValues);
  }
}

/*
 * Runs as a local progress task that drains the bug system's queue of loaded bugs until it meets
 * an EmptyMarker. For each bug without an error, it gathers the users the bug names and runs one
 * user-validation update over them, reusing a single TaskData. While the queue is empty, it checks
 * for cancellation every 200 ms. After the queue ends, it runs an id-to-name migration on the
 * session's items inside Threads.write.
 */
package app.bugzilla;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.almworks.util.Collections15;

/** Makes the people of each loaded bug (reporter, assignee, QA contact, CC, commenters) store users. */
public class DetailsUpdateTask extends AbstractProgressField {
  /**
   * Fields whose value lists name users. They are gathered in this order, before the comment
   * authors.
   */
  private static final FieldId[] PEOPLE = {FieldId.REPORTER, FieldId.ASSIGNED_TO, FieldId.QA_CONTACT, FieldId.CC};
  private final SyncJob job;
  private final boolean parallel;

  public DetailsUpdateTask(SyncJob job) {
    this(job, false);
  }

  /**
   * When parallel is false, runTask first calls system.loadingDone().
   */
  DetailsUpdateTask(SyncJob job, boolean parallel) {
    super(job, "details-update", Strings.taskName("Updating bug details"), TaskCategory.LOCAL, 1000);
    this.job = job;
    this.parallel = parallel;
  }

  protected void runTask() {
    BugSystem system = host.getSystem();
    // Only the non-parallel task signals that loading is done, and it does so before it starts
    // draining the queue.
    if (!parallel)
      system.loadingDone();
    SyncContext context = job.getContext();
    TaskData people = new TaskData();
    BugUpdateProcess update = new BugUpdateProcess(host, context, people);
    // Loops until the queue yields an EmptyMarker. Every other element is cast to IssueBox.
    for (Object next = take(system); !(next instanceof EmptyMarker); next = take(system)) {
      Bug bug = ((IssueBox) next).getBug();
      if (bug.getError() != null)
        continue;
      // The same TaskData serves every bug, so earlier searches are cleared. Each run then sees
      // only this bug's people, listed under "#" plus the bug id.
      people.searches.clear();
      people.addList("#" + bug.getId(), getPeople(bug));
      // Each bug gets a new UserValidator, tied to the shared update process and to the context's
      // field registry.
      update.run(new UserValidator(update, context, context.getFieldRegistry()));
    }
    migrate(context);
  }

  private Object take(BugSystem system) {
    try {
      Object next;
      // poll returns null after 200 ms with nothing queued. Each timeout lets checkCancelled run,
      // so cancellation is checked at least that often while waiting.
      while ((next = system.loaded.poll(200, TimeUnit.MILLISECONDS)) == null)
        checkCancelled();
      return next;
    } catch (InterruptedException e) {
      // An interruption is rethrown unchecked, wrapping the original exception.
      throw new org.almworks.util.RuntimeInterruptedException(e);
    }
  }

  /**
   * Duplicates are kept: a user who reports a bug and also comments on it appears twice.
   */
  static List<String> getPeople(Bug bug) {
    List<String> people = Collections15.arrayList();
    for (FieldId field : PEOPLE)
      people.addAll(bug.getValues().getList(field.getName()));
    for (Comment comment : bug.getComments())
      people.add(comment.getAuthor());
    return people;
  }

  /** Items known by id only (e.g. from a bug or a list) get it as their name too. */
  static void migrate(SyncContext context) {
    DatabaseSession store = context.getSession();
    // The migration runs through Threads.write, using a new Session over the same store and the
    // context's resolver.
    Threads.write(() -> new MigrationTask(new Session(store), store.migrations, store.getItems(),
      FieldKeys.ID, FieldKeys.NAME, context.getResolver()).migrate());
  }
}

/*
 * A progress task that reads the server's product listing and writes it into the store in two
 * passes. First, the values of each enum field and the groups go through an attribute writer, and
 * progress is set to half. Then the users go through a user validator. After that, the display
 * names from the user_name relation are written onto the matching user items in one write
 * transaction.
 */
package app.bugzilla;

import java.util.*;

import lombok.SneakyThrows;

/** Writes the server's value lists, groups and users (config.cgi) into the store. */
public class LoadEnumsTask extends AbstractProgressField {
  private final SyncJob job;

  public LoadEnumsTask(SyncJob job) {
    super(job, "load-enums", Strings.taskName("Loading field values"), TaskCategory.LOCAL, 50);
    this.job = job;
  }

  @SneakyThrows(ConnectorException.class)
  protected void runTask() {
    SyncContext context = job.getContext();
    ProductListing config = job.getConnection().getClient().getProductListing();
    TaskData values = new TaskData();
    for (FieldId field : FieldMetadata.ENUM_FIELDS)
      values.addList(field.getName(), config.getValues(field));
    values.addList("group", config.getList("group"));
    BugUpdateProcess update = new BugUpdateProcess(host, context, values);
    update.run(new AttributeWriter(update, context, context.getFieldRegistry()));
    setValue(0.5F);

    TaskData users = new TaskData();
    users.addList("user", config.getList("user"));
    BugUpdateProcess userUpdate = new BugUpdateProcess(host, context, users);
    userUpdate.run(new UserValidator(userUpdate, context, context.getFieldRegistry()));
    Map<String, String> names = ProjectDataTask.relation(config, "user_name");
    DatabaseSession store = context.getSession();
    Threads.write(() -> {
      ItemWriter writer = store.createWriter();
      for (Map.Entry<String, String> e : names.entrySet()) {
        Issue user = store.getItem("user", e.getKey());
        // Users the store does not know and empty names are skipped, so a blank name never
        // overwrites a stored one.
        if (user != null && !e.getValue().isEmpty())
          writer.change(user).put(FieldKeys.NAME, e.getValue());
      }
      writer.commit();
    });
  }
}

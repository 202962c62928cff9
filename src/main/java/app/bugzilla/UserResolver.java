package app.bugzilla;

/** Finds the user item of a login, making it if the store has none. */
public interface UserResolver {
  Object resolve(DatabaseSession session, BugContext context, String login, ItemWriter writer);
}

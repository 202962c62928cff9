/*
 * Goes through every item of kind "user" with one writer and commits once at the end. Logins that
 * are null, empty or already contain '@' are skipped.
 */
package app.bugzilla;

/** Users known by a bare name get the e-mail suffix (login "dev" becomes "dev@example.org"). */
class EmailSuffixTask implements Runnable {
  private final BugContext context;
  private final Session session;
  private final int[] count;
  private final String suffix;

  EmailSuffixTask(BugContext context, Session session, int[] count, String suffix, int suffixLength) {
    this.context = context;
    this.session = session;
    this.count = count;
    this.suffix = suffix;
  }

  public void run() {
    ItemWriter writer = session.storage.createWriter();
    for (Issue user : session.storage.byKind("user").getItems()) {
      String login = user.get(FieldKeys.ID, String.class);
      if (login == null || login.isEmpty() || login.indexOf('@') >= 0)
        continue;
      FieldMap fields = writer.change(user);
      fields.put(FieldKeys.ID, login + suffix);
      // Also stores the new login in lower case under the project's emailLowercase key.
      fields.put(context.getProject().emailLowercase, (login + suffix).toLowerCase());
      // count is a one-element array, so the caller can read how many users were changed.
      count[0]++;
    }
    writer.commit();
  }
}

/*
 * Makes sure a local user object exists for each name found in the sort orders of the owner's
 * searches. Each name is resolved through the metadata's user resolver in one writer transaction,
 * with a warning for any name that cannot be resolved.
 */
package app.bugzilla;

import java.util.LinkedHashSet;

import org.almworks.util.Collections15;
import org.almworks.util.Log;

class UserValidator implements Migration {
  final BugUpdateProcess owner;
  private final BugFormContext context;
  private final BugContext bugContext;

  UserValidator(BugUpdateProcess owner, BugFormContext context, BugContext bugContext) {
    this.owner = owner;
    this.context = context;
    this.bugContext = bugContext;
  }

  @Override
  public void apply() {
    final DatabaseSession session = context.getSession();
    final ItemWriter writer = session.createWriter();
    // just make sure there are users
    final UserResolver users = context.getMetadata().users;
    // The linked set drops duplicate names while keeping first-seen order; null and empty names
    // are skipped below.
    LinkedHashSet<String> userNames = Collections15.linkedHashSet();
    for (SearchSettings settings : owner.data.searches.values()) {
      userNames.addAll(settings.getSortOrder());
    }
    for (String userName : userNames) {
      if(userName != null && userName.length() > 0) {
        if (users.resolve(session, bugContext, userName, writer) == null) {
          Log.warn(owner.data + ": cannot create object for user [" + userName + "]");
        }
      }
    }

    writer.commit();
  }
}

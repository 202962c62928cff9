/*
 * Fills in a missing title or summary on a batch of issues in one write session, copying whichever
 * of the two is present into the other. Issues missing both are logged and skipped, and issues
 * that have both are left untouched. counts[0] ends as the number of issues changed, and counts[1]
 * goes up once per run, so the caller's array holds the totals.
 */
package app.bugzilla;

import java.util.Collection;
import java.util.Iterator;

import org.almworks.util.Log;
import org.almworks.util.Util;

class MigrationTask implements Migration {
  final int[] counts;
  final Collection referents;
  final AttributeKey titleKey;
  final AttributeKey summaryKey;
  final Resolver resolver;
  final Session owner;

  MigrationTask(final Session owner, final int[] counts, final Collection referents, final AttributeKey titleKey, final AttributeKey summaryKey, final Resolver resolver) {
    this.owner = owner;
    this.counts = counts;
    this.referents = referents;
    this.titleKey = titleKey;
    this.summaryKey = summaryKey;
    this.resolver = resolver;
  }

  public void migrate() {
    this.counts[0] = 0;
    ItemWriter writer = owner.storage.beginWrite();
    for (Iterator i = this.referents.iterator(); i.hasNext();) {
      Issue issue = (Issue) i.next();
      AttributeValue title = issue.getValue(this.titleKey);
      AttributeValue summary = issue.getValue(this.summaryKey);
      if (title == null || summary == null) {
        if (title == null && summary == null) {
          Log.warn(this + ": empty referent " + issue);
          continue;
        } else
          if (title == null) title = summary;
          else if (summary == null) summary = title;
        // With a case-insensitive resolver the title is lower-cased, e.g. a summary "Crash On
        // Save" copied into a missing title gives "crash on save".
        if (this.resolver instanceof CaseInsensitiveResolver) {
          String s = title.as(String.class);
          if (s != null) title = title.getType().create(Util.lower(s));
        }

        // Issues that have the local edit mode are changed in that mode; others get a plain
        // change.
        FieldMap map = issue.getEditModes().contains(EditMode.LOCAL) ? writer.change(issue, EditMode.LOCAL) : writer.change(issue);
        map.put(titleKey, title);
        map.put(summaryKey, summary);
        this.counts[0]++;
        Log.debug(this + ": migrated " + title.as(String.class));
      }
    }

    this.counts[1]++;
    // One commit covers every change made in the loop.
    writer.commit();
  }
}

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

  MigrationTask(final Session owner, final int[] stats, final Collection referents, final AttributeKey titleKey, final AttributeKey summaryKey, final Resolver resolver) {
    this.owner = owner;
    this.counts = stats;
    this.referents = referents;
    this.titleKey = titleKey;
    this.summaryKey = summaryKey;
    this.resolver = resolver;
  }

  /**
   * For a referent that has only one of the title and summary values, the present value fills the
   * missing one. Referents with both values are left unchanged, and referents with neither are
   * logged and skipped.
   */
  public void migrate() {
    this.counts[0] = 0;
    ItemWriter provider = owner.storage.beginWrite();
    for (Iterator i = this.referents.iterator(); i.hasNext();) {
      Issue issue = (Issue) i.next();
      AttributeValue old = issue.getValue(this.titleKey);
      AttributeValue nns = issue.getValue(this.summaryKey);
      if (old == null || nns == null) {
        if (old == null && nns == null) {
          Log.warn(this + ": empty referent " + issue);
          continue;
        } else
          if (old == null) old = nns;
          else if (nns == null) nns = old;
        // With a case-insensitive resolver only the title is stored lower-cased. The summary keeps
        // the original case.
        if (this.resolver instanceof CaseInsensitiveResolver) {
          String s = (String) old.as(String.class);
          if (s != null) old = old.getType().create(Util.lower(s));
        }

        // Items in local edit mode are changed in that mode.
        FieldMap map = issue.getEditModes().contains(EditMode.LOCAL) ? provider.change(issue, EditMode.LOCAL) : provider.change(issue);
        map.put(titleKey, old);
        map.put(summaryKey, nns);
        this.counts[0]++;
        Log.debug(this + ": migrated " + old.as(String.class));
      }
    }

    // counts[0] holds this run's migrated referents and is reset at the start. counts[1] is
    // incremented once per run and is not reset here.
    this.counts[1]++;
    provider.commit();
  }
}

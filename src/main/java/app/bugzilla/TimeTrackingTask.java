/*
 * Reads the product and the actual_time value of every stored bug and sums the hours per product
 * as BigDecimal. It then writes each product item's total on the write thread, or zero for a
 * product with no hours. It runs as a LOCAL progress task.
 */
package app.bugzilla;

import java.math.BigDecimal;
import java.util.Map;

import org.almworks.util.Collections15;

/** Sums the hours worked (actual_time) on the stored bugs of each product into the product item. */
public class TimeTrackingTask extends AbstractProgressField {
  private final SyncJob job;

  public TimeTrackingTask(SyncJob job) {
    super(job, "time-tracking", Strings.taskName("Summing work time"), TaskCategory.LOCAL, 10);
    this.job = job;
  }

  protected void runTask() {
    SyncContext context = job.getContext();
    Map<String, BigDecimal> totals = Collections15.hashMap();
    for (Issue issue : job.getConnection().getDatabase().getIssues()) {
      String product = issue.getValue(FieldId.PRODUCT);
      String time = issue.getValues().getString("actual_time", null);
      // Bugs without a product or with empty time are skipped; for example, "1.5" and "2.25" in
      // product Core give 3.75.
      if (product != null && time != null && !time.isEmpty())
        totals.merge(product, new BigDecimal(time), BigDecimal::add);
    }
    DatabaseSession store = context.getSession();
    // The sums are finished before the write thread is used, and all products are written through
    // one writer and committed once.
    Threads.write(() -> {
      ItemWriter writer = store.createWriter();
      for (Issue product : store.byKind("product").getItems())
        writer.change(product).put(context.getMetadata().totalActualTime,
          totals.getOrDefault(product.get(FieldKeys.ID, String.class), BigDecimal.ZERO));
      writer.commit();
    });
  }
}

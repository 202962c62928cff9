/*
 * Computes a read-only total estimate: the issue's own estimate plus the estimates of its subtasks
 * that are not closed. fillValue writes the total after the base class has filled the own value.
 * refreshState recomputes the total when the own estimate differs from the base version, and
 * clears it otherwise. The field is never editable and gives no formatted text or choices.
 */
package app.bugzilla;

import java.math.BigDecimal;
import java.util.Map;

import org.almworks.util.Util;

public class SumEstimateField extends NumericValueComparator {
  public SumEstimateField(FieldMetadata fieldMetadata, String baseId) {
    super(fieldMetadata, FieldId.TOTAL_ESTIMATE, baseId, false, false);
  }

  @Override
  public boolean fillValue(BugContext context, ItemState state, Transaction tx, FieldMap fields, Bug bug,
    BugFormContext formContext)
  {
    // The total is written only when the base fill reports changes; a missing value slot counts as
    // an own estimate of zero.
    boolean hadChanges = super.fillValue(context, state, tx, fields, bug, formContext);
    if (!hadChanges)
      return false;
    BigDecimal ownEstimate = BigDecimal.ZERO;
    ValueSlot slot = findValue(state, findAttribute(bug, context), bug);
    if (slot != null)
      ownEstimate = slot.getValue(BigDecimal.class);
    BigDecimal calculated = sumChildEstimates(ownEstimate, fields.getIssue());
    fields.put(metadata.totalEstimate, calculated);
    return true;
  }

  @Override
  public boolean isEditable(Map info, Issue issue) {
    return false;
  }

  /**
   * Watches the estimate column so that later edits trigger a refresh. If the current and base
   * estimates are equal, the total is cleared rather than recomputed.
   */
  @Override
  public void refreshState(ChangeInfo bugInfo) {
    Issue issue = bugInfo.getCurrent();
    Issue oldIssue = bugInfo.getBase();
    ColumnKey estimateColumn = descriptor.getField().column;
    BigDecimal oldValue = oldIssue.getValue(estimateColumn, BigDecimal.class);
    boolean estimateChanged = !Util.equals(issue.getValue(estimateColumn, BigDecimal.class), oldValue);
    bugInfo.watch(new DbItem[] { estimateColumn });
    if (estimateChanged) {
      BigDecimal calculated = sumChildEstimates(issue.getValue(estimateColumn, BigDecimal.class), issue);
      bugInfo.set(metadata.totalEstimate, calculated);
    } else {
      bugInfo.clear(metadata.totalEstimate);
    }
  }

  /**
   * Closed subtasks are skipped, and a null estimate, own or child, counts as zero. For example,
   * own 3, open children 2 and null, and a closed child 5 give 3 + 2 + 0 = 5.
   */
  private BigDecimal sumChildEstimates(BigDecimal ownEstimate, Issue issue) {
    BigDecimal sumChildren = BigDecimal.ZERO;
    DbItem[] children = issue.getValue(metadata.subtasks.getColumn(), DbItem[].class);
    if (children != null && children.length > 0) {
      SubtaskFields subtaskFields = metadata.subtasks.getFields();
      for (DbItem cl : children) {
        Issue childIssue = cl.getLastVersion().getIssue();
        if (Boolean.TRUE.equals(childIssue.getValue(subtaskFields.closed, Boolean.class)))
          continue;
        BigDecimal childEstimate = childIssue.getValue(subtaskFields.estimate, BigDecimal.class);
        childEstimate = Util.NN(childEstimate, BigDecimal.ZERO);
        sumChildren = sumChildren.add(childEstimate);
      }
    }
    BigDecimal own = Util.NN(ownEstimate, BigDecimal.ZERO);
    return own.add(sumChildren);
  }

  @Override
  public String formatValue(Bug bug, ValueSource source, BugContext context) {
    return null;
  }

  @Override
  public void prepareValues(Issue issue, Map choices, ValueSource source, boolean hasValues) {
  }
}

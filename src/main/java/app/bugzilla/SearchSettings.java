/*
 * Mutable holder for the state of one named search, covering result ids, paging, totals, sorting,
 * overrides and layout, with plain getters and setters. Only the name is fixed at construction;
 * everything else is set later. A few setters copy or wrap what they are given, and two of them
 * may be called only once.
 */
package app.bugzilla;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.almworks.util.Collections15;

public class SearchSettings {
  private final String name;
  private List items;
  private boolean done;
  private boolean flagged;
  private Map fieldMap;
  private ResultSorter sorter;
  private Map attributes;
  private int totalCount;
  private int offset;
  private int limit;
  private List sortOrder;
  private List copies;
  private Map overrides;
  private ResultLayout layout;

  public int getOffset() {
    return offset;
  }

  public void setOffset(int offset) {
    this.offset = offset;
  }

  public int getLimit() {
    return limit;
  }

  public void setLimit(int limit) {
    this.limit = limit;
  }

  public SearchSettings(String name) {
    this.name = name;
  }

  public int getTotalCount() {
    return totalCount;
  }

  public void setTotalCount(int totalCount) {
    this.totalCount = totalCount;
  }

  /**
   * Keeps the passed list itself, not a copy.
   */
  public void setItems(List ids) {
    items = ids;
  }

  public void markDone() {
    done = true;
  }

  public List getItems() {
    return items;
  }

  public boolean isFlagged() {
    return flagged;
  }

  public void setFlagged(boolean flagged) {
    this.flagged = flagged;
  }

  public void setFieldMap(Map fieldMap) {
    // Set-once: a second call trips the assert when assertions are enabled; otherwise it
    // overwrites the earlier map.
    assert this.fieldMap == null;
    this.fieldMap = fieldMap;
  }

  public void setSorter(ResultSorter sorter) {
    // Same set-once rule as the field map.
    assert this.sorter == null;
    this.sorter = sorter;
  }

  public Map getFieldMap() {
    return fieldMap;
  }

  public ResultSorter getSorter() {
    return sorter;
  }

  public void setAttributes(Map attributes) {
    this.attributes = attributes;
  }

  public Map getAttributes() {
    return attributes;
  }

  public void setSortOrder(List sortOrder) {
    this.sortOrder = sortOrder;
  }

  public List getSortOrder() {
    // Never returns null: an unset sort order reads as the shared empty immutable list.
    return sortOrder != null ? sortOrder : Collections.EMPTY_LIST;
  }

  public void setCopies(List copies) {
    // The list is copied, so later changes to the caller's list do not show here; null stays null.
    this.copies = copies != null ? Collections15.arrayList(copies) : null;
  }

  public List getCopies() {
    return copies;
  }

  public void setOverrides(Map overrides) {
    // Stored as a read-only view: callers cannot modify the map through it, but later changes to
    // the passed map still show through.
    this.overrides = overrides != null ? Collections.unmodifiableMap(overrides) : null;
  }

  public Map getOverrides() {
    return overrides;
  }

  public void setLayout(ResultLayout layout) {
    this.layout = layout;
  }

  public ResultLayout getLayout() {
    return layout;
  }
}

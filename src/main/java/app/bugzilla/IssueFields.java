/*
 * Collects the summary, description, environment and free-form extra fields of an issue, where
 * each value is meant to be set only once. The setters assert that a new value never conflicts
 * with one already held. mergeFrom copies another instance's non-null values through those same
 * checks.
 */
package app.bugzilla;

import java.util.Iterator;
import java.util.Map;

import org.almworks.util.Collections15;
import org.almworks.util.Util;

public class IssueFields {
  private String summary;
  private String description;
  private String environment;
  private final Map extraFields = Collections15.hashMap();

  /* package */ IssueFields() {
  }

  public String getSummary() {
    return summary;
  }

  public String getDescription() {
    return description;
  }

  public String getEnvironment() {
    return environment;
  }

  public Map getExtraFields() {
    return extraFields;
  }

  /**
   * Null or an equal value always passes. A different non-null value over an existing one fails
   * the assertion when assertions are enabled, and is stored anyway when they are not.
   */
  public void setSummary(String summary) {
    assert summary == null || this.summary == null || Util.equals(summary, this.summary) : this.summary + " " + summary;
    this.summary = summary;
  }

  public void setDescription(String description) {
    assert description == null || this.description == null || description.equals(this.description) :
      this.description + " " + description;
    this.description = description;
  }

  /**
   * Unlike the other setters, passing null while a value is already set fails the assertion.
   */
  public void setEnvironment(String environment) {
    assert this.environment == null || this.environment.equals(environment) : this.environment + " " + environment;
    this.environment = environment;
  }

  /**
   * The map is updated before the check, so a conflicting value has already replaced the old one
   * when the assertion fires.
   */
  public void putExtraField(String id, String value) {
    String old = (String) extraFields.put(id, value);
    assert old == null || old.equals(value) : old + " " + value;
  }

  /**
   * Nulls in other are skipped, so they never clear values here. For example, if this has summary
   * A and other has a null summary and description B, the result has summary A and description B.
   */
  public void mergeFrom(IssueFields other) {
    if (other.getSummary() != null)
      setSummary(other.getSummary());
    if (other.getDescription() != null)
      setDescription(other.getDescription());
    if (other.getEnvironment() != null)
      setEnvironment(other.getEnvironment());
    for (Iterator ii = other.getExtraFields().entrySet().iterator(); ii.hasNext();) {
      Map.Entry e = (Map.Entry) ii.next();
      putExtraField((String) e.getKey(), (String) e.getValue());
    }
  }
}

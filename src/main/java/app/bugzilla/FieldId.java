/*
 * Defines a closed set of bug field constants, each pairing the server's XML and form name with a
 * display label and the name of its value list in config.cgi. The constructor is private, so only
 * these constants exist and identity comparison works; TARGET and TYPE are aliases of COMPONENT
 * and VERSION. labelOf looks a name up across all public constants by reflection. toString gives
 * the server name, so concatenating a FieldId yields the form name.
 */
package app.bugzilla;

/**
 * A bug field: its name in the server's XML and forms, its label, and the name of its value list
 * in config.cgi.
 */
public final class FieldId {
  /**
   * The arguments are server name, label and config list name; a null config name means the field
   * has no server list.
   */
  public static final FieldId SUMMARY = new FieldId("short_desc", "Summary", null);
  public static final FieldId PRODUCT = new FieldId("product", "Product", "product");
  public static final FieldId COMPONENT = new FieldId("component", "Component", null);
  public static final FieldId VERSION = new FieldId("version", "Version", null);
  public static final FieldId PLATFORM = new FieldId("rep_platform", "Platform", "platform");
  public static final FieldId OPERATING_SYSTEM = new FieldId("op_sys", "OS", "opsys");
  public static final FieldId STATUS = new FieldId("bug_status", "Status", "status");
  public static final FieldId RESOLUTION = new FieldId("resolution", "Resolution", "resolution");
  public static final FieldId ALIAS = new FieldId("alias", "Alias", null);
  public static final FieldId PRIORITY = new FieldId("priority", "Priority", "priority");
  public static final FieldId SEVERITY = new FieldId("bug_severity", "Severity", "severity");
  public static final FieldId TARGET_MILESTONE = new FieldId("target_milestone", "Target Milestone", null);
  /**
   * All four person fields share the config name user, which makes FieldMetadata pick its user
   * resolver instead of an item list.
   */
  public static final FieldId ASSIGNED_TO = new FieldId("assigned_to", "Assigned To", "user");
  public static final FieldId REPORTER = new FieldId("reporter", "Reporter", "user");
  public static final FieldId QA_CONTACT = new FieldId("qa_contact", "QA Contact", "user");
  public static final FieldId FLAGS = new FieldId("flag", "Flags", null);
  public static final FieldId CREATION_TIME = new FieldId("creation_ts", "Reported", null);
  /**
   * MODIFICATION_TIME and PRECISE_TIMESTAMP share name and label but are separate instances, so ==
   * tells them apart while labelOf does not.
   */
  public static final FieldId MODIFICATION_TIME = new FieldId("delta_ts", "Modified", null);
  public static final FieldId URL = new FieldId("bug_file_loc", "URL", null);
  public static final FieldId SEE_ALSO = new FieldId("see_also", "See Also", null);
  public static final FieldId KEYWORDS = new FieldId("keywords", "Keywords", "keyword");
  public static final FieldId VOTES = new FieldId("votes", "Votes", null);
  public static final FieldId WHITEBOARD = new FieldId("status_whiteboard", "Whiteboard", null);
  public static final FieldId DESCRIPTION = new FieldId("description", "Description", null);
  public static final FieldId NOTES = new FieldId("comment", "Additional Comments", null);
  public static final FieldId CC = new FieldId("cc", "CC", "user");
  public static final FieldId BLOCKS = new FieldId("blocked", "Blocks", null);
  public static final FieldId DEPENDS_ON = new FieldId("dependson", "Depends On", null);
  public static final FieldId ATTACHMENTS = new FieldId("attachment", "Attachments", null);
  public static final FieldId TOTAL_ESTIMATE = new FieldId("estimated_time", "Estimated Time", null);
  public static final FieldId DUP_ID = new FieldId("dup_id", "Duplicate Of", null);
  public static final FieldId DEADLINE = new FieldId("deadline", "Deadline", null);
  public static final FieldId REMAINING_TIME = new FieldId("remaining_time", "Hours Left", null);
  public static final FieldId WORK_TIME = new FieldId("work_time", "Hours Worked", null);
  public static final FieldId PRECISE_TIMESTAMP = new FieldId("delta_ts", "Modified", null);
  /** The three lists that the product selects in the new-bug form. */
  public static final FieldId TARGET = COMPONENT;
  /**
   * The same instance as VERSION, as TARGET is the same instance as COMPONENT.
   */
  public static final FieldId TYPE = VERSION;

  private final String name;
  private final String label;
  private final String configName;

  private FieldId(String name, String label, String configName) {
    this.name = name;
    this.label = label;
    this.configName = configName;
  }

  public String getName() {
    return name;
  }

  public String getLabel() {
    return label;
  }

  /** The name of the field's value list in config.cgi, or null if it has none. */
  public String getConfigName() {
    return configName;
  }

  /** The label of the field with that name, or the name. */
  public static String labelOf(String name) {
    // getFields includes the aliases, but since they share instances the label is the same
    // whichever constant matches; labelOf("op_sys") returns OS and labelOf("foo") returns foo.
    for (java.lang.reflect.Field f : FieldId.class.getFields())
      try {
        if (((FieldId) f.get(null)).name.equals(name))
          return ((FieldId) f.get(null)).label;
      } catch (IllegalAccessException | ClassCastException e) {
        // not a field constant
      }
    return name;
  }

  /**
   * Returns the server name, not the label, so string joins show names such as bug_status.
   */
  public String toString() {
    return name;
  }
}

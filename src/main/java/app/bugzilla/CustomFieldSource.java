package app.bugzilla;

import java.util.List;

/** A custom field as config.cgi describes it, and the schema it is defined in. */
public class CustomFieldSource {
  public final String name;
  public final String type;
  public final String description;
  public final List<String> options;
  public final SchemaConfig schema;

  public CustomFieldSource(String name, String type, String description, List<String> options, SchemaConfig schema) {
    this.name = name;
    this.type = type;
    this.description = description;
    this.options = options;
    this.schema = schema;
  }
}

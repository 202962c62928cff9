package app.bugzilla;

/** The schema that custom field columns are defined in. */
public interface SchemaContext extends SchemaConfig {
}

package app.bugzilla;

/** The program's context for its forms and dialogs (registered in ServiceLocator). */
public interface ProjectContext {
  /** The field schema the forms bind to. */
  FieldMetadata getFieldMetadata();
}

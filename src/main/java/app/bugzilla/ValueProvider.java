/*
 * An attribute holder that also exposes a field kind and a field model.
 */
package app.bugzilla;

public interface ValueProvider extends AttributeHolder {
    FieldId getValueKind();

    FieldModel getDescriptor();
}

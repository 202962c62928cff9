/*
 * Builds a field descriptor for a value format, with a flag for plain text.
 */
package app.bugzilla;

interface DescriptorFactory {
  FieldDescriptor createDescriptor(ValueFormat format, boolean plainText);
}

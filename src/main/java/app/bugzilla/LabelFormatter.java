package app.bugzilla;

/** Labels of bug fields for the viewer. */
final class LabelFormatter {
  static String format(FieldId field) {
    return LocalizationUtils.localize(field.getLabel());
  }

  /** A custom field's label from its name: "cf_build_type" gives "Build Type". */
  static String format(String fieldName) {
    StringBuilder sb = new StringBuilder();
    for (String word : fieldName.replaceFirst("^cf_", "").split("_"))
      if (word.length() > 0)
        sb.append(sb.length() > 0 ? " " : "").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
    return sb.toString();
  }
}

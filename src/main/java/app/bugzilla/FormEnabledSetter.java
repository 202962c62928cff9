package app.bugzilla;

/** The public-project form's setter: the sandbox panel's rule, for the form's buttons and combo boxes. */
class FormEnabledSetter extends EnabledSetter {
  FormEnabledSetter(PublicBugzillaForm owner, boolean enabled) {
    super(null, enabled);
  }
}

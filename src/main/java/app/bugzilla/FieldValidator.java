/*
 * Checks that an issue's summary, description and product values resolve before a change is
 * accepted. validate calls checkResolver for each of them, and a null result fails only where it
 * is mandatory, which can apply to the summary alone. An InvalidValueException raised while
 * resolving becomes a ValidationFailedException naming the offending field. The remaining
 * validator methods do nothing: text returns null, shouldApply and isIgnored return false, and
 * kind is DEFAULT.
 */
package app.bugzilla;

import java.util.Map;

public class FieldValidator implements ChangeValidator {
  private final Resolver summaryResolver;
  private final Resolver descriptionResolver;
  private final Resolver productResolver;
  private final ConstraintChecker validator;

  public FieldValidator(Resolver summaryResolver, Resolver descriptionResolver, Resolver productResolver, ConstraintChecker validator) {
    // All four collaborators are required; these checks run only with assertions enabled.
    assert summaryResolver != null;
    assert descriptionResolver != null;
    assert productResolver != null;
    assert validator != null;
    this.productResolver = productResolver;
    this.descriptionResolver = descriptionResolver;
    this.summaryResolver = summaryResolver;
    this.validator = validator;
  }

  public void validate(Issue issue, Map originalValues, EditedValues values, boolean creating) throws ValidationFailedException {
    try {
      // the summary is mandatory only when the flag is not set
      checkResolver(issue, values, summaryResolver, !creating);
      checkResolver(issue, values, descriptionResolver, false);
      checkResolver(issue, values, productResolver, false);
    } catch (InvalidValueException failure) {
      // Produces a localized message such as "Current value of <field name> is not valid", taken
      // from the failing field.
      throw new ValidationFailedException(TextUtil.localize("Current value of " + failure.getField().getName() + " is not valid"));
    }
  }

  private void checkResolver(Issue issue, EditedValues values, Resolver resolver, boolean mandatory)
    throws ValidationFailedException, InvalidValueException {
    // Resolves against the issue itself with a null second argument.
    Object value = resolver.resolve(issue, null);
    if (value == null && mandatory)
      throw new ValidationFailedException(TextUtil.localize("No current valid " + resolver.getDisplayName()));
  }

  public String text(Bug bug, EditedValues value, BugContext column) {
    return null;
  }

  public ValidatorKind kind() {
    return ValidatorKind.DEFAULT;
  }

  public void fill(FieldMap fields, QueryData query, BugContext column) {
  }

  public boolean shouldApply(BugContext column, QueryData query, ItemWriter session, FieldMap fields, Bug bug, BugFormContext context) {
    return false;
  }

  public boolean isIgnored(Map changed, Issue source) {
    return false;
  }

  public void fillRequest(FieldMap fields, ItemWriter map) {
  }

  public void onClear(ItemSnapshot bug) {
  }
}

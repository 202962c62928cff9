/*
 * ROLE is a context-less instance whose getFrom makes a bound one. getForm on a bound instance
 * builds a Form whose only service is a BugFormContext proxy that answers getBugBox. The box's
 * change model tracks whether the current user is missing from the CC list, recomputed now and on
 * every context change.
 */
package app.bugzilla;

import java.lang.reflect.Proxy;

/** The form of the bug in a Context: ROLE.getFrom(context) gives it. */
public class FormSource {
  /**
   * ROLE has no context, so getForm must be called on an instance that getFrom returned.
   */
  static final FormSource ROLE = new FormSource(null);
  private final Context context;

  private FormSource(Context context) {
    this.context = context;
  }

  Object getFrom(Context context) {
    return new FormSource(context);
  }

  Form getForm() {
    final ValueModel change = new ValueModel();
    Runnable update = () -> {
      String me = new CcModel().getMe(context);
      // True when a current user is known and not in CC; e.g. me "dev" with CC [qa] gives true,
      // and an unknown user gives false.
      change.setValue(me != null && !new CcModel().getCc(context).contains(me));
    };
    update.run();
    context.addListener(context.getLifespan(), update);
    final BugBox box = new BugBox() {
      public ValueModel getChangeModel() {
        return change;
      }

      public Columns getColumns() {
        return ViewRegistry.of(context.getIssue().getConnection()).metadata.changeNotifier;
      }
    };
    Form form = new Form(null);
    // the only service of this form context is its bug box
    form.getServices().put(BugFormContext.KEY, Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {BugFormContext.class},
      (proxy, method, args) -> {
        // Every other interface method throws UnsupportedOperationException naming the method.
        if (!method.getName().equals("getBugBox"))
          throw new UnsupportedOperationException(method.getName());
        return box;
      }));
    return form;
  }
}

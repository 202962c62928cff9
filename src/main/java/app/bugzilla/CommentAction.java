/*
 * Base for UI actions on one bug comment. The presentation map holds the name, the icon and any
 * other keys. perform opens a confirm dialog that a subclass builds around a CommentsWidget. The
 * dialog lives only as long as a detach composite tied to the context's lifespan.
 */
package app.bugzilla;

import java.util.Map;

import javax.swing.*;

import org.almworks.util.Collections15;
import org.almworks.util.detach.*;

public abstract class CommentAction implements UiAction {
  private final Map<String, Object> presentation = Collections15.hashMap();

  protected CommentAction(String name, Icon icon) {
    presentation.put(Action.NAME, name);
    presentation.put(Action.SMALL_ICON, icon);
  }

  public String getName() {
    return (String) presentation.get(Action.NAME);
  }

  public Object getPresentation(String key) {
    return presentation.get(key);
  }

  public void setPresentation(String key, Object value) {
    presentation.put(key, value);
  }

  protected abstract ConfirmDialog createDialog(DialogOwner dialogParent, Context actionContext, FormAccessor documentFormAccessor,
    FormRegistry forms, SettingsView panel, Detach dialogDetach);

  public void perform(ActionParameters parameters) {
    Context context = parameters.getContext();
    // Nothing happens when the parameters carry no comment.
    if (parameters.getComment() == null)
      return;
    // Index 0 is the bug's description, so a status message is shown instead of a dialog.
    if (parameters.getComment().getIndex() == 0) {
      ServiceLocator.get(MainWindow.class).setStatus(Strings.message("The description of a bug cannot be deleted"));
      return;
    }
    DetachComposite life = new DetachComposite();
    // The composite joins the context's lifespan before the dialog is built, so ending the context
    // also disposes the dialog.
    context.getLifespan().add(life);
    CommentsWidget widget = new CommentsWidget(context, parameters.getComment());
    // The dialog manager is the owner and the widget is the panel; no form accessor or form
    // registry is passed.
    final ConfirmDialog dialog = createDialog(ServiceLocator.get(DialogManager.class), context, null, null, widget, life);
    // the comment as it is now, rather than as it was
    dialog.builder.setContent(new JScrollPane(widget.view));
    life.add(new Detach() {
      protected void doDetach() {
        dialog.builder.getDialog().dispose();
      }
    });
    dialog.show();
  }
}

/*
 * A panel holding one text field. fetchAll offers the typed text as the only candidate, and attach
 * makes Enter run a ValueResolutionTask that resolves that text into the store. If the store's
 * value changes, the text is cleared; if not, the field beeps and keeps the text so it can be
 * corrected.
 */
package app.bugzilla;

import java.awt.*;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.*;

import org.almworks.util.*;
import org.almworks.util.detach.*;

/** Adds users to a list field (CC): type a login or a name, press Enter. */
public class EmailListField extends JPanel implements ResolutionOwner, ValueSource {
  private final JTextField text = new JTextField();

  public EmailListField() {
    super(new BorderLayout());
    add(text);
    text.setToolTipText("Type a user's login or name and press Enter to add the user");
  }

  public void attachLabel(JLabel label) {
    label.setLabelFor(text);
  }

  public List fetchAll() {
    String typed = text.getText().trim();
    // Blank input gives no candidates; any other input gives one Value of the trimmed text.
    return typed.isEmpty() ? Collections15.emptyList() : Collections15.arrayList(new Value(typed));
  }

  void attach(final Lifespan life, final Store store, final Context context, final ValueResolver resolver) {
    final ActionListener add = e -> {
      // The value from before resolving is kept to tell whether the task changed anything.
      Object before = store.get(context);
      new ValueResolutionTask(this, life, this, store, context, resolver).perform();
      if (Util.equals(before, store.get(context)))
        Toolkit.getDefaultToolkit().beep();
      else
        text.setText("");
    };
    text.addActionListener(add);
    // The Enter handler is removed when the lifespan ends, so it no longer writes into this store
    // afterwards.
    life.add(new Detach() {
      protected void doDetach() {
        text.removeActionListener(add);
      }
    });
  }
}

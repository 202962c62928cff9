/*
 * Shows a scrollable column of check boxes, one per group in the store's current group selection,
 * and writes the user's toggles back into the store. refresh rebuilds the boxes only when the
 * stored selection differs from the last one seen; it then clears the recorded toggles and hides
 * the panel when there are no groups. Each toggle is recorded under its check box name. A new
 * selection is then built from the last seen one plus every recorded toggle and applied through a
 * buffer copied from the store. attach registers for context changes for the lifespan and does a
 * first refresh.
 */
package app.bugzilla;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Map;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;

import org.almworks.util.Collections15;
import org.almworks.util.Util;
import org.almworks.util.detach.Lifespan;

public class BugGroupPanel implements ActionListener, Refreshable2 {
  private final Lifespan lifespan;
  private final Context context;
  private final JPanel panel;

  private final Store store;

  private final JScrollPane scroll;
  private final Box box;

  private GroupSelection selection;
  private final Map selectedValues = Collections15.hashMap();

  /**
   * Set while applyChanges runs, so a refresh that arrives during it returns at once instead of
   * rebuilding the boxes.
   */
  private boolean updating;

  public BugGroupPanel(final Lifespan lifespan, final Context context, JPanel panel, final Store store) {
    this.lifespan = lifespan;
    this.context = context;
    this.panel = panel;
    this.store = store;

    this.panel.setVisible(false);
    this.panel.removeAll();
    this.panel.setLayout(new BorderLayout(0, 2));
    this.panel.add(new JLabel("Groups:"), BorderLayout.NORTH);
    // Checked only with assertions enabled: the panel must already sit in the CENTER of a
    // BorderLayout parent.
    assert checkLayout();
    this.panel.setPreferredSize(new Dimension(0, 0));

    box = new Box(BoxLayout.Y_AXIS);

    ComponentWrapper wrapper = ComponentWrapper.wrap(box);
    wrapper.setOpaque(false);
    // The wrapper is not opaque, so the viewport's list background shows behind the check boxes.
    scroll = new JScrollPane(wrapper);
    JViewport viewport = scroll.getViewport();
    Color backcolor = FormUtils.getListBackground();
    viewport.setBackground(backcolor);
    viewport.setOpaque(true);
    scroll.setBackground(backcolor);
    this.panel.add(scroll);
  }

  /**
   * Always returns true so it can be used inside an assert; the nested asserts do the failing.
   */
  private boolean checkLayout() {
    Container parent = panel.getParent();
    assert parent != null : panel;
    LayoutManager lm = parent.getLayout();
    assert lm instanceof BorderLayout : lm;
    Object constraints = ((BorderLayout) lm).getConstraints(panel);
    assert BorderLayout.CENTER.equals(constraints) : constraints;
    return true;
  }

  public void attach() {
    context.addListener(lifespan, this);
    refresh();
  }

  public void refresh() {
    if (updating)
      return;
    GroupSelection newSelection = (GroupSelection) store.getValue(context);
    if (!Util.equals(newSelection, selection)) {
      selection = newSelection;
      selectedValues.clear();
      box.removeAll();
      // A null selection, a null group map and an empty one all hide the panel.
      Map availableValues = selection == null ? null : selection.getGroups();
      if (availableValues == null || availableValues.size() == 0) {
        panel.setVisible(false);
      } else {
        panel.setVisible(true);
        addCheckBoxes(availableValues);
      }
      // The parent is revalidated only when the panel is attached, so the new boxes and visibility
      // get laid out.
      Container parent = panel.getParent();
      if (parent != null) {
        parent.validate();
        panel.repaint();
      }
    }
  }

  private void addCheckBoxes(Map availableValues) {
    for (Iterator iterator = availableValues.entrySet().iterator(); iterator.hasNext();) {
      Map.Entry entry = (Map.Entry) iterator.next();
      final String displayName = (String) ((ValuePair) entry.getValue()).getFirst();
      // Each map value is a ValuePair of display name and selected flag; any value other than
      // Boolean.TRUE starts unchecked.
      final boolean selected = Boolean.TRUE.equals(((ValuePair) entry.getValue()).getSecond());
      String key = (String) entry.getKey();
      JCheckBox checkBox = new JCheckBox(displayName, selected);
      checkBox.setName(key);
      checkBox.addActionListener(this);
      checkBox.setOpaque(false);
      checkBox.setAlignmentX(Component.LEFT_ALIGNMENT);
      box.add(checkBox);
    }
  }

  private void onCheckChanged(JCheckBox checkBox) {
    String key = checkBox.getName();
    if (key == null) {
      assert false : checkBox;
      return;
    }

    // selectedValues keeps every toggle made on the current selection, and buildSelection replays
    // all of them onto it.
    selectedValues.put(key, checkBox.isSelected());

    // The toggle flows through a fresh buffer: the current store value is copied in, the selection
    // is replaced, then the buffer is applied to the context.
    SearchCriteria buffer = new SearchCriteria();
    store.copyValue(buffer, context);
    store.setValue(buffer, buildSelection());
    updating = true;
    try {
      store.applyChanges(context, buffer);
    } finally {
      updating = false;
    }
  }

  private GroupSelection buildSelection() {
    GroupSelection result = new GroupSelection(selection);
    for (Iterator iterator = selectedValues.entrySet().iterator(); iterator.hasNext();) {
      Map.Entry entry = (Map.Entry) iterator.next();
      result.setSelected((String) entry.getKey(), Boolean.TRUE.equals(entry.getValue()));
    }
    result.normalize();
    return result;
  }

  public void actionPerformed(ActionEvent e) {
    Object source = e.getSource();
    if (source instanceof JCheckBox)
      onCheckChanged((JCheckBox) source);
  }
}

/*
 * Copies a product list's current selection into a list-valued target for one context, then asks
 * the owning panel's dispatcher to announce the change.
 */
package app.bugzilla;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

class ApplyListListener implements ActionListener {
  final ProductList source;
  final ValueTarget target;
  final Context item;
  final CcListPanel owner;

  ApplyListListener(CcListPanel owner, ProductList source, ValueTarget target, Context item) {
    this.owner = owner;
    this.source = source;
    this.target = target;
    this.item = item;
  }

  public void actionPerformed(ActionEvent e) {
    List<String> list = source.getSelection().toList();
    ((ListValueTarget) target).setValues(item, list);
    // An empty selection still overwrites the target's values but fires no change event.
    if (!list.isEmpty()) owner.dispatcher.fireChanged();
  }
}

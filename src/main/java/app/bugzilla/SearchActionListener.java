/*
 * On action, starts authentication against the page's current URL, but only while that URL is
 * valid; otherwise nothing happens.
 */
package app.bugzilla;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SearchActionListener implements ActionListener {
  final NewConnectionPage owner;

  SearchActionListener(final NewConnectionPage owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent ev) {
    if (owner.isUrlValid()) owner.authenticate(owner.currentUrl());
  }
}

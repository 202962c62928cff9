/*
 * A plain Swing button subclass that adds no behaviour of its own.
 */
package app.bugzilla;

import javax.swing.JButton;

class ActionButton extends JButton {
}

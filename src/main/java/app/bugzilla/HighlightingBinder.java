/*
 * Binds an attribute to the given text component and then binds the same attribute, with the same
 * lifespan and context, to the owner panel's description area.
 */
package app.bugzilla;

import javax.swing.text.JTextComponent;

import org.almworks.util.detach.Lifespan;

class HighlightingBinder extends TextBinder {
  final BugHeaderPanel owner;

  HighlightingBinder(BugHeaderPanel owner) {
    this.owner = owner;
  }

  @Override
  protected void bindComponent(Lifespan lifespan, Context context,
    JTextComponent component, Attribute attribute)
  {
    super.bindComponent(lifespan, context, component, attribute);
    super.bindComponent(lifespan, context, owner.descriptionArea, attribute);
  }
}

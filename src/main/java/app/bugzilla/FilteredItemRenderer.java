/*
 * Renders an item as usual, then, while the context is filtering, draws items that are absent from
 * the given list in bold gray.
 */
package app.bugzilla;

import java.awt.Font;

class FilteredItemRenderer implements CellRenderer {
	final ItemList filter;
	final ConnectionBinder owner;

	FilteredItemRenderer(ConnectionBinder connectionBinder, ItemList filter) {
		owner = connectionBinder;
		this.filter = filter;
	}

	public void renderItem(RenderContext context, CellView target, DisplayItem item) {
		// A null item leaves the target untouched.
		if (item == null)
			return;
		item.render(target, context);
		// An index below zero means the item is not in the list, and a null list turns the
		// highlighting off.
		if (context.isFiltering() && filter != null && filter.indexOf(item) < 0) {
			target.setFontStyle(Font.BOLD);
			target.setForeground(Colors.GRAYED);
		}
	}
}

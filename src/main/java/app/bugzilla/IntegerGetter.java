package app.bugzilla;

/**
 * Returns the number of the given numbered item.
 */
final class IntegerGetter {
    public Integer get(NumberedItem item) {
        return item.getNumber();
    }
}

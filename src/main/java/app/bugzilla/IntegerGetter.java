package app.bugzilla;

final class IntegerGetter {
    public Integer get(NumberedItem attribute) {
        // Gives the item's number as the value.
        return attribute.getNumber();
    }
}

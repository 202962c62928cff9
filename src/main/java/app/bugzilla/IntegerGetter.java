package app.bugzilla;

final class IntegerGetter extends ValueGetter {
    @Override
    public Integer get(NumberedItem attribute) {
        // Gives the item's number as the value.
        return attribute.getNumber();
    }
}

/*
 * Cell model holding a fixed cell kind and text value.
 */
package app.bugzilla;

class StaticCellModel implements CellModel {
  final CellKinds kind;
  final TextValue value;

  StaticCellModel(CellKinds kind, TextValue value) {
    this.kind = kind;
    this.value = value;
  }
}

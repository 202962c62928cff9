package app.bugzilla;

/** The product indexes of a controller's connection. */
final class ControllerData {
  static final ControllerData INSTANCE = new ControllerData();

  SourceInfo get(ItemEditController controller) {
    return controller.getCatalog();
  }
}

package app.bugzilla;

class IndexedActionHandler extends AbstractCounter {
  final StepHost owner;

  IndexedActionHandler(StepHost owner) {
    this.owner = owner;
  }

  @Override
  protected void applyStep(int step) {
    if (step == 0) {
      owner.listener.handle(owner.value);
    }
  }
}

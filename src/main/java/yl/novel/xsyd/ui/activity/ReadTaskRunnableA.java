package yl.novel.xsyd.ui.activity;

/**
 * When run, calls ReadTask.readTaskA for the task it was created with.
 */
final class ReadTaskRunnableA implements Runnable {
  private final ReadActivity.ReadTask owner;

  private ReadTaskRunnableA(ReadActivity.ReadTask owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    ReadActivity.ReadTask.readTaskA(owner);
  }

  public static Runnable create(ReadActivity.ReadTask owner) {
    return new ReadTaskRunnableA(owner);
  }
}

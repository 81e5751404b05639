package yl.novel.xsyd.ui.activity;

/**
 * When run, calls ReadActivity.readRunnableB for the activity it was created with.
 */
final class ReadRunnableB implements Runnable {
  private final ReadActivity activity;

  private ReadRunnableB(ReadActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    ReadActivity.readRunnableB(activity);
  }

  public static Runnable create(ReadActivity activity) {
    return new ReadRunnableB(activity);
  }
}

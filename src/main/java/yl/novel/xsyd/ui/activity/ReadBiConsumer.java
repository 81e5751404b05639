package yl.novel.xsyd.ui.activity;

import java.util.List;

import a.a.f.b_2;

/**
 * Casts the two values to List and Throwable and hands both to ReadActivity.onChaptersResult for
 * the bound activity.
 */
final class ReadBiConsumer implements b_2 {
  private final ReadActivity activity;

  private ReadBiConsumer(ReadActivity activity) {
    this.activity = activity;
  }

  @Override
  public void a(Object chapters, Object error) throws Exception {
    ReadActivity.onChaptersResult(activity, (List) chapters, (Throwable) error);
  }

  public static b_2 create(ReadActivity activity) {
    return new ReadBiConsumer(activity);
  }
}

package yl.novel.xsyd.ui.activity;

import java.util.List;

import io.reactivex.functions.BiConsumer;

/**
 * Casts the two values to List and Throwable and hands both to ReadActivity.onChaptersResult for
 * the bound activity.
 */
final class ReadBiConsumer implements BiConsumer {
  private final ReadActivity activity;

  private ReadBiConsumer(ReadActivity activity) {
    this.activity = activity;
  }

  @Override
  public void accept(Object chapters, Object error) throws Exception {
    ReadActivity.onChaptersResult(activity, (List) chapters, (Throwable) error);
  }

  public static BiConsumer create(ReadActivity activity) {
    return new ReadBiConsumer(activity);
  }
}

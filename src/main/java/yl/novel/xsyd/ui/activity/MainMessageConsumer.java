/*
 * Passes every StringEvent it accepts to the static MainActivity.onStringEvent, so the consumer
 * refers to no activity object. getInstance always hands out the one shared instance.
 */
package yl.novel.xsyd.ui.activity;

import io.reactivex.functions.Consumer;

import yl.novel.xsyd.event.StringEvent;

final class MainMessageConsumer implements Consumer<StringEvent> {
  /**
   * Holds no state, so one shared instance is used.
   */
  private static final MainMessageConsumer INSTANCE = new MainMessageConsumer();

  private MainMessageConsumer() {
  }

  @Override
  public void accept(StringEvent event) throws Exception {
    MainActivity.onStringEvent(event);
  }

  public static Consumer<StringEvent> getInstance() {
    return INSTANCE;
  }
}

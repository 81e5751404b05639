package yl.novel.xsyd.ui.activity;

import io.reactivex.functions.Consumer;

import yl.novel.xsyd.event.StringEvent;

final class MainErrorConsumer implements Consumer {
  /**
   * Holds no state, so one shared instance is used; each value must be a StringEvent.
   */
  private static final MainErrorConsumer INSTANCE = new MainErrorConsumer();

  private MainErrorConsumer() {
  }

  @Override
  public void accept(Object event) throws Exception {
    MainActivity.onStringEvent((StringEvent) event);
  }

  public static Consumer getInstance() {
    return INSTANCE;
  }
}

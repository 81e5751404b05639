package yl.novel.xsyd.ui.activity;

import a.a.f.g;

import yl.novel.xsyd.event.StringEvent;

final class MainErrorConsumer implements g {
  /**
   * Holds no state, so one shared instance is used; each value must be a StringEvent.
   */
  private static final MainErrorConsumer INSTANCE = new MainErrorConsumer();

  private MainErrorConsumer() {
  }

  @Override
  public void a(Object event) throws Exception {
    MainActivity.onStringEvent((StringEvent) event);
  }

  public static g getInstance() {
    return INSTANCE;
  }
}

/*
 * Shows one book for reading: it takes the book from the launching intent, builds a PageLoader on
 * the PageView and asks the presenter for the chapter list before the loader opens the book. The
 * ReadTask listener receives chapter, catalogue and page-count changes from the loader and keeps
 * the catalogue list, the page seek bar and the current chapter index in step. On each chapter
 * change it checks whether the chapter is VIP; if so it locks page turning and either buys it
 * automatically through the presenter or shows the purchase panel with price data the presenter
 * returns. The chapterUnlocked flag is shared by the touch, volume-key, seek-bar and settings
 * handlers to block reading a locked chapter. Leaving goes through a Handler message that may
 * offer adding the book to the shelf, and a book left off the shelf has its stored data deleted.
 */
package yl.novel.xsyd.ui.activity;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import yl.novel.xsyd.R;
import yl.novel.xsyd.model.bean.BookChapterBean;
import yl.novel.xsyd.model.bean.BuyChapterInfoBean;
import yl.novel.xsyd.model.bean.CollBookBean;
import yl.novel.xsyd.model.local.CollBookManager;
import yl.novel.xsyd.model.local.ReadSettings;
import yl.novel.xsyd.presenter.ReadPresenterImpl;
import yl.novel.xsyd.presenter.contract.ChapterContract;
import yl.novel.xsyd.ui.adapter.ChapterListAdapter;
import yl.novel.xsyd.ui.base.BaseMVPActivity;
import yl.novel.xsyd.ui.dialog.ChaptersPurchaseDialog;
import yl.novel.xsyd.ui.dialog.ReadDownloadDialog;
import yl.novel.xsyd.ui.dialog.ReadSettingDialog;
import yl.novel.xsyd.util.BrightnessUtil;
import yl.novel.xsyd.util.DateUtils;
import yl.novel.xsyd.util.DisplayUtils;
import yl.novel.xsyd.util.ImmersiveUtil;
import yl.novel.xsyd.util.NetworkUtils;
import yl.novel.xsyd.util.Preferences;
import yl.novel.xsyd.util.ToastUtils;
import yl.novel.xsyd.widget.page.ChapterItem;
import yl.novel.xsyd.widget.page.PageLoader;
import yl.novel.xsyd.widget.page.PageView;

/**
 * Reading screen that acts as the presenter's View2: the presenter pushes the chapter list,
 * purchase info and load results back through the overridden callbacks, while the page loader
 * reports paging through ReadTask.
 */
public class ReadActivity extends BaseMVPActivity<ChapterContract.Presenter> implements
        ChapterContract.View2 {

    private static final String TAG = "ReadActivity";


    /**
     * Request code used when this activity relaunches itself (night-mode switch or a failed
     * chapter open); onActivityResult checks it to reapply the immersive setting and bottom
     * margin.
     */
    public static final int REQUEST_CODE_RELOAD = 1;

    public static final String EXTRA_COLL_BOOK = "extra_coll_book";
    public static final String EXTRA_IS_COLLECTED = "extra_is_collected";

    /**
     * 自动购买
     **/
    public static boolean autoBuyChecked = true;
    /**
     * 当前章节购买的VIP币值
     */
    private int chapterPriceCoin;
    /*用户书币与书券总额*/
    private int userCoinBalance;


    /**
     * Resolved from theme attributes by resolveThemeIcons; their resourceId values are the checked
     * and unchecked drawables of the auto-buy checkbox, so they must be resolved before
     * loadBookData and the checkbox listeners read them.
     */
    private TypedValue focusIcon, normalIcon;
    /*加入书架对话框*/
    AlertDialog addShelfDialog;
    /**
     * Copied from the book in initData; it keys every presenter call, the purchase dialog, and
     * also serves as the Preferences key that stores this book's auto-buy choice.
     */
    String bookId;

    /*自动购买*/
    @BindView(R.id.read_chapter_autobuy)
    CheckBox autoBuy;

    /**
     * Purchase panel laid over the page while the current chapter is a locked VIP chapter; shown
     * by loadCurrentChapter and showBuyLayout, hidden for free chapters, errors and load failures.
     */
    @BindView(R.id.chapter_purchase_layout)
    LinearLayout buyChapterLayout;
    /**
     * 购买章节弹框透明相对布局
     */
    @BindView(R.id.buy_chapter_more)
    RelativeLayout buyChapterMore;
    /*购买单章*/
    @BindView(R.id.buy_chapter_btn_text)
    TextView buyCurrentBtnText;
    /**
     * Single-chapter buy button; its click handler in loadBookData checks network, login and
     * balance before buying.
     */
    @BindView(R.id.buy_current_chapter)
    RelativeLayout buyCurrentChapter;
    @BindView(R.id.purchase_chapter_price)
    TextView chapterPrice;
    @BindView(R.id.purchase_chapter_title)
    TextView chapterTitle;

    /**
     * 阅读属性设置
     **/
    private ReadSettings settings;
    /**
     * Load-failure panel; shown by hideLoading, hidden again on reload, a new catalogue or an
     * opened chapter.
     */
    @BindView(R.id.read_loading_fail)
    LinearLayout loadFail;
    @BindView(R.id.read_fail_logo)
    ImageView loadFailImg;
    @BindView(R.id.read_fail_text)
    TextView loadFailText;
    /**
     * Created in initView with the page loader and book id, and set to null in onDestroy.
     */
    ReadSettingDialog settingDialog;
    @BindView(R.id.read_abl_top_menu)
    AppBarLayout mAblTopMenu;
    @BindView(R.id.read_back)
    LinearLayout mBackBtn;
    @BindView(R.id.read_dl_slide)
    DrawerLayout mDlSlide;
    @BindView(R.id.read_ll_bottom_menu)
    LinearLayout mLlBottomMenu;
    @BindView(R.id.read_iv_category)
    ListView mLvCategory;
    @BindView(R.id.read_pv_page)
    PageView mPvPage;
    @BindView(R.id.read_sb_chapter_progress)
    SeekBar mSbChapterProgress;
    @BindView(R.id.read_tv_category)
    TextView mTvCategory;
    @BindView(R.id.read_tv_download)
    TextView mTvDownload;
    @BindView(R.id.read_tv_next_chapter)
    TextView mTvNextChapter;
    @BindView(R.id.read_tv_night_mode)
    TextView mTvNightMode;
    @BindView(R.id.read_tv_page_tip)
    TextView mTvPageTip;
    @BindView(R.id.read_tv_pre_chapter)
    TextView mTvPreChapter;
    @BindView(R.id.read_tv_setting)
    TextView mTvSetting;
    @BindView(R.id.read_title_text)
    TextView mTvTitel;
    ReadDownloadDialog downloadDialog;
    /*购买章节弹框*/
    private ChaptersPurchaseDialog purchaseDialog;
    /**
     * Built in initView by the page view, as a local or network loader depending on the book; all
     * paging, chapter jumps and status checks go through it, and onDestroy releases it.
     */
    PageLoader pageLoader;
    /**
     * The four menu animations stay null until loadMenuAnimations first runs from toggleMenu.
     */
    private Animation topInAnim;
    private Animation topOutAnim;

    @BindView(R.id.read_fail_btn)
    LinearLayout reloadBtn;

    @BindView(R.id.read_fail_btn_text)
    TextView reloadText;

    /*奖励提示*/
    @BindView(R.id.read_reward_tip_ll)
    RelativeLayout rewardTipLl;
    private Animation bottomInAnim;
    @BindView(R.id.read_siliding_menu)
    LinearLayout silidingMenu;
    private Animation bottomOutAnim;
    // 目录Adapter
    ChapterListAdapter categoryAdapter;

    /*用户余额*/
    @BindView(R.id.purchase_user_coin)
    TextView userTotalCoin;
    //书籍实体类
    CollBookBean collBook;


    private Preferences prefs;
    /**
     * Created in initView but held only between onResume and onPause, so the screen stays on only
     * while this screen is in the foreground.
     */
    private PowerManager.WakeLock wakeLock;
    /**
     * 购买章节的 id
     **/
    private String currentChapterId;

    // 当前章节的索引
    int currentChapterIndex;


    /** 亮度监听的 Uri **/
    private final Uri brightnessModeUri = Settings.System
            .getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE);
    /**
     * Observed together with the mode URI so that manual brightness changes in the system reach
     * the reading page.
     */
    private final Uri brightnessUri = Settings.System
            .getUriFor(Settings.System.SCREEN_BRIGHTNESS);
    /**
     * Looked up by a literal setting name rather than a Settings.System constant; changes to it
     * are acted on only while automatic brightness is on.
     */
    private final Uri autoBrightnessUri = Settings.System
            .getUriFor("screen_auto_brightness_adj");
    /**
     * Tracks whether the observer is registered so onStart and onStop never register twice or
     * unregister an observer that is not registered.
     */
    private boolean brightnessObserverRegistered = false;




    /**
     * True by default; loadCurrentChapter and showBuyLayout set it false for a VIP chapter, and a
     * free chapter or showChapterError sets it true. While false, page turns, volume-key paging,
     * the seek bar and the settings dialog are blocked.
     */
    boolean chapterUnlocked = true;

    /**
     * Set just before starting the login or recharge screen so onRestart knows to reload catalogue
     * or price data after returning; each is cleared once handled.
     */
    private boolean pendingLoginReturn = false;
    private boolean pendingRechargeReturn = false;

    //目录
    List<ChapterItem> chapterList = new ArrayList<ChapterItem>();


    /**
     * Returns newPresenter(), which is protected and not final, so a subclass can supply a
     * different presenter.
     */
    @Override
    protected ChapterContract.Presenter createPresenter() {
        return newPresenter();
    }

    /**
     * Launches the reader with the book and its shelf flag; initData reads both back, and the book
     * must be non-null because initData dereferences it at once.
     */
    public static void start(Context context, CollBookBean collBook,
                             boolean isCollected) {
        context.startActivity(new Intent(context, ReadActivity.class)
                .putExtra(ReadActivity.EXTRA_IS_COLLECTED, isCollected)
                .putExtra(ReadActivity.EXTRA_COLL_BOOK, collBook));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_read;
    }

    protected ChapterContract.Presenter newPresenter() {
        return new ReadPresenterImpl();
    }


    /**
     * Reads the book and shelf flag from the intent, then captures night and immersive modes once;
     * night mode changes therefore take effect only through the self-restart in onNightModeClick.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {

        super.initData(savedInstanceState);
        collBook = getIntent().getParcelableExtra(EXTRA_COLL_BOOK);
        bookId = collBook.get_id();
        settings = ReadSettings.getInstance();
        mTvTitel.setText(collBook.getTitle().trim());
        ImmersiveUtil.setupImmersive(this);
        isCollected = getIntent().getBooleanExtra(EXTRA_IS_COLLECTED, false);
        nightMode = settings.isNightMode();
        immersiveMode = settings.isImmersive();


    }

    /**
     * Prepares views in a fixed order: panels hidden, firstLoad reset so the first catalogue
     * adopts the loader's position, the loader created before the dialogs that need it, then
     * receivers, brightness, wake lock and bar layout.
     */
    @Override
    protected void initView() {
        super.initView();

        prefs = Preferences.getInstance();
        buyChapterLayout.setVisibility(View.GONE);
        loadFail.setVisibility(View.GONE);
        firstLoad = true;
        pageLoader = mPvPage.createPageLoader(collBook.isLocal());


        // Locked closed so the catalogue drawer cannot be swiped open; it opens only through
        // onCategoryClick.
        mDlSlide.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        settingDialog = new ReadSettingDialog(this, pageLoader, bookId);
        downloadDialog = new ReadDownloadDialog(this);
        // 从底部弹出的：订购更多章
        purchaseDialog = new ChaptersPurchaseDialog(this, bookId);

        initCategoryList();//初始化目录列表
        // Depends on nightMode, which initData has already set.
        applyReloadButtonTheme();
        // 监听电池和时间变化
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        // Paired with unregisterReceiver in onDestroy. Battery-changed is a sticky broadcast, so
        // the receiver gets the current level right after registering.
        registerReceiver(batteryTimeReceiver, intentFilter);

        // 初始设置亮度
        if(settings.isFollowSystemBrightness()){
            // Applies either the system brightness or the level saved in ReadSettings to this
            // window.
            BrightnessUtil.setBrightness(this, BrightnessUtil.getSystemBrightness(this));
        }else{
            BrightnessUtil.setBrightness(this, settings.getBrightness());
        }


        // 保持屏幕常亮，需要 WAKE_LOCK 权限
        PowerManager powerManager = (PowerManager) getSystemService(
                Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(
                PowerManager.SCREEN_DIM_WAKE_LOCK, "keep bright");

        // Posted to the page view so the bars are hidden after the view is attached, not during
        // setup.
        mPvPage.post(ReadHideSystemBarsRunnable.create(this));
        applyStatusBarPadding();
        applyBottomMargin();
        // Must run before loadBookData reads focusIcon and normalIcon.
        resolveThemeIcons();
    }

    /**
     * 解析主题图标
     */
    private void resolveThemeIcons() {
        // With resolveRefs true, resolveAttribute follows attribute references so resourceId names
        // the final drawable.
        focusIcon = new TypedValue();
        normalIcon = new TypedValue();
        getTheme().resolveAttribute(R.attr.read_autubuy_focus_ic, focusIcon,
                true);
        getTheme().resolveAttribute(R.attr.read_autubuy_normal_ic, normalIcon,
                true);
    }

    /**
     * 顶部菜单留出状态栏高度
     */
    private void applyStatusBarPadding() {
        // From KitKat on, the top menu is padded by the status bar height so its content sits
        // below the bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mAblTopMenu.setPadding(0, DisplayUtils.getStatusBarHeight(), 0, 0);
        }
    }

    /**
     * 全面沉浸实现不同控制方式
     *
     */
    private void applyBottomMargin() {
        // In immersive mode the bottom menu is lifted by the navigation bar height; otherwise the
        // margin is reset to 0. Both branches write the margin, so calling again after the setting
        // changes, as onActivityResult does, corrects it.
        if(ReadSettings.getInstance().isImmersive()){
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mLlBottomMenu.getLayoutParams();
            layoutParams.bottomMargin = DisplayUtils.getNavigationBarHeight();
            mLlBottomMenu.setLayoutParams(layoutParams);
        }else {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mLlBottomMenu.getLayoutParams();
            layoutParams.bottomMargin = 0;
            mLlBottomMenu.setLayoutParams(layoutParams);
        }
    }

    /**
     * 重新加载按钮的日夜间样式
     */
    private void applyReloadButtonTheme() {
        // Picks day or night drawable and text colour for the reload button, then restyles the
        // purchase panel, which also follows night mode.
        if (nightMode) {
            reloadBtn.setBackground(getResources().getDrawable(R.drawable.bg_read_reload_btn_night));
            reloadText.setTextColor(getResources().getColor(R.color.bg_read_load_fail_reload_text_night));
        } else {
            reloadBtn.setBackground(getResources().getDrawable(R.drawable.bg_read_reload_btn_day));
            reloadText.setTextColor(getResources().getColor(R.color.bg_read_load_fail_reload_text_day));
        }
        applyBuyLayoutBackground();
    }

    /**
     * 初始化目录列表
     */
    private void initCategoryList() {
        // Starts empty; onCategoryLoaded and showChaptersAt fill it later.
        categoryAdapter = new ChapterListAdapter();
        mLvCategory.setAdapter(categoryAdapter);
        mLvCategory.setFastScrollEnabled(true);
    }

    /**
     * 注册亮度观察者
     */
    private void registerBrightnessObserver() {
        try {
            // Any earlier registration is removed first, then the observer is registered for the
            // three URIs with notifyForDescendants false, so only exact URI changes arrive. A
            // failure is logged and leaves the flag false so the next onStart tries again.
            if (brightnessObserver != null && !brightnessObserverRegistered) {
                ContentResolver cResolver = getContentResolver();
                cResolver.unregisterContentObserver(brightnessObserver);
                //注册监听亮度模式
                cResolver.registerContentObserver(brightnessModeUri, false, brightnessObserver);
                //注册亮度变化监听
                cResolver.registerContentObserver(brightnessUri, false,brightnessObserver);
                //注册自动亮度变化监听
                cResolver.registerContentObserver(autoBrightnessUri,false, brightnessObserver);

                brightnessObserverRegistered = true;
            }
        } catch (Throwable e) {
            Log.e(TAG, "[jdoe] register mBrightObserver error! " + e);
        }
    }

    /**
     * 取消亮度观察者
     */
    private void unregisterBrightnessObserver() {
        try {
            // Unregisters only when registered, then clears the flag so onStart can register
            // again.
            if (brightnessObserver != null&&brightnessObserverRegistered) {
                getContentResolver().unregisterContentObserver(brightnessObserver);
                brightnessObserverRegistered = false;
            }
        } catch (Throwable e) {
            Log.e(TAG, "unregister BrightnessObserver error! " + e);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Sends the same exit message that onBackPressed falls through to, so the shelf prompt
        // behaves alike for both.
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                handler.sendEmptyMessage(5);
            }
        });
        // 注册加载结果监听
        pageLoader.setPageLoaderListener(new ReadTask(this));

        // 进度条的拖动事件
        mSbChapterProgress.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar,
                                                  int progress, boolean fromUser) {
                        // The page tip shows only while the bottom menu is open and is 1-based:
                        // progress 0 with max 9 shows "1/10".
                        if (mLlBottomMenu.getVisibility() == View.VISIBLE) {
                            mTvPageTip.setText((progress + 1) + "/" + (mSbChapterProgress.getMax()+1));
                            mTvPageTip.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }
                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        // Jumps only when the finger lifts and only to a page other than the
                        // current one, so dragging back to the start position does nothing.
                        final int progress = mSbChapterProgress.getProgress();
                        if (progress != pageLoader.getPageIndex()) {
                            pageLoader.skipToPage(progress);
                        }
                        mTvPageTip.setVisibility(View.GONE);
                    }
                }
        );

        // 翻页触摸监听
        mPvPage.setTouchListener(new PageView.TouchListener() {
            @Override
            public void onCenterClick() {

                // A centre tap opens or closes the menus; true makes closing also hide the system
                // bars.
                toggleMenu(true);
            }

            @Override
            public boolean canTurnPage() {


                // A tap that closes a menu or dialog is used up and does not turn the page.
                return !closeOpenPanels();
            }

            /**
             * 上一页
             */
            @Override
            public boolean onPrevPage() {

                // Returns whether the turn may go ahead. A locked chapter refuses it. If the
                // loader is still loading or failed, the catalogue is sent to the presenter again
                // and the turn allowed when the network is up; offline a toast is shown and the
                // turn refused.
                if (chapterUnlocked) {
                    if ((pageLoader.getStatus() == PageLoader.STATUS_LOADING || pageLoader.getStatus() == PageLoader.STATUS_ERROR)) {

                        if (NetworkUtils.isNetworkAvailable()) {

                            mPresenter.savePages(bookId, chapterList);
                            return true;
                        } else {
                            ToastUtils.show("网络连接不可用，请先检查网络！");
                            return false;
                        }

                    } else {
                        return true;
                    }
                }else {
                    return false;
                }
            }

            /**
             * 下一页
             */
            @Override
            public boolean onNextPage() {
                // Same rules as onPrevPage for the forward direction.
                if (chapterUnlocked) {
                    if ((pageLoader.getStatus() == PageLoader.STATUS_LOADING || pageLoader.getStatus() == PageLoader.STATUS_ERROR)) {
                        if (NetworkUtils.isNetworkAvailable()) {

                            mPresenter.savePages(bookId, chapterList);
                            return true;
                        } else {
                            ToastUtils.show("网络连接不可用，请先检查网络！");
                            return false;
                        }
                    } else {
                        return true;
                    }
                }else {
                    return false;
                }
            }

            @Override
            public void onPageTouchEnd() {

            }
        });


        // 目录列表的点击监听
        mLvCategory.setOnItemClickListener(ReadItemClickListener.create(this));
        // 目录的点击监听
        mTvCategory.setOnClickListener(ReadCategoryClickListener.create(this));
        // 设置点击监听
        mTvSetting.setOnClickListener(ReadSettingClickListener.create(this));
        // 下载的点击监听
        mTvDownload.setOnClickListener(ReadDownloadClickListener.create(this));
        // 上一章点击监听
        mTvPreChapter.setOnClickListener(ReadPreChapterClickListener.create(this));
        // 下一章点击监听
        mTvNextChapter.setOnClickListener(ReadNextChapterClickListener.create(this));
        // 切换日夜间模式
        mTvNightMode.setOnClickListener(ReadNightModeClickListener.create(this));
        // 亮度 字体 翻页效率按钮
        settingDialog.setOnDismissListener(ReadSettingDismissListener.create(this));
        // Closing either dialog re-hides the system bars that toggleMenu(false) left visible.
        downloadDialog.setOnDismissListener(ReadDownloadDismissListener.create(this));
        reloadBtn.setOnClickListener(ReadReloadClickListener.create(this));
    }

    /**
     * 目录按钮
     */
    static void onCategoryClick(ReadActivity activity, View v) {
        // Scrolls the catalogue to the loader's current chapter before opening the drawer, closing
        // the menus and bars first.
        MobclickAgent.onEvent(activity, "read_category_btn");
        activity.mLvCategory.setSelection(activity.pageLoader.getChapterPos());
        activity.toggleMenu(true);
        activity.mDlSlide.openDrawer(Gravity.START);
    }

    /**
     * 设置按钮
     */
    static void onSettingClick(ReadActivity activity, View v) {
        // Opens settings only for a readable chapter. toggleMenu(false) keeps the system bars
        // shown while the dialog is up, and the download dialog is dismissed so only one panel is
        // open.
        if (activity.chapterUnlocked) {
            activity.toggleMenu(false);
            activity.settingDialog.show();
            activity.downloadDialog.dismiss();
        } else {
            Toast.makeText(activity, "未购买此章节，权限不足", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 下载按钮
     */
    static void onDownloadClick(ReadActivity activity, View v) {
        // Gives the download dialog the book and the current chapter position as its starting
        // point before showing it.
        MobclickAgent.onEvent(activity, "read_download_btn");
        activity.toggleMenu(false);
        activity.downloadDialog.setBook(activity.collBook, activity.pageLoader.getChapterPos());
        activity.downloadDialog.show();
        activity.settingDialog.dismiss();
    }

    /**
     * 上一章
     */
    static void onPreChapterClick(ReadActivity activity, View v) {
        MobclickAgent.onEvent(activity, "read_skip_chapter");
        // skipPreChapter returns the position it moved to, which becomes the highlighted catalogue
        // row.
        activity.categoryAdapter.setSelectedPosition(activity.pageLoader.skipPreChapter());
    }

    /**
     * 下一章
     */
    static void onNextChapterClick(ReadActivity activity, View v) {
        MobclickAgent.onEvent(activity, "read_skip_chapter");
        // As with the previous-chapter button, the position returned by the loader drives the
        // catalogue highlight.
        activity.categoryAdapter.setSelectedPosition(activity.pageLoader.skipNextChapter());
    }

    /**
     * 切换日夜间模式
     */
    static void onNightModeClick(ReadActivity activity, View v) {
        // Flips the flag and logs the matching analytics event.
        if (activity.nightMode) {
            MobclickAgent.onEvent(activity, "read_noon_mode");
            activity.nightMode = false;
        } else {
            MobclickAgent.onEvent(activity, "read_night_mode");
            activity.nightMode = true;
        }
        // Pauses the loader, stores the new mode under a preference key and relaunches this
        // activity with the same extras, because nightMode and the view styles are set only when
        // the activity is created.
        activity.pageLoader.pause();
        Preferences.getInstance().putBoolean("shared_night_mode", activity.nightMode);
        activity.startActivityForResult(new Intent(activity, ReadActivity.class)
                .putExtra(EXTRA_IS_COLLECTED, activity.isCollected)
                .putExtra(EXTRA_COLL_BOOK, activity.collBook), REQUEST_CODE_RELOAD);
        activity.overridePendingTransition(R.anim.start_anim, R.anim.out_anim);
        activity.finish();
    }

    /**
     * 重新加载
     */
    static void onReloadClick(ReadActivity activity, View v) {
        // Reloads only with a network connection and only when the loader has no chapter open; the
        // fail panel is hidden and the catalogue is sent to the presenter again.
        if (NetworkUtils.isNetworkAvailable()) {
            if (!activity.pageLoader.isChapterOpen()) {
                activity.loadFail.setVisibility(View.GONE);
                activity.pageLoader.reload();
                activity.mPresenter.savePages(activity.bookId, activity.chapterList);
            }
        } else {
            ToastUtils.show("网络连接不可用，请先检查网络！");
        }
    }

    /**
     * 设置弹框关闭
     */
    static void onSettingDismiss(ReadActivity activity, DialogInterface dialog) {
        // Logs the settings analytics event when the dialog closes, then restores the hidden bars.
        MobclickAgent.onEvent(activity, "read_setting_btn");
        activity.hideSystemBars();
    }

    /**
     * 下载弹框关闭
     */
    static void onDownloadDismiss(ReadActivity activity, DialogInterface dialog) {
        activity.hideSystemBars();
    }

    /**
     * 目录列表的点击
     */
    static void onReadItemClick(ReadActivity activity, AdapterView parent, View view, int position, long id) {
        // Closes the drawer, then jumps to the tapped row; catalogue rows and loader chapters
        // share positions.
        activity.mDlSlide.closeDrawer(Gravity.START);
        activity.pageLoader.skipToChapter(position);
    }

    /**
     * 加载结果监听：章节、目录和页数的变化
     */
    static final class ReadTask implements PageLoader.PageLoaderListener {
        /**
         * ReadTask is a static nested class that keeps its own reference to the activity; its
         * static helpers are what the posted runnables call.
         */
        private final ReadActivity activity;

        ReadTask(ReadActivity activity) {
            this.activity = activity;
        }

        /**
         * 当章节改变时
         */
        @Override
        public void onChapterSelected(int pos) {

            // Highlights the row and records the index. The VIP check runs only when the loader is
            // neither loading nor in error, because showLoading repeats it once loading moves on.
            activity.categoryAdapter.setSelectedPosition(pos);
            activity.currentChapterIndex = pos;

            if (activity.pageLoader.getStatus() != PageLoader.STATUS_LOADING && activity.pageLoader.getStatus() != PageLoader.STATUS_ERROR) {

                activity.loadCurrentChapter();

            }
        }

        /**
         * 当目录加载完成时
         */
        @Override
        public void onChaptersLoaded(List<ChapterItem> chapters, int currentPos) {


            // Keeps the new catalogue. Only the first load adopts the loader's position as the
            // current chapter; later loads keep the index set by onChapterSelected.
            activity.chapterList = chapters;
            if (activity.firstLoad) {
                activity.currentChapterIndex = currentPos;
                activity.firstLoad = false;
            }
            // Sends the catalogue to the presenter, which is also the path the page-turn and
            // reload handlers retry.
            activity.mPresenter.savePages(activity.bookId, chapters);
            activity.loadFail.setVisibility(View.GONE);
            // 定位到当前章节
            activity.mLvCategory.post(ReadTaskLocateChapterRunnable.create(this));
            // The seek bar stays disabled while the chapter is loading or failed;
            // onPageCountChanged enables it again.
            if (activity.pageLoader.getStatus() == PageLoader.STATUS_LOADING || activity.pageLoader.getStatus() == PageLoader.STATUS_ERROR) {
                activity.mSbChapterProgress.setEnabled(false);
            }

            activity.mTvPageTip.setVisibility(View.GONE);
            activity.mSbChapterProgress.setProgress(0);
            // Keeps the download dialog's starting chapter in step with the newly loaded
            // catalogue.
            activity.downloadDialog.setBook(activity.collBook, currentPos);
        }

        /**
         * 当分类目录加载完成时
         */
        @Override
        public void onCategoryLoaded(List<ChapterItem> chapters) {

            // Catalogue rows come from the loader; loadCurrentChapter later reads VIP flags,
            // titles and links from these items by index.
            activity.categoryAdapter.setData(chapters);

        }

        /**
         * 当章节页数变化时
         */
        @Override
        public void onPageCountChanged(int count) {
            // The seek bar is usable only while the chapter is unlocked.
            if (activity.chapterUnlocked) {
                activity.mSbChapterProgress.setEnabled(true);
            } else {
                activity.mSbChapterProgress.setEnabled(false);
            }
            // Progress is zero-based, so the maximum is one less than the page count: 12 pages
            // give max 11, shown as 1/12 to 12/12.
            count = count -1;
            activity.mSbChapterProgress.setMax(count);
            activity.mSbChapterProgress.setProgress(0);
        }

        /**
         * 当页面进度发生改变
         */
        @Override
        public void onPageProgress(final int pagePos) {
            // Posted to the seek bar so the update runs through its UI thread queue.
            activity.mSbChapterProgress.post(ReadTaskProgressRunnable.create(this, pagePos));
        }

        /**
         * 目录定位到当前章节
         */
        static void locateCurrentChapter(ReadTask task) {
            // Scrolls the catalogue to the loader's chapter position.
            task.activity.mLvCategory.setSelection(task.activity.pageLoader.getChapterPos());
        }

        static void setPageProgress(ReadTask task, int pagePos) {
            task.activity.mSbChapterProgress.setProgress(pagePos);
        }
    }

    /**
     * 购买章节布局的背景
     */
    private void applyBuyLayoutBackground() {
        // Night mode uses one fixed colour. By day the theme index picks the background: 0 uses a
        // drawable, 1 to 4 use colours, and any other index leaves the background unchanged.
        if(nightMode){
            buyChapterLayout.setBackgroundResource(R.color.common_bg_h2_night);
        }else {
            int nb_read_background = ReadSettings.getInstance().getThemeIndex();
            switch (nb_read_background) {
                case 0:
                    buyChapterLayout.setBackgroundResource(R.drawable.nb_read_bg_0);
                    break;
                case 1:
                    buyChapterLayout.setBackgroundResource(R.color.nb_read_bg_1);
                    break;
                case 2:
                    buyChapterLayout.setBackgroundResource(R.color.nb_read_bg_2);
                    break;
                case 3:
                    buyChapterLayout.setBackgroundResource(R.color.nb_read_bg_3);
                    break;
                case 4:
                    buyChapterLayout.setBackgroundResource(R.color.nb_read_bg_4);
                    break;
            }
        }
    }

    /**
     * 关闭打开的菜单或弹框
     *
     * @return true: 关闭了 false: 没有可关闭的
     */
    private boolean closeOpenPanels() {

        // Always re-hides the system bars, then closes at most one panel, checked as menu,
        // settings, then download, and reports whether it closed one.
        hideSystemBars();
        if (mAblTopMenu.getVisibility() == View.VISIBLE) {
            toggleMenu(true);
        } else if (settingDialog.isShowing()) {
            settingDialog.dismiss();
        } else if (downloadDialog.isShowing()) {
            downloadDialog.dismiss();
        } else {
            return false;
        }
        return true;
    }

    /**
     * 显示状态栏，沉浸模式下同时显示导航栏
     */
    private void showSystemBars() {
        // The navigation bar is shown only in immersive mode.
        ImmersiveUtil.showStatusBar(this);
        if (immersiveMode) {
            ImmersiveUtil.showNavigationBar(this);
        }
    }


    /**
     * 隐藏系统栏，沉浸模式下进入沉浸
     */
    final void hideSystemBars() {
        // Resets the bars, then re-enters immersive mode when it is enabled.
        ImmersiveUtil.resetSystemBars(this);
        if (immersiveMode) {
            ImmersiveUtil.enableImmersive(this);
        }
    }

    /**
     * 切换菜单栏的可视状态
     * 默认是隐藏的
     */
    private void toggleMenu(boolean hideStatusBar) {
        // 初始化动画
        loadMenuAnimations();
        // The top menu's visibility decides the direction and the bottom menu follows. Closing
        // also hides the page tip; the bars are hidden only when hideStatusBar is true, which the
        // settings and download buttons avoid so their dialogs open with the bars shown.
        if (mAblTopMenu.getVisibility() == View.VISIBLE) {
            // 关闭
            mAblTopMenu.startAnimation(topOutAnim);
            mLlBottomMenu.startAnimation(bottomOutAnim);
            mAblTopMenu.setVisibility(View.GONE);
            mLlBottomMenu.setVisibility(View.GONE);
            mTvPageTip.setVisibility(View.GONE);

            if (hideStatusBar) {
                hideSystemBars();
            }

        } else {
            mAblTopMenu.setVisibility(View.VISIBLE);
            mLlBottomMenu.setVisibility(View.VISIBLE);
            mAblTopMenu.startAnimation(topInAnim);
            mLlBottomMenu.startAnimation(bottomInAnim);
            showSystemBars();
        }

    }

    /**
     * 加载菜单显示隐藏动画
     */
    private void loadMenuAnimations() {
        // All four animations are loaded together, so a null topInAnim means none are loaded. The
        // two exit animations are shortened to 200 ms.
        if (topInAnim == null) {
            topInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_top_in);
            topOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_top_out);
            bottomInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_in);
            bottomOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_out);

            // 退出的速度要快
            topOutAnim.setDuration(200);
            bottomOutAnim.setDuration(200);
        }
    }

    /**
     * Local books open at once. For online books the presenter is asked for the chapter list;
     * shelved books also read their stored chapters from the database, whose result reaches
     * onChaptersResult.
     */
    @Override
    protected void loadBookData() {

        super.loadBookData();

        if (collBook.isLocal()) {

            pageLoader.openBook(collBook);

        } else {
            if (isCollected) {
                mPresenter.loadChapters(bookId);
                // 从数据库获取数据
                addDisposable(CollBookManager.getInstance()
                        .findById(bookId)
                        .compose(ReadObservableTransformer.getInstance())
                        .subscribe(ReadBiConsumer.create(this)));
            } else {
                mPresenter.loadChapters(bookId);
            }

        }


        // Restores this book's auto-buy choice; with no stored value it defaults to checked, so a
        // new book starts with auto-buy on.
        if (prefs.getBoolean(bookId, true)) {
            autoBuy.setButtonDrawable(focusIcon.resourceId);
            autoBuy.setChecked(true);
            autoBuyChecked = true;
        } else {
            autoBuy.setButtonDrawable(normalIcon.resourceId);
            autoBuy.setChecked(false);
            autoBuyChecked = false;
        }

        // Updates the icon and the static flag only; the preference is written when the
        // single-chapter buy button is used.
        autoBuy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton btn, boolean isChecked) {

                if (isChecked) {
                    autoBuy.setButtonDrawable(focusIcon.resourceId);
                    autoBuyChecked = true;
                } else {
                    autoBuy.setButtonDrawable(normalIcon.resourceId);
                    autoBuyChecked = false;
                }

            }
        });
        // 首次购买章节按钮
        buyCurrentChapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Logs the click, then checks network, login and balance in turn.
                MobclickAgent.onEvent(ReadActivity.this, "read_frist_buy_current");
                if (NetworkUtils.isNetworkAvailable()) {
                    if (prefs.getBoolean("isLogin", false)) {

                        // Combined balance against the current chapter price: a balance of 30 with
                        // a price of 50 opens the recharge screen and marks the return for
                        // onRestart.
                        if (userCoinBalance < chapterPriceCoin) {
                            pendingRechargeReturn = true;
                            pageLoader.pause();
                            startActivity(new Intent(ReadActivity.this, ReachergeActivity.class));
                            purchaseDialog.dismiss();
                        } else {
                            // Saves the checkbox as this book's auto-buy preference, which
                            // loadCurrentChapter reads for later VIP chapters.
                            if (autoBuy.isChecked()) {
                                prefs.putBoolean(bookId, true);
                            } else {
                                prefs.putBoolean(bookId, false);
                            }

                            // Count 1 buys only the current chapter.
                            mPresenter.loadChapterPage(bookId,
                                    currentChapterId, chapterPriceCoin, 1);

                        }
                    } else {
                        // Not logged in: pause reading, mark the return for onRestart and open the
                        // login screen.
                        pendingLoginReturn = true;
                        pageLoader.pause();
                        startActivity(new Intent(ReadActivity.this, LoginActivity.class));
                        purchaseDialog.dismiss();
                    }
                } else {
                    ToastUtils.show("无法连接到服务器，请检查网络");
                }
            }
        });

        // 更多购买章节
        buyChapterMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                purchaseDialog.show();

            }
        });
        // 多章节购买
        purchaseDialog.setPurchaseListener(new ChaptersPurchaseDialog.PurchaseListener() {
            @Override
            public void loadPrevious() {
                // Re-requests content and price info for the chapter being bought.
                mPresenter.loadChapterContent(bookId, currentChapterId);
            }

            @Override
            public void buyChapters(int count) {
                // Buys the number of chapters chosen in the dialog, starting at the current
                // chapter.
                mPresenter.loadChapterPage(bookId,
                        currentChapterId, chapterPriceCoin, count);

            }

            @Override
            public void onRecharge() {
                // Same recharge path as the buy button, including the onRestart marker.
                pendingRechargeReturn = true;
                pageLoader.pause();
                startActivity(new Intent(ReadActivity.this, ReachergeActivity.class));
                purchaseDialog.dismiss();
            }

            @Override
            public void onLogin() {
                pendingLoginReturn = true;
                pageLoader.pause();
                startActivity(new Intent(ReadActivity.this, LoginActivity.class));
                purchaseDialog.dismiss();
            }

            @Override
            public void setAutoBuy(boolean checked) {
                // Lets the dialog's auto-buy switch drive the main checkbox, its icon and the
                // static flag.
                if (checked) {
                    autoBuy.setButtonDrawable(focusIcon.resourceId);
                    autoBuy.setChecked(true);
                    autoBuyChecked = true;
                } else {
                    autoBuy.setButtonDrawable(normalIcon.resourceId);
                    autoBuy.setChecked(false);
                    autoBuyChecked = false;
                }
            }

        });
    }


    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadFinish() {

    }

    @Override
    public void showChapters(List<BookChapterBean> bookChapterList) {

        // Stores the list on the book, in the loader and in the database.
        collBook.setBookChapters(bookChapterList);
        pageLoader.setChapters(bookChapterList);
        CollBookManager.getInstance().saveChapters(bookChapterList);

        // 已收藏且有更新的书籍不在这里打开
        if (!(collBook.isUpdate() && isCollected)) {
            // Skipped when the book is both shelved and flagged as updated.
            pageLoader.openBook(collBook);
        }
    }

    /**
     * 书架上的书从数据库取到的目录
     */
    static void onChaptersResult(ReadActivity activity, List beans, Throwable throwable) {
        // An empty database result means no stored chapters, so the list is fetched from the
        // presenter; otherwise the stored chapters open the book directly.
        if (beans.size() == 0) {
            activity.mPresenter.loadChapters(activity.bookId);
        } else {
            activity.collBook.setBookChapters(beans);
            activity.pageLoader.openBook(activity.collBook);
        }
    }

    /**
     * 当前章节为VIP章节时显示购买界面或请求购买信息
     */
    final void loadCurrentChapter() {

        // A VIP value of 1 marks a paid chapter. The catalogue item at currentChapterIndex must
        // exist, since it is read without a range check.
        if (categoryAdapter.getItem(currentChapterIndex).getVip() == 1) {

            // Locks reading and the seek bar before any purchase request, so the chapter stays
            // blocked until showChapterError or a free chapter unlocks it.
            chapterUnlocked = false;
            mSbChapterProgress.setEnabled(false);
            if (NetworkUtils.isNetworkAvailable()) {//判断是否有网络

                // Logged in with auto-buy stored for this book: the chapter is bought with count 0
                // and no panel is shown. Here a missing preference counts as off.
                if (prefs.getBoolean("isLogin", false) && prefs.getBoolean(bookId, false)) {
                    currentChapterId = categoryAdapter.getItem(currentChapterIndex)
                            .getLink();
                    mPresenter.loadChapterPage(bookId,
                            currentChapterId, chapterPriceCoin, 0);
                } else {
                    // Otherwise the panel shows the chapter title and the presenter is asked for
                    // content and price info, which arrives in showBuyInfo.
                    buyChapterLayout.setVisibility(View.VISIBLE);//显示
                    applyBuyLayoutBackground();
                    chapterTitle.setText(categoryAdapter.getItem(currentChapterIndex)
                            .getTitle());

                    currentChapterId = categoryAdapter.getItem(currentChapterIndex)
                            .getLink();

                    mPresenter.loadChapterContent(bookId, currentChapterId);
                }

            } else {
                // Offline: the panel is shown with the title only, with no price request.
                buyChapterLayout.setVisibility(View.VISIBLE);//显示
                applyBuyLayoutBackground();
                chapterTitle.setText(categoryAdapter.getItem(currentChapterIndex)
                        .getTitle());

                currentChapterId = categoryAdapter.getItem(currentChapterIndex)
                        .getLink();
                showBuyLayout();
            }
        } else {
            //章节非VIP 此时一定能阅读,隐藏充值
            chapterUnlocked = true;
            // Free chapter: panel hidden and seek bar enabled.
            buyChapterLayout.setVisibility(View.GONE);//隐藏
            mSbChapterProgress.setEnabled(true);
        }

    }

    @Override
    public void showLoading() {

        // Repeats the VIP check, since onChapterSelected skips it while the loader is still
        // loading.
        loadCurrentChapter();

        if (pageLoader.getStatus() == PageLoader.STATUS_LOADING) {
            // A chapter still loading is opened on the page view's queue through
            // openCurrentChapter.
            mPvPage.post(ReadOpenChapterRunnable.create(this));
        }
        categoryAdapter.notifyDataSetChanged();
    }

    /**
     * 打开章节
     */
    static void openCurrentChapter(ReadActivity activity) {
        // Any exception while opening the chapter relaunches this activity with the same extras
        // and no transition, then finishes this instance.
        try {
            activity.loadFail.setVisibility(View.GONE);
            activity.pageLoader.openChapter();
        } catch (Exception e) {
            // 打开失败时重新启动阅读页
            activity.startActivityForResult(new Intent(activity, ReadActivity.class)
                    .putExtra(EXTRA_IS_COLLECTED, activity.isCollected)
                    .putExtra(EXTRA_COLL_BOOK, activity.collBook), REQUEST_CODE_RELOAD);
            activity.overridePendingTransition(0, 0);
            activity.finish();
        }
    }


    @Override
    public void hideLoading() {

        // Still loading when the presenter reports it is done means the load failed: the loader
        // shows its error page, the fail panel appears and the purchase panel is hidden.
        if (pageLoader.getStatus() == PageLoader.STATUS_LOADING) {

            pageLoader.showLoadError();
            loadFail.setVisibility(View.VISIBLE);
            buyChapterLayout.setVisibility(View.GONE);

        }

    }

    @Override
    public void showBuyInfo(final List<BuyChapterInfoBean> buyInfo) {

        // Runs on the UI thread. The list needs at least two entries: entry 0 carries the price
        // and both balances, entry 1 whether the more-chapters option is shown.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                purchaseDialog.setBuyInfo(buyInfo);
                BuyChapterInfoBean buyChapterInfoBean0 = buyInfo.get(0);
                chapterPrice.setText(buyChapterInfoBean0.getPriceCoin() + "书币");
                userTotalCoin.setText(buyChapterInfoBean0.getUserTotalCoin() + "书币+"
                        + buyChapterInfoBean0.getUserBookCoin() +"书券");

                // Price and balance are kept for the buy button. With 20 coins plus 15 coupons the
                // balance is 35; a price of 40 then shows the insufficient-balance label.
                chapterPriceCoin = buyChapterInfoBean0.getPriceCoin();
                // 总币帛
                userCoinBalance = buyChapterInfoBean0.getUserTotalCoin() + buyChapterInfoBean0.getUserBookCoin();


                BuyChapterInfoBean buyChapterInfoBean1 = buyInfo.get(1);
                // 点击更多
                if (buyChapterInfoBean1.getVisable() != 1) {
                    buyChapterMore.setVisibility(View.GONE);
                } else {
                    buyChapterMore.setVisibility(View.VISIBLE);
                }
                // Logged-in users get the buy or recharge label and the reward tip is hidden;
                // others see the login label and the tip.
                if (prefs.getBoolean("isLogin", false)) {
                    rewardTipLl.setVisibility(View.GONE);
                    if (userCoinBalance < chapterPriceCoin) {
                        buyCurrentBtnText.setText("余额不足请充值");
                    } else {
                        buyCurrentBtnText.setText("立即购买当前章节");
                    }
                } else {
                    buyCurrentBtnText.setText("请先登录");
                    rewardTipLl.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void showChapterError() {

        // Treats the chapter as readable: unlocks paging and the seek bar, hides the panel, and
        // marks the catalogue item non-VIP so selecting it again will not lock it.
        chapterUnlocked = true;
        mSbChapterProgress.setEnabled(true);
        buyChapterLayout.setVisibility(View.GONE);
        categoryAdapter.getItem(currentChapterIndex).setVip(0);
        categoryAdapter.refreshItem(currentChapterIndex);
        if (purchaseDialog != null) {
            purchaseDialog.dismiss();
        }
    }

    @Override
    public void showChaptersAt(List<BookChapterBean> chapters, int count) {

        CollBookManager.getInstance().saveChapters(chapters);
        List<ChapterItem> chapterItems = new ArrayList<ChapterItem>(chapters.size());
        // Every count saves the chapters. Only counts other than 0 and 1 also replace the catalogue
        // list.
        switch (count) {
            case 0:
                break;
            case 1:
                break;
            default:
                // Copies book id, title, link and VIP flag from each chapter into a new item, then
                // replaces the catalogue data.
                for (int i = 0; i < chapters.size(); i++) {
                    BookChapterBean chapter = chapters.get(i);
                    ChapterItem item = new ChapterItem();
                    item.setBookId(chapter.getBookId());
                    item.setTitle(chapter.getTitle());
                    item.setLink(chapter.getLink());
                    item.setVip(chapter.getIsVip());
                    chapterItems.add(item);
                }
                categoryAdapter.setData(chapterItems);
                break;
        }
    }


    @Override
    public void onLoadComplete() {

        // Shows the purchase panel once the presenter reports loading is complete.
        showBuyLayout();
    }

    /**
     * 显示章节购买界面
     */
    private void showBuyLayout() {

        // Locks reading, shows the panel with the current chapter title and restyles it for the
        // current theme.
        chapterUnlocked = false;
        mSbChapterProgress.setEnabled(false);
        buyChapterLayout.setVisibility(View.VISIBLE);//显示
        chapterTitle.setText(categoryAdapter.getItem(currentChapterIndex)
                .getTitle());
        applyBuyLayoutBackground();
    }


    /*handler*/
    private Handler handler = new DialogHandler(this);

    /**
     * 5: 退出；不在书架上的书先询问是否加入书架
     */
    static final class DialogHandler extends Handler {
        /**
         * The handler keeps its own reference to the activity; only the value 5 in handleMessage
         * leads to exiting.
         */
        private final ReadActivity activity;

        DialogHandler(ReadActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {

            }
            if (msg.what == 5) {
                // Local and shelved books finish at once; other books get an add-to-shelf prompt
                // first.
                if (activity.collBook.isLocal() || activity.isCollected) {

                    activity.finishWithResult();
                } else {
                    activity.addShelfDialog = new AlertDialog.Builder(activity)
                            .setTitle("加入书架")
                            .setMessage("喜欢本书就加入书架吧")
                            .setPositiveButton("确定", ReadAddShelfClickListener.create(this))
                            .setNegativeButton("取消", ReadCancelAddShelfClickListener.create(this)).create();
                    activity.addShelfDialog.show();

                    // Button colours are set after show() because AlertDialog creates its buttons
                    // only once the dialog is shown.
                    activity.addShelfDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(activity.getResources().getColor(R.color.color_common_main_text));
                    activity.addShelfDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(activity.getResources().getColor(R.color.color_common_main_text));
                }
            }
        }

        /**
         * 加入书架后退出
         */
        static void onAddShelfClick(DialogHandler handler, DialogInterface dialog, int whichButton) {
            // Marks the book shelved before finishing, so finishWithResult keeps its stored data.
            ReadActivity activity = handler.activity;
            activity.isCollected = true;
            List<BookChapterBean> bookChapters = activity.collBook.getBookChapters();
            // Chapters are written back only when the list holds at least one chapter.
            if (bookChapters != null && bookChapters.size() > 0) {
                activity.collBook.setBookChapters(bookChapters);
            }
            // Clears the update flag, stamps the last-read time and saves the book to the
            // database.
            activity.collBook.setUpdate(false);
            activity.collBook.setLastRead(DateUtils.formatTime(System.currentTimeMillis(),
                    "yyyy-MM-dd'T'HH:mm:ss"));
            CollBookManager.getInstance().saveCollBook(activity.collBook);
            activity.finishWithResult();
        }

        static void onCancelAddShelfClick(DialogHandler handler, DialogInterface dialog, int which) {
            // Declining finishes with isCollected still false, so the book's stored data is
            // deleted.
            handler.activity.finishWithResult();
        }
    }

    @Override
    public void onBackPressed() {
        // Closes one thing per back press, in order: menu (outside immersive mode only), settings,
        // download, drawer. In immersive mode an open menu does not stop the exit message.
        if (mAblTopMenu.getVisibility() == View.VISIBLE) {
            if (!ReadSettings.getInstance().isImmersive()) {
                toggleMenu(true);
                return;
            }
        } else if (settingDialog.isShowing()) {
            settingDialog.dismiss();
            return;
        } else if (downloadDialog.isShowing()) {
            downloadDialog.dismiss();
            return;
        } else if (mDlSlide.isDrawerOpen(Gravity.START)) {
            mDlSlide.closeDrawer(Gravity.START);
            return;
        }
        handler.sendEmptyMessage(5);
    }

    /**
     * Starts from the intent and becomes true when the book is added to the shelf; it decides
     * whether leaving deletes the stored data and is returned as the result.
     */
    boolean isCollected = false;

    /*返回结果*/
    final void finishWithResult() {
        // Returns the shelf state to the caller, finishes through the normal back handling, then
        // deletes stored data for a book not on the shelf.
        Intent data = new Intent();
        data.putExtra(BookDetailActivity.RESULT_IS_COLLECTED, isCollected);
        setResult(RESULT_OK, data);
        super.onBackPressed();
        if (!isCollected) {

            deleteBookCache(collBook);
        }
    }


    @Override
    protected void onStart() {

        super.onStart();
        // Paired with unregisterBrightnessObserver in onStop.
        registerBrightnessObserver();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with release in onPause.
        wakeLock.acquire();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from the login screen: the catalogue is reloaded whether or not login succeeded,
        // with a toast when it did not, and the chapter id is re-read from the current row.
        if (pendingLoginReturn) {
            if (!prefs.getBoolean("isLogin", false)) {
                ToastUtils.show("取消登录");
            }
            mPresenter.loadChapters(bookId);
            currentChapterId = categoryAdapter.getItem(currentChapterIndex).getLink();
            pendingLoginReturn = false;
        }
        if (pendingRechargeReturn) {
            // Back from recharging: price info and content for the chapter are requested again so
            // the new balance is shown.
            mPresenter.loadChapterContent(bookId, currentChapterId);
            pendingRechargeReturn = false;
        }

        // Reapplies the page-turn mode, which the settings may have changed meanwhile.
        pageLoader.setPageMode(settings.getPageMode());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the wake lock taken in onResume and pauses the loader.
        wakeLock.release();
        pageLoader.pause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterBrightnessObserver();//取消亮度监听
    }

    private void deleteBookCache(CollBookBean collBook) {
        // Removes a file named by the book id relative to the working directory when it exists,
        // then deletes the book and its data through CollBookManager.
        File fileDir = new File(collBook.get_id());
        if (fileDir.exists()) {
            fileDir.delete();
        }
        CollBookManager.getInstance().deleteCollBook(collBook);
        CollBookManager.getInstance().deleteBookData(collBook.get_id());
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 取消监听电池
        unregisterReceiver(batteryTimeReceiver);
        // Unregisters the battery and time receiver, releases the loader and drops the dialogs.
        pageLoader.release();
        purchaseDialog = null;
        downloadDialog = null;
        settingDialog = null;

        // Repeats the deletion of stored data for a book that is not on the shelf.
        if (!isCollected) {
            deleteBookCache(collBook);
        }

        Log.e("333", "read OnDestory");
        System.gc();                  // 释放内存

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Volume keys turn pages only when the setting is on and the chapter is unlocked; then the
        // loader's result is returned, otherwise the key gets default handling and changes the
        // volume.
        boolean volumeKeyPage = ReadSettings.getInstance().isVolumeTurnPage();
        switch (keyCode) {
            // 音量键翻页
            case KeyEvent.KEYCODE_VOLUME_UP:
                MobclickAgent.onEvent(this, "read_volume_btn");
                if (volumeKeyPage && chapterUnlocked) {
                    return pageLoader.prevPage();
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                MobclickAgent.onEvent(this, "read_volume_btn");
                if (volumeKeyPage && chapterUnlocked) {
                    return pageLoader.nextPage();
                }
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After a reload request the immersive setting is read again: the bottom margin is updated
        // only if it changed, and the mode is applied either way.
        super.onActivityResult(requestCode, resultCode, data);
        ImmersiveUtil.resetSystemBars(this);
        if (requestCode == REQUEST_CODE_RELOAD) {
            boolean isImmersive = ReadSettings.getInstance().isImmersive();
            if (immersiveMode != isImmersive) {
                immersiveMode = isImmersive;
                applyBottomMargin();

            }
            if (immersiveMode) {
                ImmersiveUtil.enableImmersive(this);
            } else {
                ImmersiveUtil.disableImmersive(this);
            }
        }


    }


    /**
     * Acts only on external changes while the brightness setting panel is showing. The
     * single-argument onChange forwards a null URI, which matches none of the URIs and falls to
     * the last branch.
     */
    private ContentObserver brightnessObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            this.onChange(selfChange,null);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange);
            if(!selfChange && settingDialog.isSettingShowing()){
                if(brightnessModeUri.equals(uri)){
                    Log.d(TAG, "亮度模式改变");
                }else if(brightnessUri.equals(uri) && !BrightnessUtil.isAutoBrightness(ReadActivity.this)){
                    Log.d(TAG, "亮度模式为手动模式 值改变");
                    BrightnessUtil.setBrightness(ReadActivity.this, BrightnessUtil.getSystemBrightness(ReadActivity.this));
                }else if(autoBrightnessUri.equals(uri) && BrightnessUtil.isAutoBrightness(ReadActivity.this)){
                    Log.d(TAG, "亮度模式为自动模式 值改变");
                    BrightnessUtil.setBrightness(ReadActivity.this, BrightnessUtil.getSystemBrightness(ReadActivity.this));
                }else{
                    Log.d(TAG, "亮度调整 其他");
                }
            }
        }
    };
    private BroadcastReceiver batteryTimeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Battery changes pass the level extra to the loader, 0 when it is absent; the
            // per-minute tick refreshes the time drawn on the page.
            if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
                // 获取当前电量
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                pageLoader.setBatteryLevel(level);
            } else if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
                // 监听分钟的变化
                pageLoader.updateTime();
            }
        }
    };

    /**
     * nightMode and immersiveMode are read from ReadSettings in initData; firstLoad lets only the
     * first onChaptersLoaded adopt the loader's position.
     */
    boolean nightMode = false;
    private boolean immersiveMode = false;
    boolean firstLoad = true;
}

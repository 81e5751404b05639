/*
 * Shows one book's detail screen. It takes a book id from the launching intent or from saved
 * state, asks the presenter to load it, and fills the header, brief and shelf buttons when
 * showBookDetail is called back; recommended books go to a three-column grid. Shelf state lives in
 * isCollected and collBook: showBookDetail sets them from the local shelf store, the bookshelf
 * click toggles them, and onActivityResult updates them when the reader returns. Theme icons,
 * colors and backgrounds are resolved once in initData, and the handlers later read only their
 * resourceId. An ad banner is set up whenever the online config enables it, and onRestart
 * relaunches the screen when the night-mode setting no longer matches the theme it was built with.
 */
package yl.novel.xsyd.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import yl.novel.xsyd.R;
import yl.novel.xsyd.model.local.CollBookManager;
import yl.novel.xsyd.model.bean.BookDetailBean;
import yl.novel.xsyd.model.bean.BookListBean;
import yl.novel.xsyd.model.bean.CollBookBean;
import yl.novel.xsyd.model.bean.HotCommentBean;
import yl.novel.xsyd.presenter.contract.BookDetailContract;
import yl.novel.xsyd.presenter.BookDetailPresenter;
import yl.novel.xsyd.ui.adapter.RecommendAdapter;
import yl.novel.xsyd.ui.base.BaseMVPActivity;
import yl.novel.xsyd.util.NetworkUtils;
import yl.novel.xsyd.util.OnlineConfig;
import yl.novel.xsyd.util.Preferences;
import yl.novel.xsyd.util.ShareListener;
import yl.novel.xsyd.util.ToastUtils;
import yl.novel.xsyd.widget.BookStoreSwipeRefresh;
import yl.novel.xsyd.widget.RefreshLayout;
import yl.novel.xsyd.widget.refresh.ScrollRefreshRecyclerView;

import zsjh.advertising.system.interfaces.AdBannerListener;
import zsjh.advertising.system.manager.AdBannerManager;

/*书详情界面*/
public class BookDetailActivity extends BaseMVPActivity<BookDetailContract.Presenter> implements BookDetailContract.View2, AdBannerListener {
    /**
     * Request code for opening ReadActivity with startActivityForResult; onActivityResult ignores
     * any result that carries another code.
     */
    private static final int REQUEST_CODE_READ = 1;
    /**
     * The same key is used for the launch intent extra and for the saved-state bundle, so initData
     * can read the id from either source.
     */
    private static final String EXTRA_BOOK_ID = "extra_book_id";
    /**
     * Key of a boolean that onActivityResult reads from the returned Intent; it defaults to false
     * when the extra is absent.
     */
    public static final String RESULT_IS_COLLECTED = "result_is_collected";
    private static final String TAG = "BookDetailActivity";
    /**
     * Id of the book shown here. It is used for every detail load, saved in onSaveInstanceState,
     * and used as the fallback id when collBook has none.
     */
    private String bookId;
    /**
     * Shared online config. The book-detail ad flag is read again on each reload and swipe
     * refresh, not only once at start.
     */
    private OnlineConfig settings;
    /***
     * 返回按钮
     ***/
    @BindView(R.id.book_detail_back)
    LinearLayout backBtn;

    /*
    * 分享按钮
    * */
    @BindView(R.id.book_share_btn)
    LinearLayout shareBtn;


    /**
     * 书头
     **/
    @BindView(R.id.book_detail_iv_cover)
    ImageView mIvCover;
    @BindView(R.id.book_detail_tv_title)
    TextView mTvTitle;
    @BindView(R.id.book_detail_tv_author)
    TextView mTvAuthor;
    @BindView(R.id.book_detail_tv_price)
    TextView mTvPrice;
    @BindView(R.id.book_detail_tv_state)
    TextView mTvState;
    @BindView(R.id.book_detail_tv_latest_chapters)
    TextView mTvLatestChapters;

    /*简介*/
    @BindView(R.id.book_detail_tv_brief)
    TextView mTvBrief;

    /*展开简介*/
    @BindView(R.id.book_detail_iv_more)
    ImageView mIvMore;

    /*加入书架*/
    @BindView(R.id.book_detail_add_bookshelf)
    LinearLayout addBookshelf;
    @BindView(R.id.add_bookshelf_text)
    TextView addBookshelfText;

    /*开始阅读*/
    @BindView(R.id.book_detail_start_read)
    LinearLayout startRead;
    @BindView(R.id.start_read_text)
    TextView startReadText;

    /*广告*/
    @BindView(R.id.bookdetail_ad_layout)
    RelativeLayout AdLaout;

    @BindView(R.id.bookdetil_ad_rl)
    RelativeLayout adBannerLayout;

    /*刷新*/
    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.bookdetail_swipe_refresh)
    BookStoreSwipeRefresh mSwipeRefresh;
    @BindView(R.id.recommend_content)
    ScrollRefreshRecyclerView mRvContent;

    /**
     * Created in initData; initListener attaches the item click to it, so initData has to run
     * before initListener.
     */
    public RecommendAdapter recommendAdapter;
    //是否收藏
    boolean isCollected = false;
    //是否展开简介
    boolean isBriefExpanded = false;
    //防止重复跳转
    boolean isNavigating = false;

    //推荐书籍数据
    private List<BookListBean> recommendBooks = new ArrayList<>();

    /**
     * Banner manager obtained in initData; setBannerConfigure is called with this activity and
     * adBannerLayout each time the ad flag is on at start, reload or refresh.
     */
    private AdBannerManager bannerManager;

    //当前主题模式
    private TypedValue themeModeValue;
    //更多icon
    TypedValue moreTextIcon;
    //收起icon
    TypedValue lessTextIcon;

    //未加入按钮文字颜色
    TypedValue notAddTextColor;
    //未加入按钮背景
    TypedValue notAddBackground;
    //已加入按钮文字颜色
    TypedValue hasAddTextColor;
    //已加入按钮背景
    TypedValue hasAddBackground;

    /**
     * Shelf record for the shown book: the stored entry if one exists, otherwise one built from
     * the detail bean. It stays null until showBookDetail runs for the first time.
     */
    CollBookBean collBook;

    //加入书架进度框
    private ProgressDialog progressDialog;
    //分享跳转进度框
    private AlertDialog shareProgressDialog;

    /**
     * FLAG_ACTIVITY_NEW_TASK allows starting from a non-activity context, such as the base context
     * that onDetailItemClick passes in.
     */
    public static void start(Context context, String bookId) {
        Intent intent = new Intent(context, BookDetailActivity.class);
        intent.putExtra(EXTRA_BOOK_ID, bookId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_book_detail;
    }

    protected BookDetailContract.Presenter createPresenter() {
        return new BookDetailPresenter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // Starts a config fetch; the ad flag below is read right after, and the reload paths read
        // it again later.
        settings = OnlineConfig.getInstance();
        settings.fetchConfig();

        //主题切换，获取模式，夜间和白天模式
        themeModeValue = new TypedValue();
        // resolveAttribute with resolveRefs true follows references. For this mode value, data is
        // compared with 1 and 0 in onRestart to detect a theme mismatch.
        getTheme().resolveAttribute(R.attr.App_Theme_Model, themeModeValue, true);

        //更多的图标
        moreTextIcon = new TypedValue();
        // The six values resolved from here on are read only through resourceId when the brief
        // icon or the shelf button changes look.
        getTheme().resolveAttribute(R.attr.bookdetail_more_text_ic, moreTextIcon, true);
        //收起icon
        lessTextIcon = new TypedValue();
        getTheme().resolveAttribute(R.attr.bookdetail_less_text_ic, lessTextIcon, true);
        // 未加入按钮文字颜色
        notAddTextColor = new TypedValue();
        getTheme().resolveAttribute(R.attr.bookdetail_notadd_textcolor, notAddTextColor, true);
        //未加入按钮背景
        notAddBackground = new TypedValue();
        getTheme().resolveAttribute(R.attr.bookdetail_notadd_bg, notAddBackground, true);
        //已加入按钮文字颜色
        hasAddTextColor = new TypedValue();
        getTheme().resolveAttribute(R.attr.bookdetail_hasadd_textcolor, hasAddTextColor, true);
        //已加入按钮背景
        hasAddBackground = new TypedValue();
        getTheme().resolveAttribute(R.attr.bookdetail_hasadd_bg, hasAddBackground, true);
        // Saved state is read before the intent so a recreated activity keeps the id that
        // onSaveInstanceState stored.
        if (savedInstanceState != null) {
            bookId = savedInstanceState.getString(EXTRA_BOOK_ID);
        } else {
            bookId = getIntent().getStringExtra(EXTRA_BOOK_ID);
        }
        Log.e("111", settings.isBookshelfAdEnabled() + "detail");
        //控制分享按钮显示
        if (Preferences.getInstance().getInt("ShareBtn", 0) != 1) {
            shareBtn.setVisibility(View.GONE);
        }
        //控制详情广告
        // Made whether or not the ad is on yet, since the fetched config may turn it on for a reload.
        bannerManager = AdBannerManager.getInstance(this);
        // When the ad is off, both the outer container and the banner layout are hidden. Otherwise
        // the manager is bound to the banner layout and both are shown.
        if (!settings.isBookDetailAdEnabled()) {
            adBannerLayout.setVisibility(View.GONE);
            AdLaout.setVisibility(View.GONE);
        } else {
            bannerManager.setBannerConfigure(BookDetailActivity.this, adBannerLayout);
            AdLaout.setVisibility(View.VISIBLE);
            adBannerLayout.setVisibility(View.VISIBLE);
        }

        //初始化相关推荐列表
        recommendAdapter = new RecommendAdapter();
        // The grid's own pull-to-refresh is turned off, and refreshing goes through mSwipeRefresh
        // instead.
        mRvContent.disableRefreshing();
        // Three columns, so recommended books fill rows of three.
        mRvContent.setLayoutManager(new GridLayoutManager(getBaseContext(), 3));
        mRvContent.setAdapter(recommendAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        //增加返回操作
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //增加分享点击事件
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs an analytics event before the share board opens.
                MobclickAgent.onEvent(BookDetailActivity.this, "bookdetail_share_btn");
                ShareBoardlistener shareBoardListener = new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // A null platform is ignored and nothing is shared.
                        if (share_media != null) {
                            UMWeb web = new UMWeb("http://www.share-site.example/app/android/share/novel.html");
                            web.setTitle("快读书城");
                            // A share to moments sends only the title; the other platforms also
                            // get a description. Both paths report through ShareListener.
                            if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                                new ShareAction(BookDetailActivity.this).setPlatform(share_media).setCallback(new ShareListener(BookDetailActivity.this)).withMedia(web).share();

                            } else {
                                web.setDescription("快来下载吧~~");
                                new ShareAction(BookDetailActivity.this).setPlatform(share_media).setCallback(new ShareListener(BookDetailActivity.this)).withMedia(web).share();

                            }
                        }
                    }
                };

                // The board lists four platforms, and a tap on one is sent to shareBoardListener.
                new ShareAction(BookDetailActivity.this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA).
                        setShareboardclickCallback(shareBoardListener).open();

            }
        });

        //展开或收起简介
        mTvBrief.setOnClickListener(BookDetailBriefClickListener.create(this));
        //加入或移出书架
        addBookshelf.setOnClickListener(BookDetailBookshelfClickListener.create(this));
        //开始阅读，未收藏时需要网络
        startRead.setOnClickListener(BookDetailStartReadClickListener.create(this));
        mRefreshLayout.setOnReloadingListener(new RefreshLayout.ReloadListener() {
            @Override
            public void onReload() {
                // This reload path checks the network first: when it is offline it only shows a
                // toast, and it neither loads nor shows the ad.
                if (NetworkUtils.isNetworkAvailable()) {
                    mPresenter.loadBookDetail(bookId);
                    if (settings.isBookDetailAdEnabled()) {
                        bannerManager.setBannerConfigure(BookDetailActivity.this, adBannerLayout);
                        AdLaout.setVisibility(View.VISIBLE);
                        adBannerLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastUtils.show("网络连接不可用，请检查网络状态！");
                }
            }
        });
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe refresh reloads without a network check; showBookDetail or
                // showLoadError later stops the spinner.
                mPresenter.loadBookDetail(bookId);
                if (settings.isBookDetailAdEnabled()) {
                    bannerManager.setBannerConfigure(BookDetailActivity.this, adBannerLayout);
                    AdLaout.setVisibility(View.VISIBLE);
                    adBannerLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        //点击推荐书籍，打开其详情并关闭当前界面
        recommendAdapter.setOnItemClickListener(BookDetailItemListener.create(this));
    }

    //展开或收起简介
    static void onBriefClick(BookDetailActivity activity, View view) {
        // Toggles the brief between 3 and 8 lines and keeps the flag and the icon in step. For
        // example, when collapsed (false), a click sets 8 lines, the less icon and true.
        if (activity.isBriefExpanded) {
            activity.mTvBrief.setMaxLines(3);
            activity.isBriefExpanded = false;
            activity.mIvMore.setImageResource(activity.moreTextIcon.resourceId);
        } else {
            activity.mTvBrief.setMaxLines(8);
            activity.isBriefExpanded = true;
            activity.mIvMore.setImageResource(activity.lessTextIcon.resourceId);
        }
    }

    //加入或移出书架
    static void onBookshelfClick(BookDetailActivity activity, View view) {
        // When collected, it removes the book at once through deleteBook and restores the
        // not-added look and the start-reading text. Otherwise it asks the presenter to add
        // collBook and switches the button to the added look right away, before any result comes
        // back from the presenter.
        MobclickAgent.onEvent(activity, "bookdetail_addBookshelf_btn");
        if (activity.isCollected) {
            activity.deleteBook(activity.collBook);
            activity.addBookshelfText.setText(activity.getResources().getString(R.string.nb_book_detail_chase_update));
            activity.addBookshelfText.setTextColor(activity.getResources().getColor(activity.notAddTextColor.resourceId));
            Drawable drawable = activity.getResources().getDrawable(activity.notAddBackground.resourceId);
            activity.addBookshelf.setBackground(drawable);
            activity.startReadText.setText("开始阅读");
            activity.isCollected = false;
        } else {
            Log.e("333", "放弃");
            activity.mPresenter.addToBookshelf(activity.collBook);
            activity.addBookshelfText.setText(activity.getResources().getString(R.string.nb_book_detail_give_up));
            activity.addBookshelfText.setTextColor(activity.getResources().getColor(activity.hasAddTextColor.resourceId));
            Drawable drawable = activity.getResources().getDrawable(activity.hasAddBackground.resourceId);
            activity.addBookshelf.setBackground(drawable);
            activity.isCollected = true;
        }
    }

    //开始阅读，未收藏时需要网络
    static void onStartReadClick(BookDetailActivity activity, View view) {
        MobclickAgent.onEvent(activity, "bookdetail_readBook_btn");
        // A book on the shelf opens the reader even without network. A book not on the shelf needs
        // network. Both paths pass isCollected and collBook with REQUEST_CODE_READ.
        if (activity.isCollected) {
            activity.startActivityForResult(new Intent(activity, ReadActivity.class)
                    .putExtra(ReadActivity.EXTRA_IS_COLLECTED, activity.isCollected).putExtra(ReadActivity.EXTRA_COLL_BOOK, activity.collBook), REQUEST_CODE_READ);
        } else if (NetworkUtils.isNetworkAvailable()) {
            activity.startActivityForResult(new Intent(activity, ReadActivity.class)
                    .putExtra(ReadActivity.EXTRA_IS_COLLECTED, activity.isCollected).putExtra(ReadActivity.EXTRA_COLL_BOOK, activity.collBook), REQUEST_CODE_READ);
        } else {
            ToastUtils.show("网络连接不可用，请检查网络状态！");
        }
    }

    //点击推荐书籍，打开其详情并关闭当前界面
    static void onDetailItemClick(BookDetailActivity activity, View view, int position) {
        // isNavigating blocks repeated taps. It is never reset because this activity finishes, and
        // the next instance starts with false.
        if (!activity.isNavigating) {
            activity.isNavigating = true;
            BookListBean bean = activity.recommendAdapter.getItem(position);
            // A base context is passed here, which is why start adds FLAG_ACTIVITY_NEW_TASK.
            start(activity.getBaseContext(), bean.get_id());
            activity.finish();
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Shows the loading state before the request; the outcome arrives through showBookDetail
        // or showLoadError.
        mRefreshLayout.showLoading();
        mPresenter.loadBookDetail(bookId);
    }

    @Override
    protected void setReloadListener() {
        super.setReloadListener();
        // This reload listener has no network check, unlike the one set in initListener; it
        // reloads the detail and reshows the ad when enabled.
        mRefreshLayout.setOnReloadingListener(new RefreshLayout.ReloadListener() {
            @Override
            public void onReload() {
                mPresenter.loadBookDetail(bookId);
                if (settings.isBookDetailAdEnabled()) {
                    bannerManager.setBannerConfigure(BookDetailActivity.this, adBannerLayout);
                    AdLaout.setVisibility(View.VISIBLE);
                    adBannerLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void showLoadError() {
        // Also stops the swipe spinner so a failed refresh does not keep spinning.
        mRefreshLayout.showError();
        mSwipeRefresh.setRefreshing(false);
    }

    @Override
    public void showEmptyState() {

    }

    @Override
    public void showBookDetail(BookDetailBean bean) {
        // The same cover background is used as placeholder and as error image, and the image is
        // center-cropped into the cover view.
        Glide.with(this).load(bean.getCover()).placeholder(R.drawable.bg_book_cover).error(R.drawable.bg_book_cover).centerCrop().into(mIvCover);
        mTvTitle.setText(bean.getTitle());
        mTvAuthor.setText(bean.getAuthor());
        mTvPrice.setText(bean.getPrice());
        // Chooses between the finished and the serializing label from getIsEnd.
        if (bean.getIsEnd()) {
            mTvState.setText("完结");
        } else {
            mTvState.setText("连载");
        }
        mTvLatestChapters.setText(bean.getLastChapter());
        mTvBrief.setText(bean.getLongIntro());

        //设置是否加入书架
        collBook = CollBookManager.getInstance().findCollBook(bean.get_id());
        if (collBook != null) {
            isCollected = true;
            addBookshelfText.setText(getResources().getString(R.string.nb_book_detail_give_up));

            addBookshelfText.setTextColor(getResources().getColor(hasAddTextColor.resourceId));
            Drawable drawable = getResources().getDrawable(hasAddBackground.resourceId);
            addBookshelf.setBackground(drawable);
            startReadText.setText("继续阅读");
        } else {
            collBook = bean.getCollBookBean();
        }
        // Fills a missing id with this screen's bookId, so deleteBook and the reader receive an
        // id.
        if (collBook.get_id() == null) {
            collBook.set_id(bookId);
        }
        // Replaces the loading or error state with the content.
        mRefreshLayout.showFinish();
        // This stops the swipe spinner once a load has succeeded; showLoadError stops it on a failure.
        mSwipeRefresh.setRefreshing(false);
    }

    @Override
    public void showHotComments(List<HotCommentBean> beans) {

    }

    @Override
    public void showRecommendBooks(List<BookListBean> beans) {
        // Each load replaces what the adapter holds.
        recommendAdapter.refreshItems(beans);
    }

    @Override
    public void showLoading() {
        // Creates the dialog once on first use and reuses it afterward.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("正在添加到书架中");
        }
        progressDialog.show();
    }

    @Override
    public void showDetailError() {
        // The null check covers a call that was not preceded by showLoading.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        Toast.makeText(this, "加入书架失败，请检查网络", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void hideLoading() {
        // Same guard as in showDetailError; this path shows the success toast.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        Toast.makeText(this, "加入书架成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the id under the key that initData reads back on recreation.
        outState.putString(EXTRA_BOOK_ID, bookId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With no result Intent, the shelf store decides: if the book is absent, the method
        // returns and the UI is left as it was; if present, the book counts as collected. With an
        // Intent, its extra decides. Only a true result restyles the button, so a false result
        // leaves the existing styling in place.
        if (requestCode == REQUEST_CODE_READ) {

            if (data == null) {
                if (CollBookManager.getInstance().findCollBook(bookId) == null) {
                    return;
                } else {
                    isCollected = true;
                }
            } else {
                isCollected = data.getBooleanExtra(RESULT_IS_COLLECTED, false);
            }

            if (isCollected) {
                //已收藏
                addBookshelfText.setText(getResources().getString(R.string.nb_book_detail_give_up));
                addBookshelfText.setTextColor(getResources().getColor(hasAddTextColor.resourceId));
                Drawable drawable = getResources().getDrawable(hasAddBackground.resourceId);
                addBookshelf.setBackground(drawable);
                startReadText.setText("继续阅读");
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Preferences preferences = Preferences.getInstance();
        // Compares the stored night flag with the theme's mode value. For example, with the flag
        // true and data 0, it stores AppEnterType 2, relaunches the screen for the same bookId
        // with a slide animation, and finishes this instance.
        if (preferences.getBoolean("shared_night_mode", false)) {
            if (themeModeValue.data != 1) {
                preferences.putInt("AppEnterType", 2);
                BookDetailActivity.start(this, bookId);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                finish();
            }
        } else {
            if (themeModeValue.data != 0) {
                preferences.putInt("AppEnterType", 2);
                BookDetailActivity.start(this, bookId);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                finish();
            }
        }
    }

    //将书从书架删除
    private void deleteBook(CollBookBean collBookBean) {

        // The dialog is shown and dismissed within this one synchronous call.
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("正在删除中");
        dialog.show();

        //删除以书籍ID为路径的文件
        File file = new File(collBookBean.get_id());
        if (file.exists()) {
            file.delete();
        }
        //删除书架记录及相关数据
        CollBookManager.getInstance().deleteCollBook(collBookBean);
        CollBookManager.getInstance().deleteBookData(collBookBean.get_id());
        dialog.dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the share dialog is set, it is dismissed each time the screen resumes.
        if (shareProgressDialog != null) {
            shareProgressDialog.dismiss();
        }
        Log.e("333", "onResume");
    }

    @Override
    public void onAdDisplay() {

    }

    @Override
    public void onAdClose() {

    }

    @Override
    public void onAdClick() {

    }

    @Override
    public void onAdRecieved(ArrayList arrayList) {

    }

    @Override
    public void onAdFailed(String s) {
        // Only failures are logged; the other ad callbacks do nothing.
        Log.d("111", "banner:" + s);
    }
}

/*
 * Runs the bookstore home page: a horizontal recommend row, short female and male book lists,
 * channel entry buttons, a search bar and one feed ad slot. initView builds the adapters and
 * layout managers and decides whether the ad slot shows. initListener hooks search, error reload
 * and swipe refresh to the presenter's loadRankings. loadData starts the first load and attaches
 * item click listeners, so it needs the adapters initView made. The presenter answers through
 * showRankings or showLoadError, the ad manager through onAdDisplay or onAdFailed, and clicks open
 * BookDetailActivity or BookSortActivity while logging an analytics event.
 */
package yl.novel.xsyd.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import yl.novel.xsyd.R;
import yl.novel.xsyd.model.bean.BookListBean;
import yl.novel.xsyd.presenter.HomePresenter;
import yl.novel.xsyd.presenter.contract.BookGroupContract;
import yl.novel.xsyd.ui.activity.BookDetailActivity;
import yl.novel.xsyd.ui.activity.BookSortActivity;
import yl.novel.xsyd.ui.activity.SearchActivity;
import yl.novel.xsyd.ui.adapter.BookListAdapter;
import yl.novel.xsyd.ui.adapter.RecommendAdapter;
import yl.novel.xsyd.ui.base.BaseMvpFragment;
import yl.novel.xsyd.util.ListLayoutManager;
import yl.novel.xsyd.util.OnlineConfig;
import yl.novel.xsyd.widget.RefreshLayout;
import yl.novel.xsyd.widget.banner.RecyclerViewBannerNew;

import zsjh.advertising.system.interfaces.AdFeedListener;
import zsjh.advertising.system.manager.AdFeedManager;
import zsjh.advertising.system.model.AdInfoBean;

/**
 * Acts as the presenter's view, the click listener for its channel buttons and the ad feed's
 * listener, so all three kinds of callback land on this one object.
 */
public class BookStoreFragment extends BaseMvpFragment<BookGroupContract.Presenter> implements View.OnClickListener, BookGroupContract.View2, AdFeedListener {

    @BindView(R.id.bookstore_banner_layout)
    LinearLayout bannerLayout;
    @BindView(R.id.selected_banner_view)
    RecyclerViewBannerNew bannerView;
    @BindView(R.id.bookstore_female_channle)
    LinearLayout femaleChannle;
    @BindView(R.id.bookstore_male_channle)
    LinearLayout maleChannle;
    @BindView(R.id.bookstore_free_channle)
    LinearLayout freeChannle;
    @BindView(R.id.bookstore_selected_channle)
    LinearLayout selectedChannle;
    @BindView(R.id.bookstore_recommend_page)
    LinearLayout recommendPage;

    @BindView(R.id.selected_search_bar)
    LinearLayout searchBar;
    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.bookstaore_swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(value = R.id.bookstore_recommend_recycle)
    RecyclerView recommendContent;
    @BindView(value = R.id.bookstore_female_recycle)
    RecyclerView femaleContent;
    @BindView(value = R.id.bookstore_male_recycle)
    RecyclerView maleContent;
    @BindView(value = R.id.bookstore_enter_female_channle)
    LinearLayout enterFemaleChannle;
    @BindView(value = R.id.bookstore_enter_male_channle)
    LinearLayout enterMaleChannle;

    @BindView(value = R.id.bookstore_ad_layout)
    LinearLayout adLayout;
    @BindView(R.id.bookstore_ad_title)
    TextView adTitle;
    @BindView(R.id.bookstore_ad_img)
    ImageView adImg;

    BookListAdapter maleAdapter;
    BookListAdapter femaleAdapter;
    RecommendAdapter recommendAdapter;

    private AdFeedManager adFeedManager;
    /**
     * Collects every ad bean delivered to onAdDisplay across calls; nothing here removes entries.
     */
    private List<AdInfoBean> adInfos=new ArrayList<>();

    /**
     * Kept as a field because the reload and swipe listeners check the ad flag again each time
     * they fire.
     */
    private OnlineConfig configManager;

    @Override
    protected BookGroupContract.Presenter createPresenter() {
        return providePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bookstore;
    }

    /**
     * createPresenter goes through this method, so a subclass can override it to supply another
     * presenter.
     */
    protected BookGroupContract.Presenter providePresenter() {
        return new HomePresenter();
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);


        // The loading state ends when showRankings calls showFinish, or when showLoadError switches
        // to the error view.
        mRefreshLayout.showLoading();

        configManager = OnlineConfig.getInstance();
        configManager.fetchConfig();

        // The banner section stays hidden whatever the config says; bannerView is never filled
        // here.
        bannerLayout.setVisibility(View.GONE);
        Log.e("111", configManager.isBookstoreAdEnabled()+"bookstore");
        // Made whether or not the ad is on yet, since the fetched config may turn it on for a reload.
        adFeedManager = AdFeedManager.getInstance(getActivity());
        if (!configManager.isBookstoreAdEnabled()) {
            adLayout.setVisibility(View.GONE);
        } else {
            // Registers this fragment as the feed listener, whose results arrive in onAdDisplay or
            // onAdFailed; reload and swipe refresh repeat this call.
            adFeedManager.setFeedConfigure(this, 1);
            adLayout.setVisibility(View.VISIBLE);

        }

        femaleChannle.setOnClickListener(this);
        maleChannle.setOnClickListener(this);
        freeChannle.setOnClickListener(this);
        selectedChannle.setOnClickListener(this);
        recommendPage.setOnClickListener(this);
        enterFemaleChannle.setOnClickListener(this);
        enterMaleChannle.setOnClickListener(this);
        recommendAdapter = new RecommendAdapter();
        femaleAdapter = new BookListAdapter();
        maleAdapter = new BookListAdapter();
        femaleContent.setEnabled(false);
        // The recommend row scrolls sideways, while the female and male lists each get their own
        // ListLayoutManager with scrolling switched off.
        LinearLayoutManager manager1 = new LinearLayoutManager(getActivity());
        manager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        recommendContent.setLayoutManager(manager1);
        recommendContent.setAdapter(recommendAdapter);

        ListLayoutManager manager2 = new ListLayoutManager(getActivity());
        manager2.setScrollEnabled(false);
        femaleContent.setLayoutManager(manager2);
        femaleContent.setAdapter(femaleAdapter);

        ListLayoutManager manager3 = new ListLayoutManager(getActivity());
        manager3.setScrollEnabled(false);
        maleContent.setLayoutManager(manager3);
        maleContent.setAdapter(maleAdapter);

    }

    @Override
    protected void initListener() {
        super.initListener();

        searchBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SearchActivity.class));
                MobclickAgent.onEvent(getActivity(), "bookstore_search_btn");
            }
        });

        // The error view's reload and the swipe gesture do the same work: reload the rankings and,
        // if the ad flag is on at that moment, request the ad again.
        mRefreshLayout.setOnReloadingListener(new RefreshLayout.ReloadListener() {
            @Override
            public void onReload() {
                mPresenter.loadRankings();
                if (configManager.isBookstoreAdEnabled()) {
                    adFeedManager.setFeedConfigure(BookStoreFragment.this, 1);
                }
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.loadRankings();
                if (configManager.isBookstoreAdEnabled()) {
                    adFeedManager.setFeedConfigure(BookStoreFragment.this, 1);
                }
            }
        });


    }

    @Override
    protected void loadData() {
        super.loadData();
        // The first rankings request goes out before the click listeners are set; the adapters
        // already exist because initView created them.
        mPresenter.loadRankings();

        // Each adapter gets its own listener built around this fragment, and the female and male
        // adapters get listeners of the same class.
        recommendAdapter.setOnItemClickListener(BookStoreRecommendClickListener.create(this));
        recommendContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires on every scroll state change, so a single fling can log this event several
                // times.
                MobclickAgent.onEvent(getActivity(), "bookstore_recommed_scroll");
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        femaleAdapter.setOnItemClickListener(BookStoreChannelClickListener.create(this));
        maleAdapter.setOnItemClickListener(BookStoreChannelClickListener.create(this));
    }

    static void handleRecommendClick(BookStoreFragment fragment, View view, int pos) {
        fragment.onRecommendBookClick(view, pos);
    }

    // The female and male rows share one listener; the list holding the row tells them apart.
    static void handleChannelClick(BookStoreFragment fragment, View view, int pos) {
        // Anything whose parent is not femaleContent, male rows included, falls through to the
        // male handler.
        if (view.getParent() == fragment.femaleContent) {
            fragment.onFemaleBookClick(view, pos);
        } else {
            fragment.onMaleBookClick(view, pos);
        }
    }

    void onRecommendBookClick(View view, int pos) {
        // The position is part of the event name, e.g. pos 2 logs bookstore_recommed_book2; the
        // adapter item at pos supplies the id BookDetailActivity opens.
        MobclickAgent.onEvent(getActivity(), "bookstore_recommed_book" + pos);
        BookDetailActivity.start(getActivity(), recommendAdapter.getItem(pos).get_id());
    }

    void onFemaleBookClick(View view, int pos) {
        MobclickAgent.onEvent(getActivity(), "bookstore_female_book" + pos);
        BookDetailActivity.start(getActivity(), femaleAdapter.getItem(pos).get_id());
    }

    void onMaleBookClick(View view, int pos) {
        MobclickAgent.onEvent(getActivity(), "bookstore_male_book" + pos);
        BookDetailActivity.start(getActivity(), maleAdapter.getItem(pos).get_id());
    }

    @Override
    public void showLoadError() {
        mRefreshLayout.showError();
    }

    @Override
    public void showEmptyState() {

    }

    @Override
    public void showRankings(List<BookListBean> recommendList, List<BookListBean> femaleList, List<BookListBean> maleList) {

        // Each call draws a fresh random sample, so the same data can show a different selection
        // after every refresh: 10 for the recommend row, 3 each for female and male.
        recommendAdapter.refreshItems(pickRandomBooks(recommendList, 10));
        femaleAdapter.refreshItems(pickRandomBooks(femaleList, 3));
        maleAdapter.refreshItems(pickRandomBooks(maleList, 3));
        // Both indicators are cleared because a load may have been started by either the error
        // view's reload or the swipe gesture.
        mRefreshLayout.showFinish();
        swipeRefreshLayout.setRefreshing(false);

    }

    @Override
    public void onClick(View v) {

        // Female, male, free and selected channel buttons each open their own BookSortActivity
        // channel; the recommend page opens CHANNEL_HOT with no event, and the two enter buttons
        // reuse the female and male channels but log separate favorite events.
        switch (v.getId()) {
            case R.id.bookstore_female_channle:
                BookSortActivity.start(getActivity(), BookSortActivity.CHANNEL_FEMALE);
                MobclickAgent.onEvent(getActivity(), "bookstore_female_channle");
                break;
            case R.id.bookstore_male_channle:
                BookSortActivity.start(getActivity(), BookSortActivity.CHANNEL_MALE);
                MobclickAgent.onEvent(getActivity(), "bookstore_male_channle");
                break;
            case R.id.bookstore_free_channle:
                BookSortActivity.start(getActivity(), BookSortActivity.CHANNEL_FREE);
                MobclickAgent.onEvent(getActivity(), "bookstore_free_channle");
                break;
            case R.id.bookstore_selected_channle:
                BookSortActivity.start(getActivity(), BookSortActivity.CHANNEL_SELECTED);
                MobclickAgent.onEvent(getActivity(), "bookstore_selected_channle");
                break;
            case R.id.bookstore_recommend_page:
                BookSortActivity.start(getActivity(), BookSortActivity.CHANNEL_HOT);
                break;
            case R.id.bookstore_enter_female_channle:
                BookSortActivity.start(getActivity(), BookSortActivity.CHANNEL_FEMALE);
                MobclickAgent.onEvent(getActivity(), "bookstore_female_favorite");
                break;
            case R.id.bookstore_enter_male_channle:
                BookSortActivity.start(getActivity(), BookSortActivity.CHANNEL_MALE);
                MobclickAgent.onEvent(getActivity(), "bookstore_male_favorite");
                break;
            // Views this fragment did not register are ignored.
            default:
                break;
        }

    }

    // Picks n random books with distinct titles, or as many titles as the list has; a list shorter
    // than n is returned as is.
    public static List pickRandomBooks(List<BookListBean> list, int n) {
        // The comparison includes equality, so a list of exactly n books with distinct titles
        // still comes back in a random order.
        if (list.size() >= n) {

            Random random = new Random();
            List<String> titles = new ArrayList<>();
            List<BookListBean> keySelected = new ArrayList<>();
            int i = 0;
            int j = 0;
            // Caps the loop at the number of distinct titles, else a list with repeated titles
            // could never reach n and the loop would spin forever.
            Set<String> allTitles = new HashSet<>();
            for (BookListBean book : list) {
                allTitles.add(book.getTitle());
            }
            while (i < n && i < allTitles.size()) {
              // For titles A, A, B, C and n 3, drawing indexes 0, 1, 2, 3 takes A, skips the
              // second A, then takes B and C, ending with three books.
              j = random.nextInt(list.size());
                // Which of several same-titled books is kept depends on which index happens to be
                // drawn first.
                if (!titles.contains(list.get(j).getTitle())){
                    titles.add(list.get(j).getTitle());
                    keySelected.add(list.get(j));
                    i++;
                }
            }
            // Only the picked books are returned; the caller's list is left unchanged.
            list= keySelected;
        }

        return list;
    }

    @Override
    public void onAdDisplay(List<AdInfoBean> beans) {
        if (beans != null){
            adInfos.addAll(beans);
            // Each pass overwrites the title, image and click target, so only the last bean stays
            // on screen, though onShow is reported for every bean.
            for (int i = 0; i < beans.size(); i++) {
                adTitle.setText(beans.get(i).getAdBrief());
                Glide.with(this).load(beans.get(i).getAdImgPath()).fitCenter().into(adImg);
                if(i >= 0){
                    adFeedManager.onShow(beans.get(i).getAdId());
                    // Copied to a final local so the click listener captures this bean's id rather
                    // than reading the loop variable later.
                    final int adId = beans.get(i).getAdId();
                    adImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            adFeedManager.onClick(adId);
                        }
                    });
                }
            }
        }

    }

    @Override
    public void onAdFailed(String msg){
        // A failed ad load is only logged; the ad slot keeps whatever visibility initView gave it.
        Log.e("bookstorefragment", msg);
    }
}

/*
 * A bottom panel that edits reading settings and applies each change at once. Every change is
 * stored in the ReadSettings singleton. Text size, background and page mode also go to the
 * PageLoader of the open book, and brightness goes to the activity through BrightnessUtil. The
 * constructor binds the views, fills them from ReadSettings and only then attaches listeners; the
 * listener objects call back into actionClick, onCheckedChanged, onItemClick and onClick. textSize
 * mirrors the stored size in pixels so the plus and minus buttons can step from it, and show
 * re-reads state that may change while the panel is closed.
 */
package yl.novel.xsyd.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import yl.novel.xsyd.R;
import yl.novel.xsyd.model.local.ReadSettings;
import yl.novel.xsyd.ui.activity.MoreSettingActivity;
import yl.novel.xsyd.ui.adapter.ReadBgAdapter;
import yl.novel.xsyd.util.BrightnessUtil;
import yl.novel.xsyd.util.DisplayUtils;
import yl.novel.xsyd.widget.page.PageLoader;

/**
 * 阅读页底部的设置面板：亮度、字号、背景、翻页模式、更多设置。
 * Each change goes to the open page at once and is kept in ReadSettings.
 */
public class ReadSettingDialog extends Dialog {
    /** 最小字号 (sp) */
    private static final int MIN_TEXT_SIZE_SP = 10;

    @BindView(R.id.read_setting_sb_brightness)
    SeekBar mSbBrightness;
    @BindView(R.id.read_setting_cb_brightness_auto)
    CheckBox mCbBrightnessAuto;
    @BindView(R.id.read_setting_tv_font_minus)
    TextView mTvFontMinus;
    @BindView(R.id.read_setting_tv_font)
    TextView mTvFont;
    @BindView(R.id.read_setting_tv_font_plus)
    TextView mTvFontPlus;
    @BindView(R.id.read_setting_cb_font_default)
    CheckBox mCbFontDefault;
    @BindView(R.id.read_setting_rb_simulation)
    RadioButton mRbSimulation;
    @BindView(R.id.read_setting_rb_cover)
    RadioButton mRbCover;
    @BindView(R.id.read_setting_rb_none)
    RadioButton mRbNone;
    @BindView(R.id.read_setting_rv_bg)
    RecyclerView mRvBg;
    @BindView(R.id.read_setting_tv_more)
    TextView mTvMore;

    private final Activity activity;
    private final PageLoader pageLoader;
    /**
     * Used only to open MoreSettingActivity for this book.
     */
    private final String bookId;
    private final ReadSettings settings;
    private ReadBgAdapter bgAdapter;
    /**
     * Current text size in pixels, as stored in ReadSettings; the label shows it converted to sp.
     */
    private int textSize;

    public ReadSettingDialog(Activity activity, PageLoader pageLoader, String bookId) {
        super(activity, R.style.ReadDialog);
        this.activity = activity;
        this.pageLoader = pageLoader;
        this.bookId = bookId;
        settings = ReadSettings.getInstance();
        setContentView(R.layout.dialog_read_setting);
        // Binding needs the inflated layout, so it must come after setContentView.
        ButterKnife.bind(this);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // initView runs before initListener, so loading stored values into the seek bar and
        // checkbox fires no handler and writes nothing back.
        initView();
        initListener();
    }

    private void initView() {
        mSbBrightness.setProgress(settings.getBrightness());
        textSize = settings.getTextSize();
        mTvFont.setText(String.valueOf(DisplayUtils.pxToSp(textSize)));
        // The default box starts checked only when the stored size equals DEFAULT_TEXT_SIZE
        // exactly.
        mCbFontDefault.setChecked(textSize == ReadSettings.DEFAULT_TEXT_SIZE);
        bgAdapter = new ReadBgAdapter(settings.getThemeIndex());
        mRvBg.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mRvBg.setAdapter(bgAdapter);
    }

    private void initListener() {
        mSbBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user count; a setProgress call from code arrives here with
                // fromUser false and changes nothing.
                if (fromUser) {
                    // Moving the slider leaves the system brightness
                    mCbBrightnessAuto.setChecked(false);
                    // If the box was checked, unchecking it above triggers its change listener,
                    // which turns following off and applies the slider value; these two lines then
                    // apply and store the same progress.
                    BrightnessUtil.setBrightness(activity, progress);
                    settings.setBrightness(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        mCbBrightnessAuto.setOnCheckedChangeListener(DialogCheckedChangeListener.create(this));
        mCbFontDefault.setOnCheckedChangeListener(DialogCheckedChangeListener.create(this));
        mTvFontMinus.setOnClickListener(DialogActionClickListener.create(this));
        mTvFontPlus.setOnClickListener(DialogActionClickListener.create(this));
        mTvMore.setOnClickListener(DialogActionClickListener.create(this));
        mRbSimulation.setOnClickListener(DialogOnClickListener.create(this));
        mRbCover.setOnClickListener(DialogOnClickListener.create(this));
        mRbNone.setOnClickListener(DialogOnClickListener.create(this));
        bgAdapter.setOnItemClickListener(DialogItemClickListener.create(this));
    }

    /**
     * MoreSettingActivity may have changed the page mode and the brightness following meanwhile.
     */
    @Override
    public void show() {
        // If this changes the box's state, its change listener runs and stores and reapplies the
        // brightness. The radio buttons only listen for clicks, so checking them here writes
        // nothing.
        mCbBrightnessAuto.setChecked(settings.isFollowSystemBrightness());
        switch (settings.getPageMode()) {
            case ReadSettings.PAGE_MODE_COVER:
                mRbCover.setChecked(true);
                break;
            case ReadSettings.PAGE_MODE_NONE:
                mRbNone.setChecked(true);
                break;
            // Any unknown stored mode is shown as simulation.
            default:
                mRbSimulation.setChecked(true);
                break;
        }
        super.show();
    }

    /**
     * 字号加减与更多设置
     */
    void actionClick(View view) {
        // More settings closes the panel first and then opens the activity for this book.
        if (view == mTvMore) {
            dismiss();
            MoreSettingActivity.start(getContext(), bookId);
            return;
        }
        // Every view other than plus or more counts as minus. Each step is one sp in pixels: if
        // spToPx(1) gives 3, a size of 48 px becomes 51 or 45.
        int size = textSize + (view == mTvFontPlus ? 1 : -1) * DisplayUtils.spToPx(1);
        // Sizes below 10 sp are refused silently. With 3 px per sp the floor is 30, so 32 minus 3
        // = 29 is ignored and nothing changes; there is no upper limit.
        if (size < DisplayUtils.spToPx(MIN_TEXT_SIZE_SP)) {
            return;
        }
        // A custom size clears the default box. Its handler ignores the unchecked state, so this
        // does not reset the size.
        mCbFontDefault.setChecked(false);
        setTextSize(size);
    }

    /**
     * 亮度跟随系统、默认字号
     */
    void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView == mCbBrightnessAuto) {
            settings.setFollowSystemBrightness(isChecked);
            // Following the system applies the system level; turning it off goes back to the
            // slider's value.
            BrightnessUtil.setBrightness(activity, isChecked
                    ? BrightnessUtil.getSystemBrightness(activity) : mSbBrightness.getProgress());
        } else if (isChecked) {
            setTextSize(ReadSettings.DEFAULT_TEXT_SIZE);
        }
    }

    /**
     * 背景
     */
    void onItemClick(View view, int pos) {
        // Marks the chosen swatch, stores it and repaints the page; pos is used directly as the
        // theme index.
        bgAdapter.setSelected(pos);
        settings.setThemeIndex(pos);
        pageLoader.setBgTheme(pos);
    }

    /**
     * 翻页模式
     */
    void onClick(View view) {
        // Any view other than cover or none means simulation.
        int mode = ReadSettings.PAGE_MODE_SIMULATION;
        if (view == mRbCover) {
            mode = ReadSettings.PAGE_MODE_COVER;
        } else if (view == mRbNone) {
            mode = ReadSettings.PAGE_MODE_NONE;
        }
        // The mode is stored first and then applied to the open page.
        settings.setPageMode(mode);
        pageLoader.setPageMode(mode);
    }

    /**
     * Every size change goes through here, keeping the field, the label, the stored setting and
     * the page in step.
     */
    private void setTextSize(int size) {
        textSize = size;
        mTvFont.setText(String.valueOf(DisplayUtils.pxToSp(size)));
        settings.setTextSize(size);
        pageLoader.setTextSize(size);
    }

    /**
     * True while the panel is open; the reader follows system brightness changes only then.
     */
    public boolean isSettingShowing() {
        return isShowing();
    }
}

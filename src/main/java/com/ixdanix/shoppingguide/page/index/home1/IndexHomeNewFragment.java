/*
 * Drives the home screen: a top bar with search, sign and message entries, a tab strip over a view
 * pager, a pop-up category grid, floating buttons and a network-error panel. Views come from two
 * sources: annotated fields filled by ButterKnife.bind in onCreateView, and static fields looked
 * up in inflateRootView, which static methods and other classes reach through the static getters.
 * A HomePresenter created in initPresenter loads data and is driven from initViews, the click
 * handlers and the visibility callbacks. The HomeView getters hand it the views it needs.
 * onDestroyView unbinds and nulls the statics and the presenter.
 */
package com.ixdanix.shoppingguide.page.index.home1;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cunoraz.gifview.library.GifView;
import com.dataoke.shoppingguide.app500686.R;
import com.ixdanix.shoppingguide.aapush.bean.IntentDataBean;
import com.ixdanix.shoppingguide.cache.prefs.UserPrefs;
import com.ixdanix.shoppingguide.page.index.home1.presenter.HomePresenter;
import com.ixdanix.shoppingguide.page.personal.login.UserLoginActivity;
import com.ixdanix.shoppingguide.page.personal.msg.MessageActivity;
import com.ixdanix.shoppingguide.page.point.SignInActivity;
import com.ixdanix.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.ixdanix.shoppingguide.ui.widget.HackyViewPager;
import com.ixdanix.shoppingguide.ui.widget.MyGridView;
import com.ixdanix.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.ixdanix.shoppingguide.util.common.LogUtil;
import com.ixdanix.shoppingguide.util.common.LoginUtil;
import com.ixdanix.shoppingguide.util.common.ScreenUtil;
import com.ixdanix.shoppingguide.util.intent.IntentUtil;
import com.ixdanix.shoppingguide.util.analytics.AnalyticsUtil;
import com.ixdanix.shoppingguide.util.stats.track.event.EventBuilder;
import com.ixdanix.shoppingguide.util.stats.track.event.EventSender;
import com.ixdanix.shoppingguide.util.stats.track.event.StatsHelper;

import java.util.Properties;

/**
 * Every static field is shared by all instances, so a second instance created through newInstance
 * overwrites the views and presenter that the first one stored.
 */
public class IndexHomeNewFragment extends BaseChildFragment implements View.OnClickListener, HomeView {
    @Bind(R.id.linear_index_home_search_base)
    LinearLayout linear_index_home_search_base;
    @Bind(R.id.tv_index_home_search_recommend)
    TextView tv_index_home_search_recommend;

    @Bind(R.id.relative_index_home_sign_base)
    RelativeLayout relative_index_home_sign_base;
    @Bind(R.id.linear_index_home_not_sign_base)
    LinearLayout linear_index_home_not_sign_base;
    @Bind(R.id.img_index_home_not_sign_pic)
    ImageView img_index_home_not_sign_pic;
    @Bind(R.id.tv_index_home_not_sign_remind)
    TextView tv_index_home_not_sign_remind;
    @Bind(R.id.linear_index_home_sign_base)
    LinearLayout linear_index_home_sign_base;
    @Bind(R.id.gf_index_home_sign_pic)
    GifView gf_index_home_sign_pic;

    @Bind(R.id.v_p_holder)
    View v_p_holder;

    @Bind(R.id.linear_index_home_msg_base)
    LinearLayout linear_index_home_msg_base;
    @Bind(R.id.v_index_home_msg_point)
    View v_index_home_msg_point;

    /*--------- top  strategy  --------- */
    @Bind(R.id.index_home_strategy_base)
    LinearLayout index_home_strategy_base;
    @Bind(R.id.linear_index_home_strategy_btn)
    LinearLayout linear_index_home_strategy_btn;

    /*---------  tab ---------- */
    @Bind(R.id.frame_index_home_tab_base)
    FrameLayout frame_index_home_tab_base;
    /*--------第一次浮起---------- */
    @Bind(R.id.tv_index_home_pick_fixation1)
    TextView tv_index_home_pick_fixation1;
    /*--------第二次浮起---------- */
    @Bind(R.id.tv_index_home_pick_fixation2)
    TextView tv_index_home_pick_fixation2;
    /*--------固定并返回btn---------- */
    @Bind(R.id.tv_index_home_pick_fixation)
    TextView tv_index_home_pick_fixation;
    @Bind(R.id.linear_index_home_pick_fixation_base)
    LinearLayout linear_index_home_pick_fixation_base;
    /*--------栏目选择弹出btn---------- */
    @Bind(R.id.linear_index_home_category_pick_open)
    LinearLayout linear_index_home_category_pick_open;

    @Bind(R.id.linear_float_close)
    LinearLayout linearFloatClose;
    @Bind(R.id.image_float_index_ad)
    ImageView imageFloatContent;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;//网络不佳重新加载页面
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;//去设置
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;

    /*--------  content  ---------- */
    private LinearLayout topBase;
    /**
     * This field is static so that the static onBackKey and showCategoryPop can use it without an
     * instance.
     */
    private static LinearLayout categoryPopBase;
    private static MyGridView categoryGrid;
    private static View categoryPopClose;
    /**
     * The pager is public and static, so other classes can switch pages directly. It is null
     * before inflateRootView and after onDestroyView.
     */
    public static HackyViewPager viewPager;

    private CustomTabLayout tabLayout;

    /**
     * The presenter is shared with the static refreshData. It is set in initPresenter and nulled
     * in onDestroyView.
     */
    private static HomePresenter presenter;

    private static View allBacBanner;
    /**
     * allBacNor1 pairs with pickFixationBase3 in setGroup1Alpha, and allBacNor2 pairs with
     * pickFixationBase4 in setGroup2Alpha. Group 1 follows the selected page and group 2 follows
     * the category pop.
     */
    private static View allBacNor, allBacNor1, allBacNor2;
    private static LinearLayout pickFixationBase1, pickFixationBase2, pickFixationBase3, pickFixationBase4;
    private static View snapTop, snapBottom;
    private static LinearLayout strategyBase;

    private static LinearLayout categoryPickRemind;
    private static ImageView categoryPickPic;

    private static TextView floatNumCurrent, floatNumTotal;
    private static LinearLayout floatBtnNum, floatBtnToTop;
    private static RelativeLayout floatBtn;
    /**
     * This view is package-private and also exposed by getDragFloatView and getDragFloatLayout.
     * showCategoryPop hides it while the pop is open and shows it again on close.
     */
    static LinearLayout dragFloatView;

    /**
     * The animation is replaced on every open and close. The close animation's listener is what
     * finally sets categoryPopBase to GONE.
     */
    private static Animation categoryAnimation;

    /**
     * The flag is public so other classes can read or set it; this class only resets it to false
     * in onDestroyView.
     */
    public static boolean initialized = false;
    /**
     * The flag mirrors the last argument passed to showCategoryPop, even when a close finds the
     * pop already hidden.
     */
    public static boolean categoryPopShown = false;
    private static int categoryState;//0：关闭；1：打开

    /**
     * onInvisible notifies it with false and onVisible with true; while it is null, neither call
     * notifies anything.
     */
    private VisibilityListener visibilityListener;

    /**
     * The static getters return null until inflateRootView has run and again after onDestroyView.
     */
    public static View getAllBacBanner() {
        return allBacBanner;
    }

    public static View getAllBacNor() {
        return allBacNor;
    }

    public static View getPickFixationBase1() {
        return pickFixationBase1;
    }

    public static View getPickFixationBase2() {
        return pickFixationBase2;
    }

    public static View getSnapTop() {
        return snapTop;
    }

    public static View getSnapBottom() {
        return snapBottom;
    }

    public static View getStrategyBase() {
        return strategyBase;
    }

    public static LinearLayout getDragFloatView() {
        return dragFloatView;
    }

    public static RelativeLayout getFloatBtn() {
        return floatBtn;
    }

    public static LinearLayout getFloatBtnNum() {
        return floatBtnNum;
    }

    public static TextView getFloatNumCurrent() {
        return floatNumCurrent;
    }

    public static TextView getFloatNumTotal() {
        return floatNumTotal;
    }

    public static LinearLayout getFloatBtnToTop() {
        return floatBtnToTop;
    }

    /**
     * activity is inherited from the base fragment.
     */
    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public MyGridView getCategoryGridView() {
        return categoryGrid;
    }

    @Override
    public LinearLayout getNetErrorLayout() {
        return linearErrorReload;
    }

    @Override
    public TextView getSearchRecommendView() {
        return tv_index_home_search_recommend;
    }

    @Override
    public RelativeLayout getSignLayout() {
        return relative_index_home_sign_base;
    }

    /**
     * getSignLayout returns the container that carries the sign click listener. This getter and
     * getSignedLayout return the two separately bound layouts inside the sign area.
     */
    @Override
    public LinearLayout getNotSignLayout() {
        return linear_index_home_not_sign_base;
    }

    @Override
    public LinearLayout getSignedLayout() {
        return linear_index_home_sign_base;
    }

    @Override
    public LinearLayout getStrategyButton() {
        return linear_index_home_strategy_btn;
    }

    @Override
    public LinearLayout getDragFloatLayout() {
        return dragFloatView;
    }

    @Override
    public LinearLayout getFloatCloseLayout() {
        return linearFloatClose;
    }

    @Override
    public ImageView getFloatImage() {
        return imageFloatContent;
    }

    @Override
    public View getPlaceholderView() {
        return v_p_holder;
    }

    @Override
    public View getMsgPointView() {
        return v_index_home_msg_point;
    }

    /**
     * This returns the static strategyBase, which is found by the same id as the bound
     * index_home_strategy_base field.
     */
    @Override
    public LinearLayout getStrategyLayout() {
        return strategyBase;
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    /**
     * The category pop is closed before the smooth scroll. Grid item clicks and the fixed tab
     * button call this method, and the button passes 0.
     */
    private void selectPage(int position) {
        showCategoryPop(false);
        viewPager.setCurrentItem(position, true);
    }

    /**
     * The method returns false only for a back key while the pop is hidden. A back key with the
     * pop shown closes it and returns true, and any other key code also returns true.
     */
    public static boolean onBackKey(int keyCode, KeyEvent event) {
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (categoryPopBase.isShown()) {
                showCategoryPop(false);
            } else {
                result = false;
            }
        }
        return result;
    }

    /**
     * This runs on every opening of the pop, so the grid is reloaded and its item listener
     * replaced each time. An item click selects the pager page with the same index as the grid
     * item and hides the floating button.
     */
    private void initCategoryGrid() {
        presenter.loadCategoryGrid();

        categoryGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                selectPage(position);
                floatBtn.setVisibility(View.GONE);
            }
        });
    }

    private void onSearchClick() {
        showCategoryPop(false);
        presenter.toSearch();
    }

    private void onMsgClick() {
        showCategoryPop(false);
        // The pop is closed first either way; logged-in users go to messages and everyone else
        // goes to the login screen.
        if (LoginUtil.isLogin(getContext())) {
            Intent intent_message = new Intent(getContext(), MessageActivity.class);
            activity.startActivity(intent_message);
        } else {
            Intent intent_login_one = new Intent(getContext(), UserLoginActivity.class);
            activity.startActivity(intent_login_one);
        }
    }

    private void onSignClick() {
        showCategoryPop(false);

        /**
         * 神策 - 签到事件 - 事件类型:点击 - 事件名称:CmsAppSign
         */
        StatsHelper helper = new StatsHelper();
        // The event is sent before the login check, so every click is tracked whether the user
        // then reaches the sign-in screen or the login screen.
        helper.setType("click");
        helper.setEventName("CmsAppSign");
        Properties properties = new Properties();
        properties.put("desc", "");
        helper.setProperties(properties);
        EventSender.track(getActivity().getApplicationContext(), helper.getType(), EventBuilder.build(helper.getEventName()), helper.getProperties());

        if (LoginUtil.isLogin(getContext())) {
            Intent intent_sign_in = new Intent(getContext(), SignInActivity.class);
            activity.startActivity(intent_sign_in);
        } else {
            Intent intent_login_one = new Intent(getContext(), UserLoginActivity.class);
            activity.startActivity(intent_login_one);
        }
    }

    /**
     * Only exactly 1 and 0 change visibility (VISIBLE and GONE); a value such as 0.5 just sets the
     * alpha and leaves visibility as it was. Exceptions are swallowed, so a call while the views
     * are still null does nothing.
     */
    private static void setGroup1Alpha(float alpha) {
        try {
            if (alpha == 1) {
                allBacNor1.setVisibility(View.VISIBLE);
                pickFixationBase3.setVisibility(View.VISIBLE);
            } else if (alpha == 0) {
                allBacNor1.setVisibility(View.GONE);
                pickFixationBase3.setVisibility(View.GONE);
            }
            allBacNor1.setAlpha(alpha);
            pickFixationBase3.setAlpha(alpha);
        } catch (Exception e) {

        }
    }

    /**
     * The rules are the same as setGroup1Alpha, applied to the second pair; showCategoryPop passes
     * 1 on open and 0 on close.
     */
    private static void setGroup2Alpha(float alpha) {
        try {
            if (alpha == 1) {
                allBacNor2.setVisibility(View.VISIBLE);
                pickFixationBase4.setVisibility(View.VISIBLE);
            } else if (alpha == 0) {
                allBacNor2.setVisibility(View.GONE);
                pickFixationBase4.setVisibility(View.GONE);
            }
            allBacNor2.setAlpha(alpha);
            pickFixationBase4.setAlpha(alpha);
        } catch (Exception e) {

        }
    }

    /**
     * This static entry serves the reload button through onClick and depends on presenter having
     * been set by initPresenter.
     */
    public static void refreshData() {
        presenter.loadData();
    }

    /**
     * The listener is told first, then the presenter is paused. The try swallows failures,
     * including a null presenter after onDestroyView. isPrepared is inherited.
     */
    @Override
    protected void onInvisible() {
        super.onInvisible();

        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(false);
        }

        try {
            presenter.pause();
        } catch (Exception e) {

        }
        if (isPrepared) {
            LogUtil.debug("IndexTodayNewsFragment_onInvisible--END-->tab_today");
        }
    }

    /**
     * This is left empty; loading starts in initViews instead.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void inflateRootView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        rootView = inflater.inflate(R.layout.fragment_index_home_new, container, false);
        topBase = (LinearLayout) rootView.findViewById(R.id.index_home_new_top_base);
        int statusBarHeight = ScreenUtil.getStatusBarHeight();
        // The top padding equals the status bar height, so the top bar starts below the status
        // bar.
        topBase.setPadding(0, statusBarHeight, 0, 0);
        allBacBanner = rootView.findViewById(R.id.v_home_all_bac_banner);
        allBacNor = rootView.findViewById(R.id.v_home_all_bac_nor);
        allBacNor1 = rootView.findViewById(R.id.v_home_all_bac_nor1);
        allBacNor2 = rootView.findViewById(R.id.v_home_all_bac_nor2);
        pickFixationBase1 = (LinearLayout) rootView.findViewById(R.id.linear_index_home_pick_fixation_base1);
        pickFixationBase2 = (LinearLayout) rootView.findViewById(R.id.linear_index_home_pick_fixation_base2);
        pickFixationBase3 = (LinearLayout) rootView.findViewById(R.id.linear_index_home_pick_fixation_base3);
        pickFixationBase4 = (LinearLayout) rootView.findViewById(R.id.linear_index_home_pick_fixation_base4);
        // Both groups start hidden, because alpha 0 also sets them to GONE. Page 0 and a closed
        // pop are the states in which they stay hidden.
        setGroup1Alpha(0);
        setGroup2Alpha(0);
        snapTop = rootView.findViewById(R.id.index_home_line_snap_top);
        snapBottom = rootView.findViewById(R.id.index_home_line_snap_bottom);
        strategyBase = (LinearLayout) rootView.findViewById(R.id.index_home_strategy_base);
        categoryPopBase = (LinearLayout) rootView.findViewById(R.id.index_home_category_pop_base);
        categoryGrid = (MyGridView) rootView.findViewById(R.id.index_home_grid_pop_category);
        categoryPopClose = rootView.findViewById(R.id.index_home_v_pop_close);
        viewPager = (HackyViewPager) rootView.findViewById(R.id.viewpager);
        categoryPickRemind = (LinearLayout) rootView.findViewById(R.id.linear_index_home_category_pick_remind);
        categoryPickPic = (ImageView) rootView.findViewById(R.id.img_index_home_category_pick_pic);

        floatNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        floatNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        floatBtnNum = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        floatBtnToTop = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        floatBtn = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);

        dragFloatView = (LinearLayout) rootView.findViewById(R.id.drag_float_view_index_ad);
    }

    @Override
    protected void onVisible() {
        // User state is refreshed before the presenter resumes, with failures swallowed; the
        // listener is notified after that.
        super.onVisible();
        AnalyticsUtil.trackPage(getContext(), "");
        try {
            presenter.refreshUserState();
            presenter.resume();
        } catch (Exception e) {

        }

        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(true);
        }
    }

    /**
     * The method acts only when the intent carries both INTENT_FROM_TYPE and an IntentDataBean
     * under intentBean. Type 6 closes the pop and opens the bean's URL through the presenter. Type
     * 13 jumps to page 0 without animation and forwards the intent to that page's fragment. Any
     * other type is ignored.
     */
    @Override
    public void onNewIntent(Intent intent) {
        LogUtil.debug("IndexHomeNewFragment---onNewIntent--push--intent-->" + intent);
        String from_type = intent.getStringExtra("INTENT_FROM_TYPE");

        IntentDataBean intentDataBean = (IntentDataBean) intent.getSerializableExtra("intentBean");
        LogUtil.debug("IndexHomeNewFragment--onNewIntent-push-intent_from_type-->" + from_type);
        if (from_type != null && intentDataBean != null) {
            int type = intentDataBean.getType();
            if (type == 6) {
                String url = intentDataBean.getUrl();
                showCategoryPop(false);
                presenter.openUrl(url);
            } else if (type == 13) {
                viewPager.setCurrentItem(0, false);
                presenter.getPageFragment(0).onNewIntent(intent);
            }
        }
    }

    /**
     * Opening shows group 2 at full alpha, switches the icon, starts the show animation, sets
     * categoryState to 1 and hides both floating views. Closing always restores the icon but only
     * animates when the pop is on screen.
     */
    private static void showCategoryPop(boolean visible) {
        categoryPopShown = visible;
        if (visible) {
            setGroup2Alpha(1);
            categoryPickPic.setBackgroundResource(R.drawable.icon_index_home_category_close);
            categoryPopBase.setVisibility(View.VISIBLE);
            categoryAnimation = AnimationUtils.loadAnimation(categoryGrid.getContext(), R.anim.anim_pop_rdgp_show);
            categoryGrid.startAnimation(categoryAnimation);
            categoryPickRemind.setVisibility(View.VISIBLE);
            categoryState = 1;

            floatBtn.setVisibility(View.GONE);
            dragFloatView.setVisibility(View.GONE);
        } else {
            categoryPickPic.setBackgroundResource(R.drawable.icon_index_home_category_btn);
            // isShown also requires every ancestor to be visible, so closing an already hidden pop
            // only resets the icon and categoryPopShown.
            if (categoryPopBase.isShown()) {
                setGroup2Alpha(0);

                dragFloatView.setVisibility(View.VISIBLE);
                categoryAnimation = AnimationUtils.loadAnimation(categoryGrid.getContext(), R.anim.anim_pop_rdgp_dismiss);
                categoryGrid.startAnimation(categoryAnimation);
                // The start callback hides the remind label. The end callback sets the base to
                // GONE and makes the close area clickable, so the pop stays visible for the length
                // of the dismiss animation.
                categoryAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        categoryPickRemind.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        categoryPopClose.setClickable(true);
                        categoryPopBase.setVisibility(View.GONE);
                    }
                });
                // categoryState becomes 0 straight away, not when the animation ends, so the next
                // tap on the open button reopens the pop.
                categoryState = 0;
            }
        }
    }

    /**
     * A new presenter replaces the static one and receives this fragment as its HomeView.
     */
    @Override
    public void initPresenter() {
        presenter = new HomePresenter(this);
    }

    @Override
    protected void initViews() {
        // The indicator is inflated without attaching it and then added to the frame, so tabLayout
        // is found inside the frame. getTabLayout returns null until this line has run.
        frame_index_home_tab_base.addView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_index_home_indicator_tab, frame_index_home_tab_base, false));
        tabLayout = (CustomTabLayout) frame_index_home_tab_base.findViewById(R.id.index_home_custom_tab);
        tabLayout.setTabTextSize(14, 14);
        // The scroll offset is the negated pixel size of 28dp as computed by ScreenUtil.dp2px.
        int scrollOffset = -ScreenUtil.dp2px(28.0);
        tabLayout.setScrollOffset(scrollOffset);

        // The presenter loads start after tabLayout is set and before the click listeners are
        // attached.
        presenter.loadData();
        presenter.loadSearchRecommend();
        presenter.loadSignState();
        presenter.loadFloatAd();

        linear_index_home_search_base.setOnClickListener(this);
        relative_index_home_sign_base.setOnClickListener(this);
        linear_index_home_msg_base.setOnClickListener(this);
        btnErrorReload.setOnClickListener(this);

        categoryPickPic.setBackgroundResource(R.drawable.icon_index_home_category_btn);
        // The pop starts closed, matching the icon set on the line above.
        categoryState = 0;
        categoryPopClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCategoryPop(false);
            }
        });
        categoryPopBase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCategoryPop(false);

            }
        });
        linear_index_home_category_pick_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The categoryState value makes this button toggle the pop. Opening reloads the
                // grid first; closing also turns off pager focus.
                if (categoryState == 0) {
                    initCategoryGrid();
                    showCategoryPop(true);
                } else if (categoryState == 1) {
                    showCategoryPop(false);
                    viewPager.setFocusable(false);
                }
            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float percentage, int positionOffsetPx) {
            }

            // Page 0 uses full white text on the fixed button and hides group 1. Any other page
            // uses color_white_70 and shows group 1.
            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    tv_index_home_pick_fixation.setTextColor(getActivity().getResources().getColor(R.color.color_white));
                    setGroup1Alpha(0);
                } else {
                    tv_index_home_pick_fixation.setTextColor(getActivity().getResources().getColor(R.color.color_white_70));
                    setGroup1Alpha(1);
                }
            }
        });
        // The tab strip scrolls back to its start and page 0 is selected, which closes the pop
        // and, through onPageSelected, hides group 1.
        linear_index_home_pick_fixation_base.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabLayout.scrollTo(0, 0);
                selectPage(0);
            }
        });
        // The sign entry shows an animated GIF from a drawable resource.
        gf_index_home_sign_pic.setGifResource(R.drawable.icon_index_home_sign_gif);
        bindNetErrorListener();
    }

    /**
     * The settings text gets its own listener here, while the reload button goes through onClick.
     */
    public void bindNetErrorListener() {
        /**
         *  去设置
         */
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                IntentUtil.goNetSetting(getActivity());
            }
        });
    }

    /**
     * This handles the four views registered in initViews; any other id falls through without
     * action.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_index_home_search_base:
                onSearchClick();
                break;
            case R.id.relative_index_home_sign_base:
                onSignClick();
                break;
            case R.id.linear_index_home_msg_base:
                onMsgClick();
                break;
            case R.id.btn_net_error_reload:
                refreshData();
                break;
            default:
                break;
        }
    }

    /**
     * The method unbinds the ButterKnife fields, stores NOT_LOGIN in UserPrefs and resets
     * initialized. After the nulling below, the static getters, onBackKey and refreshData see null
     * references.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        ButterKnife.unbind(this);
        UserPrefs.save(UserPrefs.NOT_LOGIN);
        initialized = false;
        // 静态字段不再持有已销毁的View和presenter
        allBacBanner = allBacNor = allBacNor1 = allBacNor2 = snapTop = snapBottom = categoryPopClose = null;
        categoryPopBase = strategyBase = categoryPickRemind = floatBtnNum = floatBtnToTop = dragFloatView = null;
        pickFixationBase1 = pickFixationBase2 = pickFixationBase3 = pickFixationBase4 = null;
        floatNumCurrent = floatNumTotal = null;
        categoryGrid = null;
        viewPager = null;
        categoryPickPic = null;
        floatBtn = null;
        presenter = null;
        LogUtil.debug("IndexTodayNewsFragment_onDestroyView---->");
    }

    @Override
    public void onPause() {
        super.onPause();

        LogUtil.debug("IndexTodayNewsFragment_onResume---->");
    }

    public interface VisibilityListener {
        void onVisibilityChanged(boolean show);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        LogUtil.debug("IndexTodayNewsFragment_onCreateView---->");
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * The tag is stored in the arguments under the key "tag".
     */
    public static IndexHomeNewFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);

        IndexHomeNewFragment myFragment = new IndexHomeNewFragment();
        myFragment.setArguments(args);
        return myFragment;
    }
}

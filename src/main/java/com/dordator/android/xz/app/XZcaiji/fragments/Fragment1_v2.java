/*
 * Builds a home screen with a collapsing top bar of four entries, a row of four middle tiles, a
 * grid of menu entries loaded from the server, and a news list. init sets both list delegates and
 * the listeners first, then starts the data requests. getMenuData's success callback fills
 * menuList and hands it to the grid. Scrolling fades the large top pictures and titles against the
 * small icons; lifting the finger part-way through the bar snaps the page to the nearer edge.
 * Every entry that needs the network goes through checkWifiSta first. The fragment observes
 * RefreshSender from onCreate until onDestroy, and onResume refreshes the stored upload URL each
 * time.
 */
package com.dordator.android.xz.app.XZcaiji.fragments;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dordator.android.core.LogUtil;
import com.dordator.android.core.injector.annotation.ContentView;
import com.dordator.android.core.injector.annotation.Event;
import com.dordator.android.core.injector.annotation.ViewInject;
import com.dordator.android.core.utils.StringUtils;
import com.dordator.android.http.EGRequestParams;
import com.dordator.android.weight.listViews.BaseViewHolder;
import com.dordator.android.weight.listViews.RecyclerView;
import com.dordator.android.weight.listViews.UITableViewDelegate;
import com.dordator.android.weight.listViews.decoration.DividerGridItemDecoration;
import com.dordator.android.weight.listViews.manager.FullyGridLayoutManager;
import com.dordator.android.xz.BaseAppActivity;
import com.dordator.android.xz.MyApplication;
import com.dordator.android.xz.R;
import com.dordator.android.xz.app.XZcaiji.activity.caiji.CollectionDetailListActivity;
import com.dordator.android.xz.app.XZcaiji.activity.caiji.OffLineCaijiActivity;
import com.dordator.android.xz.app.XZcaiji.activity.caiji.OnLineCaijiActivity;
import com.dordator.android.xz.app.XZcaiji.activity.guanCang.DownLoadActivity;
import com.dordator.android.xz.app.XZcaiji.activity.user.LoginActivity;
import com.dordator.android.xz.app.XZcaiji.utils.MenuHelper;
import com.dordator.android.xz.app.XZcaiji.utils.NetworkUtil;
import com.dordator.android.xz.app.activitys.Comm.CommonScanActivity;
import com.dordator.android.xz.app.utils.DateUtils;
import com.dordator.android.xz.app.utils.PermissionTool;
import com.dordator.android.xz.app.utils.PixelUtils;
import com.dordator.android.xz.app.utils.PopUtils;
import com.dordator.android.xz.app.utils.ScreenUtils;
import com.dordator.android.xz.app.widget.views.CircleBarView;
import com.dordator.android.xz.app.widget.views.MyScrollView;
import com.dordator.android.xz.app.xmpp.RefreshSender;
import com.dordator.android.xz.base.utils.Helper;
import com.dordator.android.xz.base.utils.HttpUtil;
import com.dordator.android.xz.base.utils.ImageUtil;
import com.dordator.android.xz.base.utils.PreferencesUtil;
import com.dordator.android.xz.base.utils.UrlConfig;
import com.dordator.android.xz.base.utils.UrlConfig2;

import java.util.Observable;
import java.util.Observer;

@ContentView(R.layout.fragment_1_v2)
public class Fragment1_v2 extends BaseAppFragmentV2 implements Observer {
    private static final int msgWhat = 111;
    @ViewInject(R.id.scrollView)
    private MyScrollView scrollView;
    @ViewInject(R.id.rl_topBar)
    private RelativeLayout rl_topBar;
    @ViewInject(R.id.rl_search)
    private RelativeLayout rl_search;
    @ViewInject(R.id.pic1)
    private ImageView pic1;
    @ViewInject(R.id.pic2)
    private ImageView pic2;
    @ViewInject(R.id.pic3)
    private ImageView pic3;
    @ViewInject(R.id.pic4)
    private ImageView pic4;
    @ViewInject(R.id.title1)
    private TextView title1;
    @ViewInject(R.id.title2)
    private TextView title2;
    @ViewInject(R.id.title3)
    private TextView title3;
    @ViewInject(R.id.title4)
    private TextView title4;
    @ViewInject(R.id.icon1)
    private ImageView icon1;
    @ViewInject(R.id.icon2)
    private ImageView icon2;
    @ViewInject(R.id.icon3)
    private ImageView icon3;
    @ViewInject(R.id.icon4)
    private ImageView icon4;
    @ViewInject(R.id.icon_title1)
    private TextView icon_title1;
    @ViewInject(R.id.icon_title2)
    private TextView icon_title2;
    @ViewInject(R.id.icon_title3)
    private TextView icon_title3;
    @ViewInject(R.id.icon_title4)
    private TextView icon_title4;
    @ViewInject(R.id.icon5)
    private ImageView icon5;

    @ViewInject(R.id.ll_top_ico)
    private LinearLayout ll_top_ico;
    @ViewInject(R.id.ll_top1)
    private LinearLayout ll_top1;
    @ViewInject(R.id.ll_top2)
    private LinearLayout ll_top2;
    @ViewInject(R.id.ll_top3)
    private LinearLayout ll_top3;
    @ViewInject(R.id.ll_top4)
    private LinearLayout ll_top4;
    @ViewInject(R.id.bianmin_pic1)
    private ImageView bianmin_pic1;
    @ViewInject(R.id.bianmin_pic2)
    private ImageView bianmin_pic2;
    @ViewInject(R.id.bianmin_pic3)
    private ImageView bianmin_pic3;
    @ViewInject(R.id.bianmin_pic4)
    private ImageView bianmin_pic4;
    @ViewInject(R.id.bianmin_title1)
    private TextView bianmin_title1;
    @ViewInject(R.id.bianmin_title2)
    private TextView bianmin_title2;
    @ViewInject(R.id.bianmin_title3)
    private TextView bianmin_title3;
    @ViewInject(R.id.bianmin_title4)
    private TextView bianmin_title4;
    @ViewInject(R.id.ll_bianmin1)
    private LinearLayout ll_bianmin1;
    @ViewInject(R.id.ll_bianmin2)
    private LinearLayout ll_bianmin2;
    @ViewInject(R.id.ll_bianmin3)
    private LinearLayout ll_bianmin3;
    @ViewInject(R.id.ll_bianmin4)
    private LinearLayout ll_bianmin4;

    /**
     * Grid of menu entries, four per row, whose data is menuList; listview2 below is the
     * one-column news list backed by newsList.
     */
    @ViewInject(R.id.recycle)
    private RecyclerView listview;
    @ViewInject(R.id.recycle2)
    private RecyclerView listview2;

    @ViewInject(R.id.main)
    private LinearLayout main;

    private FrameLayout topCustomView;

    private String id;
    private String activityId;
    private String authid;
    private String userId;
    private JSONObject model;
    /**
     * Set to the tapped grid entry, read again from menuList at click time, just before menuGo
     * runs.
     */
    private JSONObject plmodel;
    /**
     * Popup handed back by PopUtils in onGetPopView, kept so each popup row can dismiss it; null
     * until the popup has been shown once.
     */
    private PopupWindow popwd;
    @ViewInject(R.id.iv_add)
    private ImageView iv_add;
    @ViewInject(R.id.iv_contract)
    private ImageView iv_contract;

    /**
     * Any message scrolls the page back to the top, whatever its what field holds. The Handler is
     * built without a Looper argument, so it posts to the looper of the thread that constructs the
     * fragment.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Offset 0 gives alpha 255 in onScroll, which shows the full-size pictures and titles
            // and the search bar.
            scrollView.smoothScrollTo(0, 0);

        }
    };

    @ViewInject(R.id.rl_hot1)
    private RelativeLayout rl_hot1;
    @ViewInject(R.id.rl_hot2)
    private RelativeLayout rl_hot2;
    @ViewInject(R.id.rl_hot3)
    private RelativeLayout rl_hot3;
    @ViewInject(R.id.rl_hot4)
    private RelativeLayout rl_hot4;

    private JSONArray topList;
    private JSONArray midList;
    private JSONArray menuList;
    private JSONArray cmsList;
    private JSONArray newsList;
    private SharedPreferences sharedPreferences;
    private int authState;

    /**
     * The two list delegates are installed before the requests start, so data that arrives later
     * always has a delegate to bind with.
     */
    @Override
    protected void init(View view) {
        LogUtil.e("--------------------------init-");
        initTop();
        initMenuList();
        initNewsList();
        intEvent();
        // Non-focusable lists do not take focus, which could otherwise make the enclosing scroll
        // view jump to them.
        listview.setFocusable(false);
        listview2.setFocusable(false);

        getMiddData();
        getTopData();
        getMenuData();
        getCmsData();
    }
    
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * The 300 ms sleep runs on a worker thread so the main thread is not blocked. The message it
     * then sends is handled by handler, which resets the scroll position.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.e("--------------------------onCreate-");

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                handler.sendMessage(new Message());
            }
        }).start();
        // Registers for RefreshSender notifications; onDestroy removes the registration.
        RefreshSender.getInstances().addObserver(this);
    }

    /**
     * Only shows the top icon row. setTop later shows the individual ll_topN containers.
     */
    private void initTop() {
        ll_top_ico.setVisibility(View.VISIBLE);
    }

    /**
     * Cached by onScroll for the touch listener. Both stay 0 until the first scroll event, so a
     * release before any scroll animates nothing, because 0 < 0 is false.
     */
    private int topbar_height;
    private int scrollViewMoveY;
    private boolean isSDMShow = false;
    int oldalpha = 0;

    @TargetApi(Build.VERSION_CODES.M)
    private void intEvent() {
        //进入时是否刷新
        String temp = PreferencesUtil.getInstatnce(getActivity()).getString("fragment1_fresh");
        // Any non-empty stored value makes intEvent return here, before the scroll, touch and
        // click listeners below are attached. upDateCacheSta is what writes "1" under this key.
        if (!TextUtils.isEmpty(temp)) {
            return;
        }
        //设置scrollView改变监听事件，当改变时更改topBar的位置实现滚动效果
        scrollView.setOnScrollChanged(new MyScrollView.OnScrollChanged() {
            @Override
            public void onScroll(int x, int y, int old_x, int old_y) {
                // Integer math with the bar height as divisor, so the bar must be laid out with a
                // non-zero height before the first scroll callback. Example with height 200: y=0
                // gives 255, y=1 gives 254, y=100 gives 255-127=128, y=200 gives 0, and y=300
                // gives -127.
                int alpha = 255 - y * 255 / rl_topBar.getHeight();
                topbar_height = rl_topBar.getHeight();
                scrollViewMoveY = y;
                // Once y passes the bar height, alpha is negative and nothing below runs. The
                // views keep whatever state the last in-range offset set.
                if (alpha >= 0) {
                    //设置topbar图片的渐变和topbar移动速度翻倍
                    rl_topBar.scrollTo(0, -y / 2);
                    pic1.setImageAlpha(alpha);
                    pic2.setImageAlpha(alpha);
                    pic3.setImageAlpha(alpha);
                    pic4.setImageAlpha(alpha);
                    //文字颜色的渐变
                    title1.setTextColor(Color.argb(alpha, 255, 255, 255));
                    title2.setTextColor(Color.argb(alpha, 255, 255, 255));
                    title3.setTextColor(Color.argb(alpha, 255, 255, 255));
                    title4.setTextColor(Color.argb(alpha, 255, 255, 255));
                    //搜索框的显示和隐藏切换
                    if (alpha == 0xff) {//0xff为10进制是255，透明度值到极限，则显示搜索框
                        // Alpha is exactly 255 only while y*255 is below the bar height, in
                        // practice at the very top. Any larger offset brings the icons back and
                        // hides the search box.
                        icon1.setVisibility(View.GONE);
                        icon2.setVisibility(View.GONE);
                        icon3.setVisibility(View.GONE);
                        icon4.setVisibility(View.GONE);
                        icon_title1.setVisibility(View.GONE);
                        icon_title2.setVisibility(View.GONE);
                        icon_title3.setVisibility(View.GONE);
                        icon_title4.setVisibility(View.GONE);
                        rl_search.setVisibility(View.VISIBLE);
                    } else {
                        icon1.setVisibility(View.VISIBLE);
                        icon2.setVisibility(View.VISIBLE);
                        icon3.setVisibility(View.VISIBLE);
                        icon4.setVisibility(View.VISIBLE);
                        icon_title1.setVisibility(View.VISIBLE);
                        icon_title2.setVisibility(View.VISIBLE);
                        icon_title3.setVisibility(View.VISIBLE);
                        icon_title4.setVisibility(View.VISIBLE);
                        rl_search.setVisibility(View.GONE);
                    }
                    //图标颜色的渐变,透明度值取反则显示效果取反
                    icon1.setImageAlpha(255 - alpha);
                    icon2.setImageAlpha(255 - alpha);
                    icon3.setImageAlpha(255 - alpha);
                    icon4.setImageAlpha(255 - alpha);
                    icon_title1.setTextColor(Color.argb(255 - alpha, 255, 255, 255));
                    icon_title2.setTextColor(Color.argb(255 - alpha, 255, 255, 255));
                    icon_title3.setTextColor(Color.argb(255 - alpha, 255, 255, 255));
                    icon_title4.setTextColor(Color.argb(255 - alpha, 255, 255, 255));
                }
            }
        });
        //设置scrollView结束滑动的监听事件，即手指停止滑动时更改滑动topBar缓慢到达最近的边界，以便于在移动过程中达到可以操作的效果
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                    LogUtil.e("ACTION_DOWN    ");
                // On release partway through the bar height, the page
                // is animated to the nearer edge. With a bar height of 200, a release at y=120
                // animates to 200 and a release at y=80 animates to 0. At y >= 200 nothing is
                // animated.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    LogUtil.e("ACTION_UP    ");
                    if (scrollViewMoveY < topbar_height) {
                        // The animation runs for 300 ms with ease-in-out from the release offset
                        // to 0 or to the bar height. Each value is applied through smoothScrollTo
                        // in the update listener.
                        ValueAnimator valueAnimator;
                        if (scrollViewMoveY > topbar_height / 2) {
                            valueAnimator = ValueAnimator.ofInt(scrollViewMoveY, topbar_height);
                        } else {
                            valueAnimator = ValueAnimator.ofInt(scrollViewMoveY, 0);
                        }
                        valueAnimator.setDuration(300);
                        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                        valueAnimator.start();
                        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                // Each animation frame moves the page to the interpolated offset.
                                // With a bar height of 200 and a release at 120, the frames run
                                // from 120 up to 200.
                                Integer y = (Integer) animation.getAnimatedValue();
                                scrollView.smoothScrollTo(0, y);
                            }
                        });
                    }
                }
                // Returning false leaves the event unconsumed, so the scroll view still performs
                // its own scrolling and flinging.
                return false;
            }
        });
        // When checkWifiSta returns true it has already reacted with a toast or a return to login,
        // so the click only returns. The icon and pic entries of each column open the same
        // screens.
        icon1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //在线采集
                if (checkWifiSta())
                    return;
                startActivity(OnLineCaijiActivity.class, "在线采集");
            }
        });
        icon2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //数据采集
                if (checkWifiSta())
                    return;
                startActivity(CollectionDetailListActivity.class, "数据采集");
            }
        });
        icon3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //馆藏下载
                if (checkWifiSta())
                    return;
                startActivity(DownLoadActivity.class, "馆藏下载");
            }
        });
        icon4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //离线采集
                //离线采集不做网络拦截
                startActivity(OffLineCaijiActivity.class, "离线采集");
            }
        });

        pic1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //在线采集
                if (checkWifiSta())
                    return;
                startActivity(OnLineCaijiActivity.class, "在线采集");
            }
        });
        pic2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //数据采集
                if (checkWifiSta())
                    return;
                Bundle bundle = new Bundle();
                bundle.putString("fromMain", "1");//数据采集从首页点进去的
                // Only this picture entry passes fromMain "1". icon2 opens the same screen with no
                // bundle.
                startActivity(CollectionDetailListActivity.class, "数据采集", bundle);
            }
        });
        pic3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //馆藏下载
                if (checkWifiSta())
                    return;
                startActivity(DownLoadActivity.class, "馆藏下载");
            }
        });
        pic4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //离线采集
                //离线采集不做网络拦截
                startActivity(OffLineCaijiActivity.class, "离线采集");
            }
        });
        // The size check stops each tile from reading past midList. With midList null or too
        // short, the tap is ignored.
        ll_bianmin1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (midList == null || midList.size() < 1)
                    return;
                JSONObject model = (JSONObject) midList.get(0);
                // Middle tiles pass no progress view to menuGo. Only grid cells supply a
                // CircleBarView.
                menuGo(model, null);
            }
        });
        ll_bianmin2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (midList == null || midList.size() < 2)
                    return;
                JSONObject model = (JSONObject) midList.get(1);
                menuGo(model, null);
            }
        });
        ll_bianmin3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (midList == null || midList.size() < 3)
                    return;
                JSONObject model = (JSONObject) midList.get(2);
                menuGo(model, null);
            }
        });
        ll_bianmin4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (midList == null || midList.size() < 4)
                    return;
                JSONObject model = (JSONObject) midList.get(3);
                menuGo(model, null);
            }
        });
        iv_contract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        rl_hot2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCustomToast(getResources().getString(R.string.not_finish_toast));
            }
        });
        rl_hot3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCustomToast(getResources().getString(R.string.not_finish_toast));
            }
        });
        rl_hot4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCustomToast(getResources().getString(R.string.not_finish_toast));
            }
        });
    }

    /**
     * 显示添加菜单
     */
    private void showAddFriendsPop(View view) {
        // Places the popup against the right edge, 80 dp down, relative to main. For example, with
        // a 1080 px screen and a 400 px popup, x is 1080-400=680.
        PopUtils popUtils = new PopUtils(new PopUtils.onSetShowLoacation() {
            @Override
            public void onSet(PopupWindow window, View v) {
                window.showAtLocation(main, Gravity.NO_GRAVITY, ScreenUtils.getScreenWidth(getActivity()) - window.getWidth(), PixelUtils.dp2px(getActivity(), 80));
            }
        });
        popUtils.showCustomPop(getActivity(), view, R.layout.pop_shouye_add, new PopUtils.onGets() {
            @Override
            public void onGetPopView(PopupWindow window) {
                // Stored so that the three row handlers below can dismiss the popup.
                popwd = window;
            }

            @Override
            public void onGetPopLayoutView(View contentView) {
                RelativeLayout rl_1 = (RelativeLayout) contentView.findViewById(R.id.rl_1);
                RelativeLayout rl_2 = (RelativeLayout) contentView.findViewById(R.id.rl_2);
                RelativeLayout rl_3 = (RelativeLayout) contentView.findViewById(R.id.rl_3);
                rl_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        String hintStr = "姓名/昵称/手机号/用户名";
                        bundle.putString("hintStr", hintStr);//提示字符串
                        if (popwd != null && popwd.isShowing())
                            popwd.dismiss();
                    }
                });
                rl_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // If the camera is unavailable, a toast is shown instead of opening the
                        // scanner. The popup is dismissed in both cases.
                        if (!PermissionTool.isCameraCanUse()) {
                            showCustomToast("无法获取摄像头权限，请检查是否打开摄像头权限");
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isNew", true);
                            startActivity(CommonScanActivity.class, "扫描", bundle);
                        }
                        if (popwd != null && popwd.isShowing())
                            popwd.dismiss();
                    }
                });
                rl_3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        String hintStr = "群名称";
                        bundle.putString("hintStr", hintStr);//提示字符串
                        if (popwd != null && popwd.isShowing())
                            popwd.dismiss();
                    }
                });
            }
        });
    }


    /**
     * Runs on every resume, not only the first, so the stored upload URL is re-fetched each time
     * the fragment returns to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        getUpLoadUrl();
    }

    /**
     * Posts CODE=upfileUrl to the config endpoint and saves the MEMO field of the reply as the
     * upload URL. Any parse failure, including a non-object or null body, is swallowed and leaves
     * the previously saved value in place.
     */
    private void getUpLoadUrl() {
        EGRequestParams para = new EGRequestParams();
        para.addBodyParameter("CODE", "upfileUrl");

        HttpUtil.postNoProcess(getActivity(), UrlConfig2.ConfigGet, para, new HttpUtil.Ok() {
            @Override
            public void success(String content) {
                try {
                    JSONObject model = JSON.parseObject(content);
                    // Uses the application instance rather than getActivity(), so the write does
                    // not depend on the fragment still being attached when the reply arrives.
                    PreferencesUtil.getInstatnce(MyApplication.getInstanse()).saveUpUrl(model.getString("MEMO"));
                } catch (Exception er) {

                }
            }

            @Override
            public void complete(String content) {

            }
        });
    }

    /**
     * Shows all four middle tiles without filling them. Unlike setMid, it does not look at
     * midList.
     */
    private void setMid_Temp() {
        ll_bianmin1.setVisibility(View.VISIBLE);
        ll_bianmin2.setVisibility(View.VISIBLE);
        ll_bianmin3.setVisibility(View.VISIBLE);
        ll_bianmin4.setVisibility(View.VISIBLE);
    }

    /**
     * One flag per home section, each meant to be set once that section's data has loaded.
     * upDateCacheSta writes the cache marker only when all four are true.
     */
    private boolean top;
    private boolean mid;
    private boolean menu;
    private boolean cms;

    private void getMiddData() {
    }

    /**
     * 更新fragment1_fresh的值
     */
    private void upDateCacheSta() {
        // Once "1" is stored, intEvent returns early on later inits and attaches no listeners.
        if (top && mid && menu && cms) {
            PreferencesUtil.getInstatnce(getActivity()).save("fragment1_fresh", "1");
        }
    }

    private void getCmsData() {
    }

    private void getTopData() {
    }

    /**
     * topList must be non-null, since size() is called on it directly. Entry n fills ll_topN, both
     * the small icon and the large picture from BASE_IMAGE_URL plus icon, and the title. Entries
     * beyond the fourth are ignored. With two entries, only ll_top1 and ll_top2 are made visible,
     * and containers 3 and 4 keep their current visibility.
     */
    private void setTop() {
        //有几项顶层菜单就设置几个可见
        if (topList.size() > 0) {
            ll_top1.setVisibility(View.VISIBLE);
            JSONObject model = topList.getJSONObject(0);
            String name = model.getString("name");
            String image_path = model.getString("icon");
            ImageUtil.ShowIamge(icon1, UrlConfig.BASE_IMAGE_URL + image_path);
            ImageUtil.ShowIamge(pic1, UrlConfig.BASE_IMAGE_URL + image_path);
            title1.setText(name);
        }
        if (topList.size() > 1) {
            ll_top2.setVisibility(View.VISIBLE);
            JSONObject model = topList.getJSONObject(1);
            String name = model.getString("name");
            String image_path = model.getString("icon");
            ImageUtil.ShowIamge(icon2, UrlConfig.BASE_IMAGE_URL + image_path);
            ImageUtil.ShowIamge(pic2, UrlConfig.BASE_IMAGE_URL + image_path);
            title2.setText(name);
        }
        if (topList.size() > 2) {
            ll_top3.setVisibility(View.VISIBLE);
            JSONObject model = topList.getJSONObject(2);
            String name = model.getString("name");
            String image_path = model.getString("icon");
            ImageUtil.ShowIamge(icon3, UrlConfig.BASE_IMAGE_URL + image_path);
            ImageUtil.ShowIamge(pic3, UrlConfig.BASE_IMAGE_URL + image_path);
            title3.setText(name);
        }
        if (topList.size() > 3) {
            ll_top4.setVisibility(View.VISIBLE);
            JSONObject model = topList.getJSONObject(3);
            String name = model.getString("name");
            String image_path = model.getString("icon");
            ImageUtil.ShowIamge(icon4, UrlConfig.BASE_IMAGE_URL + image_path);
            ImageUtil.ShowIamge(pic4, UrlConfig.BASE_IMAGE_URL + image_path);
            title4.setText(name);
        }
    }

    /**
     * Same pattern as setTop for the middle row: lower-case name and icon keys, an image URL
     * prefixed with BASE_IMAGE_URL, and at most four entries. midList must be non-null.
     */
    private void setMid() {
        //有几项便民菜单就设置几个可见
        if (midList.size() > 0) {
            ll_bianmin1.setVisibility(View.VISIBLE);
            JSONObject model = midList.getJSONObject(0);
            String name = model.getString("name");
            String image_path = model.getString("icon");
            ImageUtil.ShowIamge(bianmin_pic1, UrlConfig.BASE_IMAGE_URL + image_path);
            bianmin_title1.setText(name);
        }
        if (midList.size() > 1) {
            ll_bianmin2.setVisibility(View.VISIBLE);
            JSONObject model = midList.getJSONObject(1);
            String name = model.getString("name");
            String image_path = model.getString("icon");
            ImageUtil.ShowIamge(bianmin_pic2, UrlConfig.BASE_IMAGE_URL + image_path);
            bianmin_title2.setText(name);
        }
        if (midList.size() > 2) {
            ll_bianmin3.setVisibility(View.VISIBLE);
            JSONObject model = midList.getJSONObject(2);
            String name = model.getString("name");
            String image_path = model.getString("icon");
            ImageUtil.ShowIamge(bianmin_pic3, UrlConfig.BASE_IMAGE_URL + image_path);
            bianmin_title3.setText(name);
        }
        if (midList.size() > 3) {
            ll_bianmin4.setVisibility(View.VISIBLE);
            JSONObject model = midList.getJSONObject(3);
            String name = model.getString("name");
            String image_path = model.getString("icon");
            ImageUtil.ShowIamge(bianmin_pic4, UrlConfig.BASE_IMAGE_URL + image_path);
            bianmin_title4.setText(name);
        }
    }

    /**
     * BGUSER is read from the stored user. Any failure, such as no stored user, leaves it empty.
     * The parameter is sent only when its value is exactly "1"; any other value sends no BGUSER at
     * all.
     */
    private void getMenuData() {
        String BGUSER = "";
        try {
            BGUSER = PreferencesUtil.getInstatnce(getActivity()).getUser(getActivity()).getString("BGUSER");
        } catch (Exception Err) {

        }
        EGRequestParams para = new EGRequestParams();
        if (!TextUtils.isEmpty(BGUSER) && "1".equals(BGUSER)) {
            para.addBodyParameter("BGUSER", BGUSER);
        }
        HttpUtil.postNoProcess(getActivity(), UrlConfig2.AppMenu, para, new HttpUtil.Ok() {
            @Override
            public void success(String content) {
                // menu is set before parsing, so the flag is true once a success callback has run,
                // whatever the body holds.
                menu = true;
                menuList = JSONArray.parseArray(content);

                // A null parse result is replaced with an empty array, so the grid's binding never
                // sees a null data source.
                if (menuList == null)
                    menuList = new JSONArray();
                listview.setDataSource(menuList);
            }

            @Override
            public void complete(String content) {
            }
        });
    }

    String[] menuNames = new String[]{"在线采集", "离线采集", "订单查看", "馆藏查看", "上架", "配货"};

    /**
     * The grid starts with an empty array so the adapter has data before getMenuData replies. Grid
     * entries use the upper-case NAME and ICON keys, and ICON is used as a full URL with no
     * BASE_IMAGE_URL prefix.
     */
    private void initMenuList() {//初始化可操作列表
        menuList = new JSONArray();
        listview.getRecyclerView().setLayoutManager(new FullyGridLayoutManager(getContext(), 4));
        listview.setDataSource(menuList);
        listview.setDelegate(new UITableViewDelegate() {
            @Override
            public android.support.v7.widget.RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent, int viewType) {
                // Inflating with a null parent drops the layout's root layout parameters, so
                // explicit ones are set. Each cell is a quarter of the screen width tall; on a
                // 1080 px screen that is 270 px.
                View inflate = LayoutInflater.from(getContext()).inflate(R.layout.list_item_dating_function_v2, null, false);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenWidth(getActivity()) / 4);
                inflate.setLayoutParams(lp);
                return new Fragment1_v2.MyViewHolder1(inflate);
            }

            @Override
            public void onBindData(BaseViewHolder holder, final int position) {
                final MyViewHolder1 myViewHolder1 = (MyViewHolder1) holder;
                final JSONObject model = (JSONObject) menuList.get(position);
                model.getString("id");
                myViewHolder1.title.setText(model.getString("NAME"));
                String image_path = model.getString("ICON");
                myViewHolder1.iv_sdm.setVisibility(View.GONE);
                // An empty or missing ICON shows the default drawable. Otherwise the image is
                // loaded from ICON as given.
                if (!StringUtils.isEmpty(image_path)) {
                    ImageUtil.ShowIamge(myViewHolder1.pic, image_path);
                } else {
                    myViewHolder1.pic.setImageResource(R.drawable.ic_chat_def_pic);
                }
                myViewHolder1.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // plmodel is read from menuList at click time, while menuGo receives the
                        // object captured when the cell was bound.
                        plmodel = (JSONObject) menuList.get(position);

                        menuGo(model, myViewHolder1.circleBarView);
                    }
                });
            }
        });
    }

    /**
     * No method in this class assigns state, so MenuHelper.open always receives 0 from here.
     */
    private int state;

    /**
     * Returns true when the caller must stop. Offline: the stored flag is set to false and a toast
     * is shown. Online while the stored flag is false: the flag is reset to true, the activity is
     * finished and the login screen is opened. Online with the flag true (its default): returns
     * false. So a tap while offline shows the toast, and the next tap after reconnecting sends the
     * user back to login.
     */
    private boolean checkWifiSta() {//检查当前网络状态
        boolean isNetWork = PreferencesUtil.getInstatnce(getActivity()).getBoolean("isNetworkAvailable", true);
        if (!NetworkUtil.isNetworkAvailable((BaseAppActivity) getActivity())) {
            PreferencesUtil.getInstatnce(getActivity()).save("isNetworkAvailable", false);
            showCustomToast("当前网络不可用！");
            return true;
        } else if (NetworkUtil.isNetworkAvailable((BaseAppActivity) getActivity()) && !isNetWork) {
            PreferencesUtil.getInstatnce(getActivity()).save("isNetworkAvailable", true);
            getActivity().finish();
            startActivity(LoginActivity.class, "登录");
            return true;
        } else {
            return false;
        }
    }

    /**
     * Runs the network check first, then delegates to MenuHelper.open with the host activity,
     * state, the entry's JSON and the given progress view, which may be null.
     */
    private void menuGo(JSONObject model, CircleBarView circleBarView) {//选择了要处理的项，依据需求处理
        if (checkWifiSta())
            return;
        MenuHelper.open((BaseAppActivity) getActivity(), state, model, 1, circleBarView);
    }

    /**
     * One-column grid with dividers. Each row shows title, author, comment count, formatted time
     * and a picture loaded from BASE_IMAGE_URL plus showPic.
     */
    private void initNewsList() {//初始化新闻列表
        listview2.getRecyclerView().addItemDecoration(new DividerGridItemDecoration(getContext(), false));
        listview2.getRecyclerView().setLayoutManager(new FullyGridLayoutManager(getContext(), 1));
        listview2.setDataSource(newsList);
        listview2.setDelegate(new UITableViewDelegate() {
            @Override
            public android.support.v7.widget.RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent, int viewType) {
                View inflate = LayoutInflater.from(getContext()).inflate(R.layout.list_item_fragment1_zixun, null, false);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                inflate.setLayoutParams(lp);
                return new Fragment1_v2.MyViewHolder2(inflate);
            }

            @Override
            public void onBindData(BaseViewHolder holder, final int position) {
                MyViewHolder2 myViewHolder2 = (MyViewHolder2) holder;
                final JSONObject object = newsList.getJSONObject(position);
                String title = "" + object.getString("title");
                String showPic = "" + object.getString("showPic");
                String author = "" + object.getString("author");
                String createTime = object.getString("createTime");
                String pageView = object.getString("commentNum");//评论数
                myViewHolder2.xinwen.setText(title);
                // TextUtils.isEmpty is true for both null and "", so a missing commentNum shows
                // "0".
                myViewHolder2.tongji.setText(TextUtils.isEmpty(pageView) ? "0" : pageView);
                myViewHolder2.tv_from.setText(author);
                // createTime must be a numeric string of milliseconds. A null or non-numeric value
                // throws inside the try, and the time text is left as it was, which on a recycled
                // row is the previous item's time.
                try {
                    String time = DateUtils.ParseLongDate12(Long.valueOf(createTime));
                    myViewHolder2.Time.setText(time + "");
                } catch (Exception Err) {
                }
                ImageUtil.ShowIamge(myViewHolder2.imageZiXun, UrlConfig.BASE_IMAGE_URL + showPic);
                myViewHolder2.ll_main.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String PicP = Helper.value(object.getString("showPic"), "未获取到图片路径");
                        Bundle bundle = new Bundle();
                        bundle.putString("id", Helper.value(object.getString("id"), "未获取到id"));
                        bundle.putString("title", object.getString("title"));
                        bundle.putString("icon", PicP);
                    }
                });
            }
        });
    }

    /**
     * Holds the grid cell views, looked up once per inflated cell. Taps are handled by the
     * listener set on itemView in onBindData, not by these overrides.
     */
    private static class MyViewHolder1 extends BaseViewHolder {
        ImageView pic;
        TextView title;
        TextView tv_tag;
        ImageView iv_sdm;
        CircleBarView circleBarView;

        public MyViewHolder1(View inflate) {
            super(inflate);
            pic = (ImageView) inflate.findViewById(R.id.pic);
            title = (TextView) inflate.findViewById(R.id.title);
            tv_tag = (TextView) inflate.findViewById(R.id.tv_tag);
            iv_sdm = (ImageView) inflate.findViewById(R.id.iv_sdm);
            circleBarView = (CircleBarView) inflate.findViewById(R.id.circleBarView);
        }

        @Override
        public void onClick(View v) {
        }

        @Override
        public boolean onLongClick(View v) {
            return false;
        }
    }

    /**
     * Holds the news row views, looked up once per inflated row. ll_main receives the tap listener
     * set in onBindData.
     */
    private static class MyViewHolder2 extends BaseViewHolder {
        TextView tongji;
        TextView tv_from;
        TextView Time;
        TextView xinwen;
        ImageView imageZiXun;
        LinearLayout ll_main;
        public MyViewHolder2(View v) {
            super(v);
            tongji = (TextView) v.findViewById(R.id.tongji);
            tv_from = (TextView) v.findViewById(R.id.tv_from);
            Time = (TextView) v.findViewById(R.id.Time);
            xinwen = (TextView) v.findViewById(R.id.xinwen);
            imageZiXun = (ImageView) v.findViewById(R.id.imageZiXun);
            ll_main = (LinearLayout) v.findViewById(R.id.ll_main);
        }
        @Override
        public void onClick(View v) {
        }

        @Override
        public boolean onLongClick(View v) {
            return false;
        }
    }

    @Event(R.id.iv_contract)
    private void onGetScore(View view) {
    }

    /**
     * 监听xmpp收到消息事件
     */
    @Override
    public void update(Observable o, Object arg) {
    }

    /**
     * Pairs with addObserver in onCreate. Without it, the RefreshSender instance would keep a
     * reference to this destroyed fragment and keep calling its update method.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        RefreshSender.getInstances().deleteObserver(this);
    }
}

/*
 * A barcode scanning screen runs a camera preview, routes each decoded text by the mode flags in
 * the launching intent, and either broadcasts it through RefreshSender and closes, or builds a
 * record, checks its ISBN on the server, uploads it and shows the order's rows in a paged list.
 * The camera must be opened only once a surface exists: surfaceCreated or onResume calls
 * initCamera, which creates the capture handler, and onPause tears that handler down and closes
 * the driver. Branches that keep the page open restart decoding through handler2 after 2 s. A
 * successful upload sets order_id, which later drives the list query, the row's finish button and
 * the menu.
 */
package com.dordator.android.xz.app.activitys.Comm;

import android.content.DialogInterface;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dordator.android.core.LogUtil;
import com.dordator.android.core.injector.annotation.ContentView;
import com.dordator.android.core.injector.annotation.ViewInject;
import com.dordator.android.core.utils.StringUtils;
import com.dordator.android.http.EGRequestParams;
import com.dordator.android.weight.listViews.BaseViewHolder;
import com.dordator.android.weight.listViews.UITableViewDelegate;
import com.dordator.android.weight.listViews.decoration.DividerItemDecoration;
import com.dordator.android.weight.listViews.pullloadview.PullCallback;
import com.dordator.android.weight.listViews.pullloadview.UITableView;
import com.dordator.android.xz.BaseAppActivity;
import com.dordator.android.xz.MyApplication;
import com.dordator.android.xz.R;
import com.dordator.android.xz.app.XZcaiji.CollectionDao;
import com.dordator.android.xz.app.XZcaiji.CollectionSqliteModel;
import com.dordator.android.xz.app.XZcaiji.activity.caiji.CollectionDetailListActivity;
import com.dordator.android.xz.app.XZcaiji.activity.caiji.CollectionListActivity;
import com.dordator.android.xz.app.XZcaiji.utils.ISBNUtils;
import com.dordator.android.xz.app.XZcaiji.utils.MsgType;
import com.dordator.android.xz.app.XZcaiji.utils.VoiceUtils;
import com.dordator.android.xz.app.utils.DateUtils;
import com.dordator.android.xz.app.xmpp.RefreshSender;
import com.dordator.android.xz.base.utils.HttpUtil;
import com.dordator.android.xz.base.utils.PreferencesUtil;
import com.dordator.android.xz.base.utils.UrlConfig2;
import com.dordator.android.xz.libs.zxing2.camera.CameraManager;
import com.dordator.android.xz.libs.zxing2.decoding.CaptureActivityHandler;
import com.dordator.android.xz.libs.zxing2.decoding.InactivityTimer;
import com.dordator.android.xz.libs.zxing2.view.ViewfinderView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * 公用扫码页面
 * isbn模式-普通选单位
 */
@ContentView(R.layout.qcodecamera2)
public class CommonScanActivity extends BaseAppActivity implements SurfaceHolder.Callback,UITableViewDelegate {
    static final String TAG = CommonScanActivity.class.getSimpleName();
    private ViewfinderView viewfinderView;
    /**
     * Created in initCamera or lazily in handler2, and set to null in onPause so the next restart
     * builds a new one; exposed through getHandler.
     */
    private CaptureActivityHandler handler;
    /**
     * True between surfaceCreated and surfaceDestroyed; onResume uses it to open the camera at
     * once or wait for the surface callback.
     */
    private boolean hasSurface;
    private InactivityTimer inactivityTimer;
    /**
     * Reset to true on every resume and turned off when the ringer is not in normal mode, which
     * also stops initBeepSound from creating a player.
     */
    private boolean playBeep;
    private boolean vibrate;
    /**
     * Reset to null on each resume and handed unchanged to every CaptureActivityHandler this class
     * creates.
     */
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private CollectionDao collectionDao;
    private Button cancelScanButton;
    private CollectionSqliteModel model;
    /**
     * Mode flags read from the intent extras in init, each defaulting to false; handleDecode tests
     * the last five in a fixed order and the first true one wins.
     */
    private boolean isOnline;
    private boolean isOffline;
    private boolean isQuick;
    private boolean isPeihuo;
    private boolean isShangJia1;
    private boolean isShangJia2;
    private boolean isPandian1;
    private boolean isPandian2;
    private String no;
    private MediaPlayer mediaPlayer;
    private String userName;
    /**
     * Copied onto each scanned record and passed to the local list screen.
     */
    private String cDate;
    private String modify_id;
    /**
     * Holds the response of the last successful upload; sent as ORDER_ID when paging, and used by
     * the row finish button and the menu.
     */
    private String order_id;
    String fromExpress = "";//是否从快递订单界面过来
    private String company_id;//所在单位id
    private String modify_name;
    private int authState;
    private String type;
    final int PHOTOREQUESTCODE = 1111;

    /**
     * Quantity field; the default branch of handleDecode refuses a scan while it is blank.
     */
    @ViewInject(R.id.et_num)
    private EditText et_num;

    @ViewInject(R.id.rl_main)
    private RelativeLayout rl_main;
    @ViewInject(R.id.rl_bottom)
    private RelativeLayout rl_bottom;
    
    @ViewInject(R.id.uiTableView)
    private UITableView recyclerView;
    /**
     * Raw response of the last existence check, sent back unchanged as the exist parameter of the
     * upload.
     */
    private String existSta;

    /**
     * The list view is configured in startSsan before extras are read, so the table is ready when
     * the first page request is sent at the end of this method.
     */
    @Override
    protected void init() {
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        startSsan();
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            isOnline = bundle.getBoolean("isOnline", false);
            isOffline = bundle.getBoolean("isOffline", false);
            isQuick = bundle.getBoolean("isQuick", false);
            isPeihuo=bundle.getBoolean("isPeihuo",false);
            isShangJia1=bundle.getBoolean("isShangJia1",false);
            isShangJia2=bundle.getBoolean("isShangJia2",false);
            isPandian1=bundle.getBoolean("isPandian1",false);
            isPandian2=bundle.getBoolean("isPandian2",false);
        }
        if (TextUtils.isEmpty(userName))
            userName = PreferencesUtil.getInstatnce(this).getLoginName();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//防止锁屏
        fromExpress = getIntent().getStringExtra("fromExpress");
        if (isOnline||isOffline){
            rl_bottom.setVisibility(View.GONE);
        }
        // The first page request always starts from page 1; order_id is whatever the field holds
        // at this point.
        pageIndex = 1;
        getData(false);
    }

    /**
     *
     * 加载数据
     * @param loadMore
     */
    private void getData(final boolean loadMore) {
        isLoading = true;
        EGRequestParams para = new EGRequestParams();
        para.addBodyParameter("pageStart", ""+pageIndex);
        para.addBodyParameter("pageSize", ""+pageSize);
        para.addBodyParameter("ORDER_ID", order_id);

        HttpUtil.post(this, UrlConfig2.getPageList, para, new HttpUtil.Ok() {
            @Override
            public void success(String response) {
                if (!loadMore)
                    list.clear();
                JSONObject object = JSON.parseObject(response);
                // The data field is a JSON string that is parsed a second time as an array of row
                // objects.
                JSONArray jArray = JSON.parseArray(object.getString("data"));
                if (jArray.size() > 0) {
                    pageIndex++;
                    list.addAll(jArray);
                }
                // The list is bound again after every change so the table shows the new rows.
                recyclerView.setDataSource(list);
                recyclerView.setComplete();
            }

            @Override
            public void complete(String response) {
                // Clears the loading flag and ends the table's pull indicator in the complete
                // callback.
                isLoading = false;
                recyclerView.setComplete();
            }
        });
    }

    /**
     * Initializes the camera manager, the inactivity timer and the local DAO, then sets up the
     * table; load-more is disabled and the pull callback only ends the indicator, so pulling never
     * reloads and pages come only from explicit getData calls.
     */
    private void startSsan() {
        CameraManager.init(getApplication());
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
        collectionDao = new CollectionDao(this);
        initListView();
        recyclerView.isLoadMoreEnabled(false);
        recyclerView.setTextViewMessage("暂无信息");
        recyclerView.setDelegate(this);
        recyclerView.getRecyclerView().addItemDecoration(new DividerItemDecoration(this, 1, false));
        recyclerView.setPullCallback(new PullCallback() {

            @Override
            public boolean isLoading() {
                return false;
            }

            @Override
            public void onLoadMore() {
                recyclerView.setComplete();
            }

            @Override
            public void onRefresh() {
                recyclerView.setComplete();
            }

            @Override
            public boolean hasLoadedAllItems() {
                return false;
            }
        });
    }

    /**
     * Rows of the current order as returned by getPageList, read by onBindData by position.
     */
    private JSONArray list = new JSONArray();
    private void initListView() {
        recyclerView.setDataSource(list);
    }

    private List<CollectionSqliteModel> copyList = new ArrayList<>();

    /**
     * Page size is fixed at 10; pageIndex is the 1-based number of the next page to request.
     */
    private int pageSize = 10;
    private int pageIndex = 1;
    private boolean isLoading = false;


    /**
     * With a live surface the camera opens now; otherwise this activity registers as the surface
     * callback and surfaceCreated opens it later. Beep and vibration settings are recomputed on
     * each resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        decodeFormats = null;
        characterSet = null;
        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepSound();
        vibrate = true;
    }

    /**
     * The capture handler is stopped synchronously before the camera driver closes, and cleared so
     * that handler2 or initCamera recreates it after the next resume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        CameraManager.get().closeDriver();
    }

    @Override
    protected void onDestroy() {
        // Any exception from shutting down the timer is swallowed so super.onDestroy still runs.
        try {
            inactivityTimer.shutdown();
        } catch (Exception e) {
            // 捕捉未知异常
        }
        super.onDestroy();
    }

    /**
     * Order of checks: beep and vibrate, read the text, restart on empty text, treat comma text as
     * a company code, check ISBN format when setting 1 is "0", then route by the first matching
     * mode flag, or fall through to building an upload record.
     */
    public void handleDecode(Result result, Bitmap barcode) {
        inactivityTimer.onActivity();
        playBeepSoundAndVibrate();
        LogUtil.e(" playBeepSound-------------");
        String restul = "";
        try {
            restul = result.getText();
        } catch (Exception e) {
            Toast.makeText(this, "扫描异常", Toast.LENGTH_LONG).show();
        }
        // An unreadable or empty result only shows a toast and restarts decoding after 2 s.
        if (StringUtils.isEmpty(restul)) {
            showCustomToast("未扫描到结果");
            Message message = new Message();
            handler2.sendMessageDelayed(message, 2000L);
        } else {
            // Comma-containing text is handled before ISBN validation, so it never reaches the
            // mode branches.
            if (isAddCompany(restul)) {
                addCompany(restul);
                return;
            }
            String setting1= PreferencesUtil.getInstatnce(MyApplication.getInstanse()).getSet1();
            // ISBN format is enforced only when setting 1 is "0" and the mode is neither
            // isShangJia2 nor isPandian2, the two modes that send the text as storeCode instead of
            // isbn.
            if ("0".equals(setting1)&&!isShangJia2&&!isPandian2){
                if (!ISBNUtils.isISBN(restul)) {
                    showCustomToast("ISBN格式不正确");
                    VoiceUtils.playIsbnFailed();
                    Message message = new Message();
                    handler2.sendMessageDelayed(message, 2000L);
                    return;
                }
            }
            // Each of these five branches sends a JSON message with a type and either isbn or
            // storeCode, then closes the page without restarting decoding.
            if(isPeihuo){
                JSONObject object=new JSONObject();
                object.put("type", MsgType.CommonScanActivity);
                object.put("isbn", restul);
                RefreshSender.getInstances().sendMessage(object.toJSONString());
                finish();
            }else if(isShangJia1){
                JSONObject object=new JSONObject();
                object.put("type",MsgType.CommonScanShangJiaMainActivity1);
                object.put("isbn", restul);
                Log.e("上架扫描1","-------------------->");
                RefreshSender.getInstances().sendMessage(object.toJSONString());
                finish();
            }else if(isShangJia2){
                JSONObject object=new JSONObject();
                object.put("type",MsgType.CommonScanShangJiaMainActivity2);
                object.put("storeCode", restul);
                Log.e("上架扫描2","-------------------->");
                RefreshSender.getInstances().sendMessage(object.toJSONString());
                finish();
            }else if(isPandian1){
                JSONObject object=new JSONObject();
                object.put("type",MsgType.CommonScanPanDianDetailListActivity1);
                object.put("isbn",restul);
                RefreshSender.getInstances().sendMessage(object.toJSONString());
                finish();
            }else if(isPandian2){
                JSONObject object=new JSONObject();
                object.put("type",MsgType.CommonScanPanDianDetailListActivity2);
                object.put("storeCode",restul);
                RefreshSender.getInstances().sendMessage(object.toJSONString());
                finish();
            }
            else {
                // The count is checked only for being blank; it is stored as typed and not parsed
                // here.
                String count = et_num.getText().toString().trim();
                if (TextUtils.isEmpty(count)) {
                    showCustomToast("数量不能为空");
                    Message message = new Message();
                    handler2.sendMessageDelayed(message, 2000L);
                } else {
                    // A fresh record is built per scan and kept in the model field; sDate is the
                    // scan time in milliseconds.
                    model = new CollectionSqliteModel();
                    model.setCount(et_num.getText().toString());
                    model.setcDate(cDate);
                    model.setIsbn(restul);
                    model.setUserName(userName);
                    model.setsDate(System.currentTimeMillis());
                    // In online and offline modes the ISBN is sent and the page closes. In quick mode,
                    // and when no mode flag is set, the record is checked and uploaded.
                    if (isOnline || isOffline) {
                        JSONObject object=new JSONObject();
                        object.put("type", MsgType.CommonScanActivity);
                        object.put("isbn", restul);
                        RefreshSender.getInstances().sendMessage(object.toJSONString());
                        finish();
                    }
                    // && binds tighter than ||, so this reads isQuick || (!isOnline &&
                    // !isOffline).
                    if (isQuick || !isOnline && !isOffline) {
                        checkIsbn(model);
                    }
                }
            }
        }
    }

    /**
     * 添加单位
     * @param restul
     */
    private void addCompany(String restul) {
        final String[] tempArr = restul.split(",", -1);
        JSONObject user = PreferencesUtil.getInstatnce(this).getUser(this);
        String userID = user.getString("ID");
        String user_Name = user.getString("UserName");
        String RegState = user.getString("RegState");
        if ("2".equals(RegState) || "3".equals(RegState) || "4".equals(RegState) || "5".equals(RegState)) {
            showCustomToast("已有单位");
            Message message = new Message();
            handler2.sendMessageDelayed(message, 2000L);
            return;
        }
        //添加
        EGRequestParams para = new EGRequestParams();
        // The company id is the second comma-separated field. For example, "x,42" sends company_id
        // "42" and ignores any further fields; "x," sends it empty.
        para.addBodyParameter("company_id", tempArr[1]);
        para.addBodyParameter("modify_id", userID);
        para.addBodyParameter("modify_name", user_Name);
        HttpUtil.post(this, UrlConfig2.company_add, para, new HttpUtil.Ok() {
            @Override
            public void success(String response) {
                showCustomToast( "提交成功");
                finish();
            }

            @Override
            public void complete(String response) {
                finish();
            }
        });

    }

    //判断是否添加单位
    private boolean isAddCompany(String restul) {
        return restul.contains(",");
    }

    /**
     * Messages carry no data; each one recreates the capture handler if onPause cleared it and
     * restarts preview and decoding, so every delayed restart in this class goes through here.
     */
    Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (handler == null) {
                handler = new CaptureActivityHandler(CommonScanActivity.this, decodeFormats,
                        characterSet);
            }
            handler.restartPreviewAndDecode();
        }
    };

    /**
     * Posts the ISBN to the exist endpoint; a response of "0" uploads at once, and any other
     * response asks the user through showDialg. The checked flag lets complete restart decoding
     * only when success was not reached.
     */
    private void checkIsbn(final CollectionSqliteModel model) {
        EGRequestParams params = new EGRequestParams();
        params.addBodyParameter("isbn", model.getIsbn());
        HttpUtil.post(this, UrlConfig2.exist, params, new HttpUtil.Ok() {
            private boolean checked;

            @Override
            public void success(String response) {
                checked = true;
                // Stored before branching so that either path to upDataBookNo sends this response
                // as exist.
                existSta = response;
                if ("0".equals(response)) {
                    upDataBookNo(model);
                } else {
                    showDialg(model);
                }
            }

            @Override
            public void complete(String response) {
                // A failed check uploads nothing, so scanning restarts after 2 s.
                if (!checked) {
                    handler2.sendMessageDelayed(new Message(), 2000L);
                }
            }
        });
    }

    /**
     * Choosing no only restarts decoding after 2 s; choosing yes uploads the record anyway,
     * sending the non-"0" check response as exist. The duplicate sound plays right after the
     * dialog is shown.
     */
    private void showDialg(final CollectionSqliteModel model) {
        AlertDialog.Builder builder = new AlertDialog.Builder(CommonScanActivity.this);
        builder.setTitle("提示");
        builder.setMessage("重复的isbn！是否继续录入?");
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Message message = new Message();
                handler2.sendMessageDelayed(message, 2000L);
            }
        });
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                upDataBookNo(model);
            }
        });
        builder.show();
        //播放提示音
        VoiceUtils.playChongFu();
    }

    /**
     * Reads ID, unitId and UserName from the stored user into fields, then posts the ISBN, the
     * count as sl and the existence status. On success the response becomes order_id, the list
     * reloads from page 1 for that order, a success sound plays and decoding restarts.
     */
    private void upDataBookNo(final CollectionSqliteModel model) {
        JSONObject user = PreferencesUtil.getInstatnce(this).getUser(this);
        modify_id = user.getString("ID");
        company_id = user.getString("unitId");
        modify_name = user.getString("UserName");
        EGRequestParams params = new EGRequestParams();
        params.addBodyParameter("ISBN_13", model.getIsbn());
        params.addBodyParameter("sl", model.getCount());
        params.addBodyParameter("modify_id", modify_id);
        params.addBodyParameter("company_id", company_id);
        params.addBodyParameter("modify_name", modify_name);
        params.addBodyParameter("exist", existSta);
        HttpUtil.post(this, UrlConfig2.upLoad_Data_Online, params, new HttpUtil.Ok() {
            private boolean uploaded;

            @Override
            public void success(String response) {
                uploaded = true;
                // Every later list request, finish button and menu action uses this order id.
                order_id = response;
                pageIndex = 1;
                getData(false);
                //播放提示音
                VoiceUtils.playUpSucess();
                Message message = new Message();
                handler2.sendMessageDelayed(message, 2000L);
            }

            @Override
            public void complete(String response) {
                // A failed upload restarts scanning after 2 s as well.
                if (!uploaded) {
                    handler2.sendMessageDelayed(new Message(), 2000L);
                }
            }
        });
    }

    /**
     * If the driver fails to open with an IOException or RuntimeException the method returns
     * without a capture handler, so no decoding starts; an existing handler is kept rather than
     * replaced.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.get().openDriver(surfaceHolder);

        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            return;
        }
        if (handler == null) {
            handler = new CaptureActivityHandler(this, decodeFormats, characterSet);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard keeps a second surfaceCreated from opening the camera again.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so the next onResume waits for a new surface instead of opening the camera on a
        // destroyed one.
        hasSurface = false;

    }

    /**
     * Public accessor for the viewfinder view.
     */
    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /**
     * Public accessor for the capture handler; null between onPause and the next camera open or
     * restart.
     */
    public Handler getHandler() {
        return handler;
    }

    /**
     * Beep volume of 0.10 applied to both channels.
     */
    private static final float BEEP_VOLUME = 0.10f;
    /**
     * Rewinds the player after each beep so the next start plays from the beginning.
     */
    private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaPlayer.seekTo(0);
        }
    };
    /**
     * Asks the viewfinder view to redraw its frame.
     */
    public void drawViewfinder() {

        viewfinderView.drawViewfinder();

    }

    /**
     * Builds the player once, only when beeping is allowed, so later resumes reuse it; the volume
     * keys are tied to the music stream. If loading the raw beep fails the player stays null and
     * playBeepSoundAndVibrate skips the sound.
     */
    private void initBeepSound() {
        if (playBeep && mediaPlayer == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);

            AssetFileDescriptor file = getResources().openRawResourceFd(
                    R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
                file.close();
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mediaPlayer.prepare();
            } catch (IOException e) {
                mediaPlayer = null;
            }
        }
    }

    /**
     * Vibration length of 200 ms per successful decode.
     */
    private static final long VIBRATE_DURATION = 200L;

    /**
     * The beep needs both the flag and a prepared player; vibration depends only on the flag set
     * in onResume.
     */
    private void playBeepSoundAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }
    /**
     * Inflates one row of the scan list with no parent attached.
     */
    @Override
    public RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this).inflate(
                R.layout.list_item_saomiao,
                null, false);
        return new MyViewHolder(view);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
    /**
     * CREATETIMELONG holds seconds and is multiplied by 1000 for the date formatter, for example
     * "1700" becomes 1700000 ms.
     */
    @Override
    public void onBindData(BaseViewHolder baseViewHolder, int position) {

        MyViewHolder holder = (MyViewHolder) baseViewHolder;
        JSONObject object = list.getJSONObject(position);
        object.getString("ORDER_DETAIL_ID");
        holder.tv_isbn.setText(object.getString("ISBN_13"));
        holder.tv_count.setText(object.getString("SL"));
        holder.tv_time.setText("(" + DateUtils.ParseLongDate15(Long.valueOf(object.getString("CREATETIMELONG")) * 1000) + ")");
        // Every row's button finishes the order held in order_id, not a value read from the row.
        holder. btn_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishOrder(order_id);
            }
        });
    }

    /**
     * Posts the order id to the status endpoint and reloads the first page on success; the
     * complete callback does nothing.
     */
    private void finishOrder(String Order_id) {
        EGRequestParams params = new EGRequestParams();
        params.addBodyParameter("Order_id", Order_id);
        HttpUtil.post(this, UrlConfig2.updataStatus, params, new HttpUtil.Ok() {
            @Override
            public void success(String response) {
                pageIndex = 1;
                getData(false);
            }

            @Override
            public void complete(String response) {

            }
        });
    }

    /**
     * Items are matched by group id. With no order_id a toast is shown; in online mode the order's
     * detail list opens, otherwise local records for no are loaded and their count and quantity
     * sum are passed to the list screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getGroupId()) {
            case R.id.tb_group_list:
                if (TextUtils.isEmpty(order_id)) {
                    showCustomToast("暂无数据");
                    return super.onOptionsItemSelected(item);
                }
                if (isOnline){
                    Bundle bundle = new Bundle();
                    bundle.putString("ORDER_ID", order_id);
                    startActivity(CollectionDetailListActivity.class,order_id,bundle);
                }else {
                    String type = "";
                    List<CollectionSqliteModel> tempList = collectionDao.getlistByNo(no);
                    Bundle bundle = new Bundle();
                    bundle.putString("no", no);
                    bundle.putString("userName", userName);
                    bundle.putString("cDate", cDate);
                    // type is empty, so this is just the record count as text, for example "3" for
                    // three records.
                    bundle.putString("type", type+tempList.size());
                    bundle.putString("count", getSum(tempList));
                    startActivity(CollectionListActivity.class, no, bundle);
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns "" for an empty list, otherwise the sum of the records' counts as text; each count
     * must parse as an int. For example, counts "2" and "5" give "7".
     */
    private String getSum(List<CollectionSqliteModel> tempList) {
        int temp = 0;
        if (tempList.size() == 0) {
            return "";
        } else {
            for (int i = 0; i < tempList.size(); i++) {
                temp = temp + Integer.valueOf(tempList.get(i).getCount());
            }
        }
        return temp + "";

    }
    /**
     * Holds the four views of a row; the click handler does nothing and the long-click handler
     * returns false, so neither consumes the event.
     */
    private class MyViewHolder extends BaseViewHolder {

        private TextView tv_isbn;
        private TextView tv_count;
        private TextView tv_time;
        private Button btn_finish;


        public MyViewHolder(View itemView) {
            super(itemView);
            tv_isbn=(TextView)itemView.findViewById(R.id.tv_isbn);
            tv_count=(TextView)itemView.findViewById(R.id.tv_count);
            tv_time=(TextView ) itemView.findViewById(R.id.tv_time);
            btn_finish=(Button) itemView.findViewById(R.id.btn_finish);
        }

        @Override
        public void onClick(View view) {

        }

        @Override
        public boolean onLongClick(View view) {
            return false;
        }



    }

}

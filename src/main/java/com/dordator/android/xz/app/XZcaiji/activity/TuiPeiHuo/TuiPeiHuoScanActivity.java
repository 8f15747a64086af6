/*
 * A barcode scanning screen: the camera preview surface opens the shared CameraManager, a
 * CaptureActivityHandler decodes frames and hands each result to handleDecode. A result must be
 * non-empty and, when stored setting 1 is "0", must pass the ISBN check. In online or offline mode
 * a valid result is sent as JSON through RefreshSender and the screen closes; otherwise decoding
 * restarts after 2000 ms through handler2. The hasSurface flag and the nullable handler tie the
 * surface callbacks to onResume and onPause, and a beep plus vibration confirm each decode.
 */
package com.dordator.android.xz.app.XZcaiji.activity.TuiPeiHuo;

import android.app.Service;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dordator.android.core.injector.annotation.ContentView;
import com.dordator.android.core.injector.annotation.ViewInject;
import com.dordator.android.core.utils.StringUtils;
import com.dordator.android.http.EGRequestParams;
import com.dordator.android.weight.listViews.pullloadview.UITableView;
import com.dordator.android.xz.MyApplication;
import com.dordator.android.xz.R;
import com.dordator.android.xz.app.XZcaiji.CollectionDao;
import com.dordator.android.xz.app.XZcaiji.CollectionSqliteModel;
import com.dordator.android.xz.app.XZcaiji.activity.caiji.CollectionDetailListActivity;
import com.dordator.android.xz.app.XZcaiji.activity.caiji.CollectionListActivity;
import com.dordator.android.xz.app.XZcaiji.utils.ISBNUtils;
import com.dordator.android.xz.app.XZcaiji.utils.MsgType;
import com.dordator.android.xz.app.activitys.Comm.CommonScanActivity;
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
 * 
 * 退配货扫描类
 *
 */
@ContentView(R.layout.qcodecamera2)
public final class TuiPeiHuoScanActivity extends CommonScanActivity
        implements SurfaceHolder.Callback {

    static final String TAG = TuiPeiHuoScanActivity.class.getSimpleName();

    /**
     * Vibration length in milliseconds, passed to Vibrator.vibrate on every decode.
     */
    private static final long VIBRATE_DURATION = 200L;
    /**
     * Per-channel beep volume on MediaPlayer's 0.0 to 1.0 scale, applied to both left and right.
     */
    private static final float BEEP_VOLUME = 0.10f;

    /**
     * Decoding handler, exposed through getHandler. onPause sets it to null, and initCamera or
     * handler2 builds a new one when it is needed again.
     */
    private CaptureActivityHandler handler;
    private ViewfinderView viewfinderView;
    private Button cancelScanButton;
    /**
     * True from surfaceCreated until surfaceDestroyed. onResume reads it to choose between opening
     * the camera at once and waiting for the surface callback.
     */
    private boolean hasSurface;
    /**
     * decodeFormats and characterSet are reset to null on each onResume and passed unchanged into
     * every CaptureActivityHandler built here.
     */
    private Vector<BarcodeFormat> decodeFormats;
    private CollectionDao collectionDao;
    private String characterSet;
    private InactivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;
    /**
     * Set only while the ringer is in normal mode. Vibration is controlled separately through the
     * vibrate field.
     */
    private boolean playBeep;
    private boolean vibrate;

    @ViewInject(R.id.et_num)
    private EditText et_num;

    @ViewInject(R.id.uiTableView)
    private UITableView recyclerView;

    @ViewInject(R.id.rl_bottom)
    private RelativeLayout rl_bottom;

    @ViewInject(R.id.rl_main)
    private RelativeLayout rl_main;

    String fromExpress = "";

    private String no, userName, cDate, type, modify_id, modify_name, company_id, order_id, existSta;

    private boolean isOnline, isOffline, isQuick;
    private int authState;

    private CollectionSqliteModel model;


    final int PHOTOREQUESTCODE = 1111;

    private JSONArray list = new JSONArray();
    private List<CollectionSqliteModel> copyList = new ArrayList<>();
    private int pageSize = 10;
    private int pageIndex = 1;
    private boolean isLoading = false;

    /**
     * Restarts preview and decoding after a scan result that is not handed on.
     */
    Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // onPause may have cleared the handler during the 2000 ms delay, so a fresh one is
            // built before the restart call uses it.
            if (handler == null) {
                handler = new CaptureActivityHandler(TuiPeiHuoScanActivity.this, decodeFormats, characterSet);
            }
            handler.restartPreviewAndDecode();
        }
    };

    /**
     * Sets up the camera objects, reads the mode flags from the extras, falls back to the stored
     * login name, keeps the screen on and hides the bottom bar in online or offline mode.
     */
    @Override
    protected void init() {

        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        // startSsan initialises the CameraManager that initCamera and onPause later reach through
        // CameraManager.get().
        startSsan();

        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // Missing keys default to false. With no extras, no mode is set, and a valid scan only
            // restarts decoding.
            isOnline = bundle.getBoolean("isOnline", false);
            isOffline = bundle.getBoolean("isOffline", false);
            isQuick = bundle.getBoolean("isQuick", false);
        }
        if (TextUtils.isEmpty(userName)) {
            userName = PreferencesUtil.getInstatnce(this).getLoginName();
        }

        //屏幕一直打开
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        fromExpress = getIntent().getStringExtra("fromExpress");

        // In these two modes a scan result leaves through RefreshSender and the screen closes, so
        // the bottom area is hidden.
        if (isOnline || isOffline) {
            rl_bottom.setVisibility(View.GONE);
        }

        pageIndex=1;

    }


    /**
     * 启动扫描
     */
    @SuppressWarnings("deprecation")
    private void startSsan() {
        CameraManager.init(getApplication());
        // Starting at false makes the first onResume register the callback and wait for
        // surfaceCreated.
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
        collectionDao = new CollectionDao(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceView preview_view2 = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = preview_view2.getHolder();
        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still
            // exists. Therefore
            // surfaceCreated() won't be called, so init the camera here.
            initCamera(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the
            // camera.
            surfaceHolder.addCallback(this);
            // The push-buffers surface type is deprecated and ignored on newer Android, but older
            // versions need it for a camera preview.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }

        decodeFormats = null;
        characterSet = null;

        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // In silent or vibrate ringer mode the beep is suppressed, but vibrate is still set to
        // true below.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        // initBeepSound builds the player only while mediaPlayer is null, so later resumes reuse
        // the prepared player.
        initBeepSound();
        vibrate = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // quitSynchronously stops decoding before the camera is closed below. Setting the field to
        // null lets initCamera build a new handler on the next resume.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }

        // Releases the camera while the screen is paused. initCamera opens it again on resume.
        CameraManager.get().closeDriver();

    }

    @Override
    protected void onDestroy() {
        inactivityTimer.shutdown();
        super.onDestroy();
    }

    /**
     * Handler scan result
     *
     * @param result
     * @param barcode
     */
    @Override
    public void handleDecode(Result result, Bitmap barcode) {
        // Restarts the inactivity timer's countdown on every decode, including empty results.
        inactivityTimer.onActivity();
        playBeepSoundAndVibrate();
        // If getText throws, restul stays empty, so the empty-result branch below also handles
        // that case.
        String restul = "";
        try {
            restul = result.getText();
        } catch (Exception ex) {
            Toast.makeText(this, "扫描异常", Toast.LENGTH_LONG).show();
        }

        // An empty result shows a message and schedules a restart of decoding 2000 ms later
        // through handler2.
        if (StringUtils.isEmpty(restul)) {
            showCustomToast("未扫描到结果");
            Message message = new Message();
            handler2.sendMessageDelayed(message, 2 * 1000);
            return;
        }

        // Setting "0" turns on ISBN validation; any other value accepts whatever text was scanned.
        // For example, with "0" a non-ISBN code shows a message and decoding retries after 2 s.
        String setting1 = PreferencesUtil.getInstatnce(MyApplication.getInstanse()).getSet1();
        if ("0".equals(setting1)) {
            boolean isISBN = ISBNUtils.isISBN(restul);
            if (!isISBN) {
                showCustomToast("ISBN格式不正确");
                Message message = new Message();
                handler2.sendMessageDelayed(message, 2 * 1000);
                return;
            }
        }

        // The result goes out as {"type": ..., "isbn": ...} through RefreshSender, and the screen
        // closes. In any other mode nothing is sent and scanning restarts after 2000 ms.
        if (isOnline || isOffline) {
            JSONObject object = new JSONObject();
            object.put("type", MsgType.CommonScanActivity);
            object.put("isbn", restul);
            RefreshSender.getInstances().sendMessage(object.toJSONString());
            finish();
        } else {
            Message message = new Message();
            handler2.sendMessageDelayed(message, 2 * 1000);
        }
    }

    /**
     * Expects comma-separated text whose second field is the company id, for example "x,123" posts
     * company_id "123". Input without a comma leaves tempArr with one element, so tempArr[1] is
     * out of range; isAddCompany tests for the comma.
     */
    private void addCompany(String restul) {
        String[] tempArr = restul.split(",");
        JSONObject user = PreferencesUtil.getInstatnce(this).getUser(this);
        String userID = user.getString("ID");
        String user_Name = user.getString("UserName");
        final String RegState = user.getString("RegState");

        // A user whose RegState is 2, 3, 4 or 5 is turned back with a message, and scanning
        // restarts after 2000 ms instead of posting.
        if ("2".equals(RegState) || "3".equals(RegState) || "4".equals(RegState) || "5".equals(RegState)) {
            showCustomToast("已有单位");
            Message message = new Message();
            handler2.sendMessageDelayed(message, 2 * 1000);
            return;
        }


        EGRequestParams para = new EGRequestParams();
        para.addBodyParameter("company_id", tempArr[1]);
        para.addBodyParameter("modify_id", userID);
        para.addBodyParameter("modify_name", user_Name);

        // Both callbacks finish the screen; only success also shows the confirmation message.
        HttpUtil.post(this, UrlConfig2.company_add, para, new HttpUtil.Ok() {
            @Override
            public void success(String str) {
                showCustomToast("提交成功");
                finish();
            }

            @Override
            public void complete(String str) {
                finish();
            }
        });

    }

    /**
     * 是否添加供货商
     *
     * @return
     */
    private boolean isAddCompany(String restul) {
        // True for any text containing a comma, for example "a,b".
        return restul.contains(",");
    }

    /**
     * If openDriver throws an IOException or RuntimeException, the method returns without creating
     * a handler, so no decoding runs until the camera is opened again.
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
            handler = new CaptureActivityHandler(this, decodeFormats,
                    characterSet);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard stops a second surfaceCreated from opening the camera twice.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the flag makes the next onResume register the callback again instead of opening
        // the camera on a dead surface.
        hasSurface = false;
    }

    @Override
    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    private void initBeepSound() {
        if (playBeep && mediaPlayer == null) {
            // The volume on STREAM_SYSTEM is not adjustable, and users found it
            // too loud,
            // so we now play on the music stream.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);

            // The descriptor is closed right after setDataSource has taken the bytes, before the
            // player is prepared.
            AssetFileDescriptor file = getResources()
                    .openRawResourceFd(R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
                file.close();
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mediaPlayer.prepare();
            } catch (IOException e) {
                // Dropping the player makes playBeepSoundAndVibrate skip the sound, while
                // vibration is unaffected.
                mediaPlayer = null;
            }
        }
    }

    private void playBeepSoundAndVibrate() {
        // The player is null when the beep was disabled at resume or failed to load.
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    /**
     * When the beep has finished playing, rewind to queue up another one.
     */
    private final OnCompletionListener beepListener = new OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaPlayer.seekTo(0);
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Bundle bundle;
        // The switch tests the item's group id, not its item id. Only the tb_group_list group is
        // handled; every item still falls through to super.
        switch (item.getGroupId()) {

            case R.id.tb_group_list://单据列表
                // Without an order id the screen only shows a message and opens nothing.
                if (TextUtils.isEmpty(order_id)) {
                    showCustomToast("暂无数据");
                    break;
                }

                // Online mode opens the server-side detail list keyed by order_id; otherwise the
                // rows stored locally under no are read from CollectionDao.
                if (isOnline) {
                    bundle = new Bundle();
                    bundle.putString("ORDER_ID", order_id);
                    startActivity(CollectionDetailListActivity.class, order_id, bundle);
                    break;
                }

                List<CollectionSqliteModel> tempList = collectionDao.getlistByNo(no);

                bundle = new Bundle();

                bundle.putString("no", no);
                bundle.putString("userName", userName);
                bundle.putString("cDate", cDate);
                // "type" carries the number of local rows and "count" carries the sum of their
                // counts.
                bundle.putString("type", "" + tempList.size());
                bundle.putString("count", getSum(tempList));

                startActivity(CollectionListActivity.class, no, bundle);
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 获取总数
     *
     * @param tempList
     * @return
     */
    private String getSum(List<CollectionSqliteModel> tempList) {
        // Adds up each row's count string. An empty list returns "" rather than "0"; counts "2"
        // and "3" give "5". Integer.valueOf throws if any count is not numeric.
        String result = "";
        if (tempList.size() == 0) {
            return result;
        }
        int temp = 0;
        for (int i = 0; i < tempList.size(); i++) {
            temp += Integer.valueOf(tempList.get(i).getCount());
        }
        result += temp;
        return result;
    }
}

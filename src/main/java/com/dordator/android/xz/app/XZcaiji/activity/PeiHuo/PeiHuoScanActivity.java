/*
 * Scans a barcode with the camera and, in online or offline mode, sends the decoded text as a JSON
 * message through RefreshSender, then closes. init reads the mode flags from the intent extras and
 * prepares CameraManager, the inactivity timer and the DAO. onResume opens the camera, either
 * directly or once surfaceCreated fires, and creates the CaptureActivityHandler that delivers
 * results to handleDecode. A scan that is not sent restarts decoding through handler2 after 2000
 * ms. onPause tears the handler down and closes the camera, and handler2 rebuilds the handler if
 * it is missing.
 */
package com.dordator.android.xz.app.XZcaiji.activity.PeiHuo;

import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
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
 * This activity opens the camera and scans a barcode, then passes the
 * scanned ISBN on to the waiting screen.
 */
@ContentView(R.layout.qcodecamera2)
public final class PeiHuoScanActivity extends CommonScanActivity implements
        SurfaceHolder.Callback {


    String fromExpress = "";

    final int PHOTOREQUESTCODE = 1111;

    /**
     * Set from the intent extras. When either this or isOnline is true, scans are sent onward and
     * the bottom bar is hidden.
     */
    private boolean isOffline;
    private boolean isOnline;
    private boolean isQuick;
    /**
     * The list menu shows a no-data toast while this is empty. Otherwise it is passed on to the
     * detail list screen in online mode.
     */
    private String order_id;
    private String userName;
    private String no;
    private String type;
    private JSONArray list = new JSONArray();
    private String cDate;
    private String modify_id;
    private String modify_name;
    private String company_id;
    private List<CollectionSqliteModel> copyList = new ArrayList<>();

    static final String TAG = PeiHuoScanActivity.class.getSimpleName();

    private static final long VIBRATE_DURATION = 200L;
    private static final float BEEP_VOLUME = 0.10f;
    /**
     * Null while the activity is paused or when opening the camera failed. getHandler returns this
     * field, and handler2 recreates it when it is null.
     */
    private CaptureActivityHandler handler;
    private ViewfinderView viewfinderView;
    private Button cancelScanButton;
    /**
     * Records whether the preview surface exists, so onResume knows whether it must start the
     * camera itself or wait for surfaceCreated.
     */
    private boolean hasSurface;
    /**
     * Reset to null in each onResume and passed to every new CaptureActivityHandler, together with
     * characterSet.
     */
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private InactivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;
    /**
     * Cleared in onResume when the ringer is not in normal mode. Vibration is still turned on.
     */
    private boolean playBeep;
    private boolean vibrate;

    @ViewInject(R.id.et_num)
    private EditText et_num;

    @ViewInject(R.id.rl_bottom)
    private RelativeLayout rl_bottom;

    private CollectionSqliteModel model;
    private int pageSize = 10;
    private int pageIndex = 1;
    @ViewInject(R.id.uiTableView)
    private UITableView recyclerView;


    private CollectionDao collectionDao;


    /**
     * Collection state 是否代采集
     */
    private String existSta;
    /**
     * 是否经销商授权采集
     */
    private int authState;
    private boolean isLoading = false;
    @ViewInject(R.id.rl_main)
    private RelativeLayout rl_main;
    /**
     * Posted after a scan that is not handed on, to restart decoding. It rebuilds
     * CaptureActivityHandler first, because onPause may have cleared it during the delay.
     */
    Handler handler2 = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (handler == null) {
                handler = new CaptureActivityHandler(PeiHuoScanActivity.this, decodeFormats,
                        characterSet);
            }
            handler.restartPreviewAndDecode();
        }


    };


    /**
     * When the beep has finished playing, rewind to queue up another one.
     */
    private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaPlayer.seekTo(0);
        }
    };

    @Override
    protected void init() {
        // The viewfinder must be found before scanning starts, because drawViewfinder and
        // getViewfinderView use it. startSsan must run here, before onResume calls
        // CameraManager.get().
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        startSsan();

        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            isOnline = bundle.getBoolean("isOnline", false);
            isOffline = bundle.getBoolean("isOffline", false);
            isQuick = bundle.getBoolean("isQuick", false);
        }

        // Falls back to the stored login name when no user name is set. userName is later passed
        // to the offline list screen.
        if (TextUtils.isEmpty(userName)) {
            userName = PreferencesUtil.getInstatnce(this).getLoginName();
        }


        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        fromExpress = getIntent().getStringExtra("fromExpress");
        // The bottom bar is hidden in both sending modes.
        if (isOnline || isOffline) {
            rl_bottom.setVisibility(View.GONE);
        }
        pageIndex = 1;

    }

    /**
     * CameraManager.init must come before every CameraManager.get() in onResume and onPause.
     * hasSurface starts false, so the first onResume waits for surfaceCreated.
     */
    private void startSsan() {
        CameraManager.init(getApplication());

        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
        collectionDao = new CollectionDao(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // CameraManager is a singleton.
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still
            // exists. Therefore
            // surfaceCreated() won't be called, and we must call initCamera()
            // ourselves.
            initCamera(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the
            // camera.
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }

        // This reset happens after the camera may already have been started above, so it affects
        // only handlers created later, such as by handler2.
        decodeFormats = null;
        characterSet = null;
        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Silent and vibrate ringer modes turn off the beep. initBeepSound then builds no player.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepSound();
        vibrate = true;

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Quits the decode thread synchronously and drops the reference, so a delayed handler2
        // message builds a fresh handler instead of using a stopped one.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }

        // Releases the camera so that other apps can use it while this activity is paused.
        CameraManager.get().closeDriver();
    }

    @Override
    protected void onDestroy() {
        // Stops the inactivity timer before the base class destroys the activity.
        inactivityTimer.shutdown();

        super.onDestroy();
    }

    /**
     * Handler scan result
     */
    @Override
    public void handleDecode(Result result, Bitmap barcode) {
        // Every decode resets the inactivity timer and gives beep and vibration feedback, whether
        // or not the result is used.
        inactivityTimer.onActivity();
        playBeepSoundAndVibrate();
        // Stays "" when getText throws, so that case falls into the empty-result branch and
        // retries after 2000 ms.
        String restul = "";
        try {
            restul = result.getText();
        } catch (Exception e1) {
            Toast.makeText(PeiHuoScanActivity.this, "扫描异常",
                    Toast.LENGTH_LONG).show();
        }
        if (StringUtils.isEmpty(restul)) {
            showCustomToast("未扫描到结果");
            Message message = new Message();
            handler2.sendMessageDelayed(message, 2000);
        } else {
            String setting1 = PreferencesUtil.getInstatnce(MyApplication.getInstanse()).getSet1();
            // ISBN format is checked only when setting 1 is "0"; any other value forwards the raw
            // text unchecked. In both cases the code is sent only in online or offline mode. Then
            // the activity finishes. Otherwise nothing is sent and decoding restarts after 2000 ms.
            if ("0".equals(setting1)) {
                if (ISBNUtils.isISBN(restul)) {
                    if (isOnline || isOffline) {
                        // The message carries two keys: type, set to the CommonScanActivity
                        // constant, and isbn, set to the decoded text.
                        JSONObject object = new JSONObject();
                        object.put("type", MsgType.CommonScanActivity);
                        object.put("isbn", restul);
                        RefreshSender.getInstances().sendMessage(object.toJSONString());
                        this.finish();
                    } else {
                        Message message = new Message();
                        handler2.sendMessageDelayed(message, 2000);
                    }
                } else {
                    showCustomToast("ISBN格式不正确");
                    Message message = new Message();
                    handler2.sendMessageDelayed(message, 2000);
                }
            } else {
                if (isOnline || isOffline) {
                    JSONObject object = new JSONObject();
                    object.put("type", MsgType.CommonScanActivity);
                    object.put("isbn", restul);
                    RefreshSender.getInstances().sendMessage(object.toJSONString());
                    this.finish();
                } else {
                    Message message = new Message();
                    handler2.sendMessageDelayed(message, 2000);
                }

            }


        }

    }

    /**
     * Requires a comma in restul, which isAddCompany checks; the second comma-separated field is
     * used as company_id. When the stored user's RegState is "2" through "5", no request is made:
     * a toast is shown and decoding restarts after 2000 ms. Otherwise the company id is posted
     * with the user's ID and name, and the complete and success callbacks both finish the
     * activity.
     */
    private void addCompany(String restul) {
        String[] tempArr = restul.split(",");
        JSONObject user = PreferencesUtil.getInstatnce(this).getUser(this);
        String userID = user.getString("ID");
        String user_Name = user.getString("UserName");
        String RegState = user.getString("RegState");
        if ("2".equals(RegState) || "3".equals(RegState)
                || "4".equals(RegState) || "5".equals(RegState)) {
            showCustomToast("已有单位");
            Message message = new Message();
            handler2.sendMessageDelayed(message, 2000);
        } else {
            EGRequestParams para = new EGRequestParams();
            para.addBodyParameter("company_id", tempArr[1]);
            para.addBodyParameter("modify_id", userID);
            para.addBodyParameter("modify_name", user_Name);
            HttpUtil.post(this, UrlConfig2.company_add, para, new HttpUtil.Ok() {
                public void complete(String response) {

                    PeiHuoScanActivity.this.finish();
                }

                public void success(String response) {
                    PeiHuoScanActivity.this.showCustomToast("提交成功");
                    PeiHuoScanActivity.this.finish();

                }
            });
        }
    }

    /**
     * Returns true exactly when the text contains a comma, which is the form addCompany splits on.
     */
    private boolean isAddCompany(String restul) {
        if (restul.contains(",")) {
            return true;
        }
        return false;
    }

    /**
     * If opening the camera throws an IOException or RuntimeException, the method returns with
     * handler left null, so no decoding starts. An existing handler is kept, not replaced.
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
        // The guard keeps initCamera to one call per surface. surfaceDestroyed clears the flag so
        // that the next onResume waits for this callback again.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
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

    /**
     * Builds the player only once, and only when a beep is wanted. It loads the raw beep resource
     * at 0.10 volume on the music stream. If preparing fails, mediaPlayer is set back to null, so
     * playBeepSoundAndVibrate plays no sound.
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
     * The beep plays only if a player was prepared. The vibration lasts VIBRATE_DURATION, which is
     * 200 ms.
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

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds no items here; returning true lets the menu be displayed.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        List<CollectionSqliteModel> tempList;
        Bundle bundle;
        // Switches on the item's group id, not its item id. Only the tb_group_list group opens a
        // list screen.
        switch (item.getGroupId()) {
            case R.id.tb_group_list:
                if (TextUtils.isEmpty(order_id)) {
                    showCustomToast("暂无数据");
                } else {
                    if (isOnline) {
                        bundle = new Bundle();
                        bundle.putString("ORDER_ID", order_id);
                        startActivity(CollectionDetailListActivity.class, order_id, bundle);
                    } else {
                        // In every mode except online, rows are read from the local DAO by no.
                        // type is set to the row count, and count is set to the sum from getSum.
                        tempList = collectionDao.getlistByNo(no);
                        bundle = new Bundle();
                        bundle.putString("no", no);
                        bundle.putString("userName", userName);
                        bundle.putString("cDate", cDate);
                        bundle.putString("type", tempList.size() + "");
                        bundle.putString("count", getSum(tempList));
                        startActivity(CollectionListActivity.class, no, bundle);
                    }
                }

                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Returns "" for an empty list; otherwise it returns the total of all row counts as text. For
     * example, counts "2" and "3" give "5". Each count is parsed with Integer.valueOf, so a count
     * that is not a number throws NumberFormatException.
     */
    private String getSum(List<CollectionSqliteModel> tempList) {


        if (tempList.size() == 0) {
            return "";
        } else {
            int temp = 0;
            for (int i = 0; i < tempList.size(); i++) {
                temp = temp + Integer.valueOf(tempList.get(i).getCount());
            }
            return temp + "";

        }

    }


}

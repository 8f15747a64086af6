/*
 * Runs a camera barcode scanner. The surface callbacks and onResume open the camera through
 * CameraManager and create a CaptureActivityHandler2, which calls handleDecode with each result.
 * handleDecode checks the decoded text, wraps it in a CollectionSqliteModel with the count typed
 * into et_num, and then either broadcasts it or passes it through a chain of HTTP posts that first
 * checks and then uploads it. After a rejected scan, a declined duplicate or an upload that
 * succeeds, handler2 restarts decoding 2000 ms later. The list field is shared between the table's
 * data source and onBindData, and each row's button posts the last stored order id to close that
 * order.
 */
package com.dordator.android.xz.app.XZcaiji.activity.comm;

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
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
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
import com.dordator.android.xz.R;
import com.dordator.android.xz.app.XZcaiji.CollectionDao;
import com.dordator.android.xz.app.XZcaiji.CollectionSqliteModel;
import com.dordator.android.xz.app.XZcaiji.utils.ISBNUtils;
import com.dordator.android.xz.app.XZcaiji.utils.MsgType;
import com.dordator.android.xz.app.utils.DateUtils;
import com.dordator.android.xz.app.xmpp.RefreshSender;
import com.dordator.android.xz.base.utils.HttpUtil;
import com.dordator.android.xz.base.utils.PreferencesUtil;
import com.dordator.android.xz.base.utils.UrlConfig2;
import com.dordator.android.xz.libs.zxing2.camera.CameraManager;
import com.dordator.android.xz.libs.zxing2.decoding.CaptureActivityHandler2;
import com.dordator.android.xz.libs.zxing2.decoding.InactivityTimer;
import com.dordator.android.xz.libs.zxing2.view.ViewfinderView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Scans barcodes from the camera preview and builds a CollectionSqliteModel per result. In online
 * mode each ISBN is forwarded through RefreshSender and the screen closes; otherwise it is
 * checked and uploaded, and rows come from CollectionDao.
 */
@ContentView(R.layout.qcodecamera_offline)
public final class OffLineCommonScanActivity extends BaseAppActivity implements SurfaceHolder.Callback, UITableViewDelegate {

    /**
     * Used for both channels in MediaPlayer.setVolume, which takes values from 0.0 to 1.0.
     */
    private static final float BEEP_VOLUME = 0.10f;
    /**
     * Length of each vibration, in milliseconds.
     */
    private static final long VIBRATE_DURATION = 200L;

    static final String TAG = OffLineCommonScanActivity.class.getSimpleName();

    /**
     * Decode handler. onPause quits it and sets it to null, and initCamera or handler2 creates a
     * new one when scanning resumes.
     */
    private CaptureActivityHandler2 handler;
    private ViewfinderView viewfinderView;
    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed. onResume reads it to decide whether
     * to open the camera now or wait for the callback.
     */
    private boolean hasSurface;
    /**
     * onResume resets both this and characterSet to null, and they are passed unchanged to each
     * new CaptureActivityHandler2.
     */
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private InactivityTimer inactivityTimer;
    @ViewInject(R.id.rl_main)
    private RelativeLayout rl_main;
    @ViewInject(R.id.rl_bottom)
    private RelativeLayout rl_bottom;
    private Button cancelScanButton;
    private MediaPlayer mediaPlayer;
    private boolean playBeep;
    private boolean vibrate;
    String fromExpress = "";
    /**
     * Key passed to collectionDao.getlistByNo each time initListView reloads the rows.
     */
    private String no;
    private String userName;
    @ViewInject(R.id.uiTableView)
    private UITableView recyclerView;
    @ViewInject(R.id.et_num)
    private EditText et_num;
    final int PHOTOREQUESTCODE = 1111;
    private CollectionDao collectionDao;
    private CollectionSqliteModel model;
    /**
     * Rows bound by position in onBindData. initListView replaces it with the DAO result,
     * initListViewOnline appends to it and finishOrder clears it.
     */
    private List<CollectionSqliteModel> list = new ArrayList<>();
    private String type;
    private String cDate;
    private String modify_id;
    private String company_id;
    private String modify_name;
    private String order_id;
    /**
     * Raw reply of the existence check, kept so upDataBookNo can send it as the "exist" parameter.
     */
    private String existSta;
    /**
     * Read from the "isOnline" extra; it stays false when there are no extras or the key is
     * absent.
     */
    private boolean isOnline;

    @Override
    protected void init() {
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        // This runs before the extras are read, so the first list load happens while isOnline is
        // still false.
        startSsan();
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            this.isOnline = bundle.getBoolean("isOnline",false);
        }

        // Falls back to the stored login name; every model built in handleDecode records this
        // user.
        if (TextUtils.isEmpty(userName)) {
            userName = PreferencesUtil.getInstatnce(this).getLoginName();
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        fromExpress = getIntent().getStringExtra("fromExpress");

        if (isOnline){
            rl_bottom.setVisibility(View.GONE);
        }
    }


    private void startSsan() {
        // CameraManager must be initialised before CameraManager.get() is called in initCamera and
        // onPause.
        CameraManager.init(getApplication());
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
        // The DAO must exist before initListView, on the next line, reads from it.
        collectionDao = new CollectionDao(this);
        initListView();
        recyclerView.isLoadMoreEnabled(false);
        recyclerView.setTextViewMessage("暂无信息");
        recyclerView.setDelegate(this);
        recyclerView.getRecyclerView().addItemDecoration(new DividerItemDecoration(this, 1, false));
        // Pulling only ends the spinner. Refresh does not reload anything, and isLoading and
        // hasLoadedAllItems always report false.
        recyclerView.setPullCallback(new PullCallback() {
            @Override
            public void onLoadMore() {
                recyclerView.setComplete();

            }

            @Override
            public void onRefresh() {
                recyclerView.setComplete();


            }

            @Override
            public boolean isLoading() {
                return false;
            }

            @Override
            public boolean hasLoadedAllItems() {
                return false;
            }
        });
    }


    private void initListView() {
        // The list reference is replaced, so onBindData then reads the newly fetched rows.
        list = collectionDao.getlistByNo(no);
        recyclerView.setDataSource(list);
    }

    @Override
    protected void onResume() {
        super.onResume();

        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // When the activity resumes while the surface still exists, surfaceCreated is not called
        // again, so the camera must be opened here.
        if (hasSurface) {

            initCamera(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the camera.
            surfaceHolder.addCallback(this);
            // Older Android versions need the push-buffer type for a camera preview; newer ones
            // set it themselves and ignore this call.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        decodeFormats = null;
        characterSet = null;
        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // The beep plays only in normal ringer mode. In silent or vibrate mode it is turned off,
        // but vibration stays on.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepSound();
        vibrate = true;

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The decode handler is stopped and dropped before the camera driver is closed; initCamera
        // or handler2 makes a new one on return.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }

        CameraManager.get().closeDriver();
    }

    @Override
    protected void onDestroy() {
        inactivityTimer.shutdown();
        super.onDestroy();
    }


    /**
     * Called with each decoded barcode. Every path either schedules handler2 to restart decoding,
     * closes the screen, or hands the model to checkIsbn, whose callbacks move the flow on.
     */
    public void handleDecode(Result result, Bitmap barcode) {
        inactivityTimer.onActivity();
        playBeepSoundAndVibrate();
        String restul = result.getText();
        // An empty result shows a toast, and handler2 restarts preview and decoding after 2000 ms.
        if (StringUtils.isEmpty(restul)) {
            showCustomToast("未扫描到结果");
            Message message = new Message();
            handler2.sendMessageDelayed(message, 2000);
        } else {
            String setting1 = PreferencesUtil.getInstatnce(this).getSet1();
            // Only the stored setting "0" turns on the ISBN format check; any other value,
            // including null, accepts any text.
            if ("0".equals(setting1)) {
                if (!ISBNUtils.isISBN(restul)) {
                    showCustomToast("ISBN格式不正确");
                    Message message = new Message();
                    handler2.sendMessageDelayed(message, 2000);
                    return;
                }
            }
            model = new CollectionSqliteModel();
            // The count is stored as the raw text of et_num and is not parsed here; getSum later
            // parses it with Integer.valueOf.
            model.setCount(et_num.getText().toString());
            model.setcDate(cDate);
            model.setIsbn(restul);
            model.setUserName(userName);
            // The scan time in epoch milliseconds, shown on the row through
            // DateUtils.ParseLongDate15.
            model.setsDate(System.currentTimeMillis());

            if (isOnline) {
                JSONObject object = new JSONObject();
                object.put("type", MsgType.OffCommonScanActivity);
                object.put("isbn", restul);
                // In online mode a JSON object holding "type" and "isbn" is sent, and the screen
                // closes without checking or saving the scan.
                RefreshSender.getInstances().sendMessage(object.toJSONString());
                finish();
            } else {
                checkIsbn(model);
            }

        }

    }

    /**
     * 检查isbn
     *
     * @param model
     */


    private void checkIsbn(CollectionSqliteModel model) {
        // The reply is stored in existSta before anything else. "0" uploads directly and any other
        // reply asks the user first. complete is empty, so only success moves the flow on.
        EGRequestParams params = new EGRequestParams();
        params.addBodyParameter("isbn", model.getIsbn());
        HttpUtil.post(this, UrlConfig2.exist, params, new HttpUtil.Ok() {
            @Override
            public void success(String str) {
                existSta = str;
                if ("0".equals(str)) {
                    //一切正常，直接上传数据
                    upDataBookNo(model);
                } else {
                    ////弹出dialog提示是否继续上传
                    showDialg(model);
                }
            }

            @Override
            public void complete(String str) {

            }
        });
    }

    /**
     * "No" drops the scan and restarts decoding after 2000 ms. "Yes" uploads while existSta still
     * holds the nonzero reply, which is then sent as "exist".
     */
    private void showDialg(final CollectionSqliteModel model) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("重复的isbn！是否继续录入?");
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Message message = new Message();
                handler2.sendMessageDelayed(message, 2000);
            }
        });
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                upDataBookNo(model);
            }
        });
        builder.show();


    }

    /**
     * 上传书本数据
     */

    private void upDataBookNo(final CollectionSqliteModel model) {
        // The user's identity is read from preferences on each upload and copied into the modify
        // and company fields.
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
        // The success reply is taken as the order id. It overwrites order_id, which every row's
        // finish button then uses.
        HttpUtil.post(this, UrlConfig2.upLoad_Data_Online, params, new HttpUtil.Ok() {
            @Override
            public void success(String str) {
                ///再次进行listView更新
                order_id = str;
                // In online mode the current model is added to the list in memory; otherwise the
                // rows are reloaded from the DAO. Either way decoding restarts after 2000 ms.
                if (isOnline) {
                    initListViewOnline();
                } else {
                    initListView();
                }

                Message message = new Message();
                handler2.sendMessageDelayed(message, 2000);
            }

            @Override
            public void complete(String str) {

            }
        });

    }

    ///在线录入数据
    private void initListViewOnline() {
        // Adds the model field, which is the last model built in handleDecode, then sets the list
        // as the data source again.
        list.add(model);
        recyclerView.setDataSource(list);
    }


    /**
     * Each empty message rebuilds the decode handler if onPause cleared it, then restarts preview
     * and decoding. It is the single restart point used after a scan is handled.
     */
    Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (handler == null) {
                handler = new CaptureActivityHandler2(OffLineCommonScanActivity.this, decodeFormats, characterSet);
            }
            handler.restartPreviewAndDecode();

        }
    };

    private void initCamera(SurfaceHolder surfaceHolder) {
        // If opening the camera fails, the method returns without a decode handler, so no scanning
        // happens until the camera is opened again.
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            return;
        }
        // A handler that handler2 already created is kept.
        if (handler == null) {
            handler = new CaptureActivityHandler2(this, decodeFormats, characterSet);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard means a repeated surfaceCreated call opens the camera only once.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera is not closed here; onPause does that.
        hasSurface = false;
    }


    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    public Handler getHandler() {
        return handler;
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();

    }


    private void initBeepSound() {
        // The player is built once and kept across resumes. If the ringer mode was not normal on
        // the first resume, it is built on a later resume once playBeep is true.
        if (playBeep && mediaPlayer == null) {
            // Play the beep on the music stream.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);

            AssetFileDescriptor file = getResources().openRawResourceFd(
                    R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
                // MediaPlayer lets the caller close the descriptor as soon as setDataSource
                // returns.
                file.close();
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mediaPlayer.prepare();
            } catch (IOException e) {
                // If loading fails, the player is dropped: later scans make no sound but still
                // vibrate.
                mediaPlayer = null;
            }
        }
    }

    private void playBeepSoundAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mediaPlayer) {
            // Rewinds after each beep so the next start() plays from the beginning.
            mediaPlayer.seekTo(0);
        }
    };


    @Override
    public RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the layout params on the item's root view are not
        // applied.
        View view = LayoutInflater.from(this).inflate(R.layout.list_item_saomiao, null, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindData(BaseViewHolder baseViewHolder, final int position) {
        MyViewHolder holder = (MyViewHolder) baseViewHolder;
        CollectionSqliteModel model = list.get(position);
        holder.tv_isbn.setText(model.getIsbn());
        holder.tv_count.setText(model.getCount());
        holder.tv_time.setText("(" + DateUtils.ParseLongDate15(model.getsDate()) + ")");
        // Every row's button closes the same stored order_id, not an order tied to that row.
        holder.btn_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishOrder(order_id);
            }
        });
    }

    /**
     * 结束订单
     *
     * @param Order_id
     */

    private void finishOrder(String Order_id) {
        EGRequestParams params = new EGRequestParams();
        params.addBodyParameter("Order_id", Order_id);

        HttpUtil.post(this, UrlConfig2.updataStatus, params, new HttpUtil.Ok() {
            @Override
            public void success(String str) {
                // When the order closes, "isOrderFinish" is saved as true and the table is
                // emptied.
                PreferencesUtil.getInstatnce(OffLineCommonScanActivity.this).save("isOrderFinish", true);
                list.clear();
                recyclerView.setDataSource(list);

            }

            @Override
            public void complete(String str) {

            }
        });

    }

    private class MyViewHolder extends BaseViewHolder {

        private TextView tv_isbn, tv_count, tv_time;
        private Button btn_finish;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_isbn = (TextView) itemView.findViewById(R.id.tv_isbn);
            tv_count = (TextView) itemView.findViewById(R.id.tv_count);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            btn_finish = (Button) itemView.findViewById(R.id.btn_finish);
        }

        @Override
        public void onClick(View view) {

        }

        @Override
        public boolean onLongClick(View view) {
            return false;
        }
    }

    /**
     * Adds up the row counts. For example, counts "2", "3" and "5" give "10". An empty list gives
     * "" rather than "0", and a count that is not a number makes Integer.valueOf throw
     * NumberFormatException.
     */
    private String getSum(List<CollectionSqliteModel> tempList) {
        String sum = "";
        if (tempList.size() == 0) {
            return sum;
        }
        int num = 0;
        for (int i = 0; i < tempList.size(); i++) {
            num += Integer.valueOf(tempList.get(i).getCount());
        }
        return sum + num;
    }
}

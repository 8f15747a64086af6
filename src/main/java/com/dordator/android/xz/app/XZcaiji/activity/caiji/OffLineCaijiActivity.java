/*
 * Runs an offline book-collection screen that records ISBN and quantity pairs in a local store
 * through CollectionDao and lists what has been collected. An ISBN arrives from the text field
 * (confirm button, soft-keyboard Done or scanner Enter) or as a JSON message through update(),
 * after the activity registers with RefreshSender in init. Each ISBN passes through chaChong,
 * which asks the store whether it already exists and opens the quantity dialog in update or insert
 * mode. Every save, pull-to-refresh and onResume calls getData, which reloads the list and the
 * header totals. The fields isAuto, dialog_count and dlg carry state between the input paths and
 * the dialog.
 */
package com.dordator.android.xz.app.XZcaiji.activity.caiji;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dordator.android.core.LogUtil;
import com.dordator.android.core.injector.annotation.ContentView;
import com.dordator.android.core.injector.annotation.ViewInject;
import com.dordator.android.weight.listViews.BaseViewHolder;
import com.dordator.android.weight.listViews.UITableViewDelegate;
import com.dordator.android.weight.listViews.decoration.DividerItemDecoration;
import com.dordator.android.weight.listViews.pullloadview.PullCallback;
import com.dordator.android.weight.listViews.pullloadview.UITableView;
import com.dordator.android.xz.BaseAppActivity;
import com.dordator.android.xz.R;
import com.dordator.android.xz.app.XZcaiji.CollectionDao;
import com.dordator.android.xz.app.XZcaiji.CollectionSqliteModel;
import com.dordator.android.xz.app.XZcaiji.activity.comm.OffLineCommonScanActivity;
import com.dordator.android.xz.app.XZcaiji.utils.ISBNUtils;
import com.dordator.android.xz.app.XZcaiji.utils.MsgType;
import com.dordator.android.xz.app.XZcaiji.utils.SetUtils;
import com.dordator.android.xz.app.XZcaiji.utils.VoiceUtils;
import com.dordator.android.xz.app.utils.keyboradUtils;
import com.dordator.android.xz.app.xmpp.RefreshSender;
import com.dordator.android.xz.base.utils.PreferencesUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Serves as the Observer that receives scan results and as the table delegate that creates and
 * binds the list rows.
 */
@ContentView(R.layout.xz_activity_off_line_main)
public class OffLineCaijiActivity extends BaseAppActivity implements Observer,UITableViewDelegate {



    private int pageSize =30;
    /**
     * Reset to 1 on pull-to-refresh; getData reads the whole offline list in one call whatever its
     * value.
     */
    private int pageIndex = 1;
    private boolean isLoading = false;
    @ViewInject(R.id.tv_caiji)
    private TextView tv_caiji;
    @ViewInject(R.id.uiTableView)
    private UITableView recyclerView;
    @ViewInject(R.id.et_isbn)
    private EditText et_isbn;
    @ViewInject(R.id.et_count)
    private EditText et_count;
    @ViewInject(R.id.btn_saomiao)
    private Button btn_saomiao;
   @ViewInject(R.id.btn_sure)
   private Button btn_sure;
    private CollectionDao collectionDao;
    /**
     * The store returns both header totals as strings, and they are joined straight into the
     * header text.
     */
    private String hasCaiTypeCount;
    private String hasCaiSumCount;
    /**
     * Holds the latest result of getOffLineList; onBindData reads each row from it by position.
     */
    private List<CollectionSqliteModel> list;
    private String scanIsbn;
    private String isbnCount;
    /**
     * The one list instance handed to the table; getData clears and refills it rather than
     * replacing it.
     */
    private List<CollectionSqliteModel> copyList = new ArrayList<>();
    /**
     * Set when the ISBN came from the scanner message; a save through the button or Done path then
     * reopens the scanner when set2 is "0", and clears the flag.
     */
    private boolean isAuto = false;


    @Override
    protected void init() {
        // With set2 "1" the ISBN field gets input type TYPE_NULL, so focusing it does not raise
        // the soft keyboard.
        if("1".equals(SetUtils.getSet2())){
            hideKeyBorad(et_isbn);
        }
        // The DAO must exist before the listeners, the list and the header run, because getData
        // and updataHeadView both query it.
        collectionDao = new CollectionDao(this);
        initEvent();
        initListView();
        // From here on, update() receives each notification RefreshSender sends.
        RefreshSender.getInstances().addObserver(this);
        updataHeadView();
    }

    private void updataHeadView() {
        hasCaiTypeCount = collectionDao.getTypeConnt();
        hasCaiSumCount = collectionDao.getSumConnt();
        // With totals "3" and "12" from the store, the header reads "3种 ， 12册".
        tv_caiji.setText(hasCaiTypeCount+"种 ， "+hasCaiSumCount+"册");

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the foreground, so the list and totals match the store after
        // the scanner or the detail screen closes.
        getData(false);
    }

    private void initListView() {
        recyclerView.isLoadMoreEnabled(true);
        recyclerView.setTextViewMessage("暂无信息");
        recyclerView.setDelegate(this);
        recyclerView.getRecyclerView().addItemDecoration(new DividerItemDecoration(this, 1, false));
        // Both load-more and refresh reload the full list through getData; isLoading is never set
        // to true here, so the guard in onLoadMore always passes.
        recyclerView.setPullCallback(new PullCallback() {
            @Override
            public void onLoadMore() {
                if (!isLoading) {
                    getData(true);
                }

            }

            @Override
            public boolean isLoading() {
                // Always reports "not loading" and "not all loaded", so the widget keeps accepting
                // pulls.
                return false;
            }

            @Override
            public boolean hasLoadedAllItems() {
                return false;
            }

            @Override
            public void onRefresh() {
                // A refresh rewinds the page index and reloads from the first row.
                pageIndex = 1;
                getData(false);

            }
        });
    }

    /**
     * The loadMore flag does not change the work: each call re-reads every offline record,
     * repoints the table at copyList, ends the pull state and recomputes the header.
     */
    private void getData(boolean loadMore){
        list = collectionDao.getOffLineList();
        copyList.clear();
        copyList.addAll(list);
        recyclerView.setDataSource(copyList);
        recyclerView.setComplete();
        updataHeadView();

    }

    private void initEvent(){
        // Hides the keyboard and opens the scanner with isOnline true; the scanned ISBN returns
        // through update(), not through an activity result.
        btn_saomiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyboradUtils.hideKeyboard2(OffLineCaijiActivity.this);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isOnline",true);
                startActivity(OffLineCommonScanActivity.class, "扫描", bundle);
            }
        });
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input only shows a toast. When set1 is "0", the ISBN format is checked
                // first, so "abc" gets a toast and the failure voice. For any other set1 value the
                // text goes straight to the duplicate lookup.
                String isbn = et_isbn.getText().toString().trim();
                if(TextUtils.isEmpty(isbn)){
                    showCustomToast("isbn不能为空！");
                }else{
                    //判断设置，ISBN输入是否正确
                    PreferencesUtil pu = PreferencesUtil.getInstatnce(OffLineCaijiActivity.this);
                    String set1 = pu.getSet1();
                    if("0".equals(set1)){
                        if(!ISBNUtils.isISBN(isbn)){
                            showCustomToast("ISBN格式不正确");
                            VoiceUtils.playIsbnFailed();
                        }else{
                            chaChong(isbn);
                        }
                    }else{
                        chaChong(isbn);
                    }

                }
            }
        });
        et_isbn.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The soft keyboard's Done has no key event; a scanner's Enter (since Android 14
                // also a Done with its key event) is the key listener's below.
                if (actionId == EditorInfo.IME_ACTION_DONE && event == null) {
                    // Applies the same checks as the confirm button. A format failure also hands
                    // focus back to the ISBN field after 300 ms, so the next ISBN can be entered
                    // at once.
                    String isbn = et_isbn.getText().toString().trim();
                    if(TextUtils.isEmpty(isbn)){
                        showCustomToast("isbn不能为空！");
                    }else{
                        //判断设置，ISBN输入是否正确
                        PreferencesUtil pu = PreferencesUtil.getInstatnce(OffLineCaijiActivity.this);
                        String set1 = pu.getSet1();
                        if("0".equals(set1)){
                            if(!ISBNUtils.isISBN(isbn)){
                                showCustomToast("ISBN格式不正确");
                                VoiceUtils.playIsbnFailed();
                                new Handler().postDelayed(new Runnable() {

                                    @Override
                                    public void run() {
                                        et_isbn.requestFocus();

                                    }
                                }, 300);
                            }else{
                                chaChong(isbn);
                            }
                        }else{
                            chaChong(isbn);
                        }


                    }
                }
                // Returning false leaves the editor action unconsumed, so default handling still
                // runs.
                return false;
            }
        });
        et_isbn.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on ACTION_UP, so one Enter press, which delivers both a down and an up
                // event, triggers one lookup.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    // This check uses the untrimmed text, so spaces-only input gets through here
                    // and is caught by the trimmed empty check below.
                    if(!TextUtils.isEmpty(et_isbn.getText().toString())){
                        //回车键事件

                        String isbn = et_isbn.getText().toString().trim();
                        // On empty or badly formed input, focus returns to the ISBN field after
                        // 300 ms, ready for the next scan.
                        if(TextUtils.isEmpty(isbn)){
                            showCustomToast("isbn不能为空！");
                            new Handler().postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    et_isbn.requestFocus();
                                }
                            }, 300);
                        }else{
                            //判断设置，ISBN输入是否正确
                            PreferencesUtil pu = PreferencesUtil.getInstatnce(OffLineCaijiActivity.this);
                            String set1 = pu.getSet1();
                            if("0".equals(set1)){
                                if(!ISBNUtils.isISBN(isbn)){
                                    showCustomToast("ISBN格式不正确");
                                    VoiceUtils.playIsbnFailed();
                                    new Handler().postDelayed(new Runnable() {

                                        @Override
                                        public void run() {
                                            et_isbn.requestFocus();
                                        }
                                    }, 300);
                                }else{
                                    chaChong(isbn);
                                }
                            }else{
                                chaChong(isbn);
                            }
                        }
                    }


                }

                // The key is not consumed, so the field still receives Enter.
                return false;
            }
        });
    }
    /**
     * TYPE_NULL stops the soft keyboard from opening for this field.
     */
    private void hideKeyBorad(EditText editText){
        editText.setInputType(InputType.TYPE_NULL);
    }
    /**
     * Does nothing when the window token is null.
     */
    private void hideSoftKeyBoard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 本地查重复
     * @param isbn
     */
    private void chaChong(String isbn){
        // Both outcomes open the quantity dialog. The flag only picks update or insert mode and
        // whether the first title line is shown.
        boolean hasIsbnInOffLine = collectionDao.hasIsbnInOffLine(isbn);
        if(hasIsbnInOffLine){
            //有值 查重
            customeViewDialog(this,isbn,true);
        }else{
            customeViewDialog(this,isbn,false);
        }



    }

    private void checkIsbn(String isbn,String wdType){
    }
    /**
     * Type "1" and "2" choose between two duplicate warnings, and any other type leaves the
     * message empty. "是" opens the quantity dialog in update mode, and "否" does nothing.
     */
    private void showDialg(String  type,final String isbn){
        String toast = "";
        if("1".equals(type)){
            toast = "馆藏重复！是否继续录入？";
        }
        if("2".equals(type)){
            toast = "订单重复！是否继续录入？";
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage(toast);
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                customeViewDialog(OffLineCaijiActivity.this,isbn, true);
            }
        });
        builder.show();


    }

    private void initListViewOnline(){
        recyclerView.setDataSource(list);

    }

    @Override
    public void update(Observable observable, Object data) {
        //判断消息内容显示内容
        JSONObject jsonObject = JSON.parseObject((String) data);
        String type = jsonObject.getString("type");
        if(MsgType.OffCommonScanActivity.equals(type)){
            //接受isbn
            scanIsbn = jsonObject.getString("isbn");
            et_isbn.setText(""+scanIsbn);
            // The ISBN is marked as scanned before the lookup, so the save can reopen the scanner.
            // This path does not run the set1 format check.
            isAuto = true;
            String isbn = et_isbn.getText().toString().trim();
            if(TextUtils.isEmpty(isbn)){
                showCustomToast("isbn不能为空！");
            }else{
                chaChong(isbn);
            }

        }

    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the row layout's own layout params from its root are not
        // applied.
        View itemView = LayoutInflater.from(this).inflate(R.layout.xz_offline_scan_list_item, null, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindData(BaseViewHolder hoderView, int position) {
        MyViewHolder holder = (MyViewHolder) hoderView;
        // The row comes from list, not from copyList, using the position the table passes in.
        CollectionSqliteModel model = list.get(position);
        String isbn = model.getIsbn();
        String count = model.getCount();
        holder.tv_isbn.setText(""+isbn);
        holder.tv_count.setText(""+count);


    }

    /**
     * Holds the two text views of a row; click and long-click do nothing.
     */
    private class MyViewHolder extends BaseViewHolder {
        private  TextView tv_isbn;
        private  TextView tv_count;
        public MyViewHolder(View itemView) {
            super(itemView);
            tv_isbn = (TextView) itemView.findViewById(R.id.tv_isbn);
            tv_count = (TextView) itemView.findViewById(R.id.tv_count);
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
     * Last quantity saved or attempted; it outlives each dialog and prefills the next one.
     */
    private String dialog_count;
    /**
     * The dialog shown most recently; the Done and Enter listeners dismiss it themselves before
     * saving.
     */
    private AlertDialog dlg;
    /**
     * Builds the quantity dialog, which can be confirmed three ways: the positive button,
     * soft-keyboard Done or Enter. Each way rejects more than four characters, so "12345" fails
     * and "9999" passes, and it rejects empty text. For existing ISBNs it adds the count through
     * addCountByIsbn. For new ISBNs it rejects zero, then inserts a record with the current time.
     * The checkbox turns tb into "1" when checked and "0" otherwise.
     */
    public void customeViewDialog(Context context, final String isbn, final boolean hasIsbn) {
        LinearLayout dialogView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xz_offline_dialog, null);
        final EditText editText = (EditText) dialogView.findViewById(R.id.et_count);
        final CheckBox cb_tb = (CheckBox) dialogView.findViewById(R.id.cb_tb);
        TextView tv_title1 = (TextView) dialogView.findViewById(R.id.title1);
        TextView tv_title2 = (TextView) dialogView.findViewById(R.id.title2);

        // The first title line appears only when the ISBN is already in the offline store.
        if(hasIsbn){
            tv_title1.setVisibility(View.VISIBLE);
        }else{
            tv_title1.setVisibility(View.GONE);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setView(dialogView).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Length stands in for the upper limit, so any text of five or more characters is
                // refused before it is parsed.
                if(editText.getText().toString().trim().length()>4){
                    showCustomToast("请输入小于9999的数值");
                    return;
                }
                dialog_count = editText.getText().toString().trim();
                if(!TextUtils.isEmpty(dialog_count)){
                    String tb = "0";
                    if(cb_tb.isChecked()){
                        tb = "1";
                    }
                    // In update mode the count goes to the store without the zero check, so "0" is
                    // passed on.
                    if(hasIsbn){
                        //更新
                        collectionDao.addCountByIsbn(dialog_count,isbn,tb);
                    }else{
                        if(Integer.valueOf(dialog_count)==0){
                            showCustomToast("数量不能为0");
                            return;
                        }
                        //录入
                        CollectionSqliteModel csm = new CollectionSqliteModel();
                        csm.setCount(dialog_count);
                        csm.setIsbn(isbn);
                        // Timestamp in epoch milliseconds.
                        csm.setsDate(System.currentTimeMillis());
                        if(cb_tb.isChecked()){
                            csm.setTb("1");
                        }else{
                            csm.setTb("0");
                        }
                        collectionDao.add(csm);
                    }

                    // Clears the ISBN, reloads the list and totals, then refocuses the ISBN field
                    // for the next entry.
                    et_isbn.setText("");
                    getData(false);
                    et_isbn.requestFocus();
                    // The scanner reopens only for a scanned ISBN with set2 "0"; with another set2
                    // value isAuto stays true.
                    if(isAuto){
                        String set2 = PreferencesUtil.getInstatnce(OffLineCaijiActivity.this).getSet2();
                        if("0".equals(set2)){
                            //自动打开一个扫码界面
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isOnline",true);
                            startActivity(OffLineCommonScanActivity.class, "扫描", bundle);
                            keyboradUtils.hideKeyboard(OffLineCaijiActivity.this);
                            isAuto = false;
                        }
                    }

                }else
                {
                    showCustomToast("数量不能为空");
                }
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel discards the ISBN and leaves dialog_count unchanged; focus returns to the
                // ISBN field after 300 ms.
                et_isbn.setText("");
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        et_isbn.requestFocus();
                    }
                }, 300);

            }
        });
        // Failures while creating or showing the dialog are only logged. The listeners below are
        // still attached to the count field.
        try{
            dlg = builder.create();
            dlg.show();
            // Select-all on focus lets a prefilled count be overwritten by the first keystroke;
            // focus is requested 300 ms after the dialog shows.
            editText.setSelectAllOnFocus(true);
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    editText.requestFocus();
                }
            }, 300);

        }catch (Exception ex){
            LogUtil.e(ex.toString());
        }

        //设置监听事件，判断键盘回车或者完成事件
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Dismisses the dialog before validating, so a rejected count closes it. Too-long
                // input sends focus back to the ISBN field after 300 ms. A rejected empty or zero
                // count gets only a toast.
                if(actionId == EditorInfo.IME_ACTION_DONE && event == null){
                    //完成事件
                    if(dlg != null && dlg.isShowing()){
                        dlg.dismiss();
                    }

                    if(!TextUtils.isEmpty(editText.getText().toString().trim())&& editText.getText().toString().trim().length()>4){
                        showCustomToast("请输入小于9999的数值");
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                et_isbn.requestFocus();
                            }
                        }, 300);
                    }else{
                        dialog_count = editText.getText().toString().trim();
                        if(!TextUtils.isEmpty(dialog_count)){
                            String tb = "0";
                            if(cb_tb.isChecked()){
                                tb = "1";
                            }
                            if(hasIsbn){
                                //更新
                                collectionDao.addCountByIsbn(dialog_count,isbn,tb);
                            }else{
                                if(Integer.valueOf(dialog_count)==0){
                                    showCustomToast("数量不能为0");
                                    // Returning false leaves the Done action unconsumed even
                                    // though the entry was refused.
                                    return false;
                                }
                                //录入
                                CollectionSqliteModel csm = new CollectionSqliteModel();
                                csm.setCount(dialog_count);
                                csm.setIsbn(isbn);
                                csm.setsDate(System.currentTimeMillis());
                                if(cb_tb.isChecked()){
                                    csm.setTb("1");
                                }else{
                                    csm.setTb("0");
                                }
                                collectionDao.add(csm);
                            }

                            et_isbn.setText("");

                            getData(false);
                            et_isbn.requestFocus();
                            if(isAuto){
                                String set2 = PreferencesUtil.getInstatnce(OffLineCaijiActivity.this).getSet2();
                                if("0".equals(set2)){
                                    //自动打开一个扫码界面
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("isOnline",true);
                                    startActivity(OffLineCommonScanActivity.class, "扫描", bundle);
                                    keyboradUtils.hideKeyboard(OffLineCaijiActivity.this);
                                    isAuto = false;
                                }
                            }

                        }else
                        {
                            showCustomToast("数量不能为空");
                        }
                    }
                }

                return false;
            }
        });

        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Same validation and save as the Done path, on Enter's ACTION_UP. This path never
                // reopens the scanner, so isAuto keeps its value after the save.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    //回车键事件

                    if(dlg != null && dlg.isShowing()){
                        dlg.dismiss();
                    }
                    if(!TextUtils.isEmpty(editText.getText().toString().trim())&& editText.getText().toString().trim().length()>4){
                        showCustomToast("请输入小于9999的数值");
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                et_isbn.requestFocus();
                            }
                        }, 300);
                    }else{
                        dialog_count = editText.getText().toString().trim();
                        if(!TextUtils.isEmpty(dialog_count)){
                            String tb = "0";
                            if(cb_tb.isChecked()){
                                tb = "1";
                            }
                            if(hasIsbn){
                                //更新
                                collectionDao.addCountByIsbn(dialog_count,isbn,tb);
                            }else{
                                if(Integer.valueOf(dialog_count)==0){
                                    showCustomToast("数量不能为0");
                                    return false;
                                }
                                //录入
                                CollectionSqliteModel csm = new CollectionSqliteModel();
                                csm.setCount(dialog_count);
                                csm.setIsbn(isbn);
                                csm.setsDate(System.currentTimeMillis());
                                if(cb_tb.isChecked()){
                                    csm.setTb("1");
                                }else{
                                    csm.setTb("0");
                                }
                                collectionDao.add(csm);
                            }

                            et_isbn.setText("");

                            getData(false);
                            et_isbn.requestFocus();

                        }else
                        {
                            showCustomToast("数量不能为空");
                        }
                    }

                }
                return false;
            }
        });
        // Runs after the dialog is shown, so the previous quantity appears already selected, ready
        // to keep or overwrite.
        if(!TextUtils.isEmpty(dialog_count)){
            editText.setText(dialog_count);
            editText.setSelectAllOnFocus(true);
        }
        // SetUtils set2 "1" suppresses the keyboard for the count field; any other value forces it
        // open.
        if("1".equals(SetUtils.getSet2())){
            hideKeyBorad(editText);
        }else{
            countKeyBoard(editText);
        }



    }
    /**
     * Makes the field focusable and focuses it, then 500 ms later forces the soft keyboard with
     * SHOW_FORCED. That is after the 300 ms focus request made when the dialog was shown.
     */
    private void countKeyBoard(final EditText et){
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        et.requestFocus();

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                InputMethodManager imm=(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(et, InputMethodManager.SHOW_FORCED);
                LogUtil.e("postDelayedpostDelayedpostDelayed");
            }
        }, 500);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is inflated through the toolbar manager rather than the Menu argument;
        // returning true shows it.
        mToolbarManager.createMenu(R.menu.menu_list);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Switches on the group id, so any item in tb_group_list opens the order detail list.
        switch (item.getGroupId()) {
            case R.id.tb_group_list:
                startActivity(CollectionListOffLineActivity.class,"订单明细");
                break;

        }

        // Every selection, handled or not, is still passed to the superclass.
        return super.onOptionsItemSelected(item);
    }
}

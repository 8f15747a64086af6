/*
 * Base for the app's screens: it calls the subclass's init after the superclass onCreate, so init
 * can use whatever the superclass set up. It keeps the options menu so ToolbarManager can refill
 * it and closes the screen on the home arrow. It reuses one progress dialog. When the screen is
 * destroyed it dismisses that dialog and, if the screen is an Observer, removes it from
 * RefreshSender.
 */
package com.dordator.android.xz;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.dordator.android.core.base.BaseToolBarActivity;
import com.dordator.android.xz.app.xmpp.RefreshSender;

import java.util.Observer;

/**
 * The base of the app's screens: the toolbar frame, the injected layout, then init().
 */
public abstract class BaseAppActivity extends BaseToolBarActivity {

    protected ToolbarManager mToolbarManager = new ToolbarManager();
    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    protected abstract void init();

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        // ToolbarManager.createMenu works on this saved menu, so it can only be used once the
        // panel menu has been created.
        mToolbarManager.menu = menu;
        return super.onCreatePanelMenu(featureId, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void showSuccess(String text) {
        showCustomToast(text);
    }

    public void showLoadingDialog(String text) {
        // The dialog is built on first use and reused afterwards; later calls only change its
        // message.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCancelable(true);
        }
        loadingDialog.setMessage(text);
        loadingDialog.show();
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is closed before the superclass tears the screen down.
        dismissLoadingDialog();
        // a closed screen no longer hears the scanner's messages
        if (this instanceof Observer) {
            RefreshSender.getInstances().deleteObserver((Observer) this);
        }
        super.onDestroy();
    }

    /**
     * Fills the toolbar's options menu from a menu resource, inside onCreateOptionsMenu.
     */
    public class ToolbarManager {
        private Menu menu;

        public void createMenu(int menuRes) {
            menu.clear();
            getMenuInflater().inflate(menuRes, menu);
        }
    }
}

package com.dordator.android.core.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.dordator.android.core.App;
import com.dordator.android.core.injector.ViewInjectorImpl;

/**
 * Sets the @ContentView layout and injects the annotated views and click handlers on create, and
 * keeps the activity in App's list while it lives.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.app().getAppManager().addActivity(this);
        ViewInjectorImpl.getInstance().inject(this);
    }

    public void showCustomToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void startActivity(Class<?> cls, String title) {
        startActivity(cls, title, null);
    }

    /**
     * The title travels as the "activityTitle" extra, which BaseToolBarActivity puts in the bar.
     */
    public void startActivity(Class<?> cls, String title, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.putExtra("activityTitle", title);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        App.app().getAppManager().removeActivity(this);
        super.onDestroy();
    }
}

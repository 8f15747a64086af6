/*
 * A TextView that counts seconds upward while running. start() launches a background thread that
 * posts 1, 2, 3 and so on to the handler once a second. The handler writes the number followed by
 * " S" as the text, on the thread that created the view. stop() clears the flag that the loop
 * checks after each sleep.
 */
package com.dordator.android.xz.app.xmpp;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 计时器
 */

public class TimeCountView extends TextView {
    public TimeCountView(Context context) {
        super(context);
    }

    public TimeCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeCountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TimeCountView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private boolean goOn=false;

    /**
     * The text is set here rather than in the counting thread because a view may be changed only
     * on its own thread.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            TimeCountView.this.setText(msg.obj.toString()+" S");
        }
    };

    public  void  start(){
        // Set before the thread runs, so a stop() right after start() is not undone.
        this.goOn=true;
        new Thread(){
            @Override
            public void run() {
                super.run();
                int n=1;
                do{
                    try {
                      Message msg=  new Message();
                        msg.obj=n;
                        n++;
                        handler.sendMessage(msg);
                        sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }while (TimeCountView.this.goOn);
            }
        }.start();

    }

    public  void stop(){
        this.goOn=false;
    }
}

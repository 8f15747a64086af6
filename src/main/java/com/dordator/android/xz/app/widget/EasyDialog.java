/*
 * Shows a bubble popup inside a full-screen translucent Dialog. A root FrameLayout catches taps
 * outside the bubble, and a vertical LinearLayout stacks the content box and a triangle in an
 * order set by gravity. The setters only record settings. show() builds the views and keeps the
 * bubble invisible until the first global layout, when place() positions it from the anchor saved
 * by setLocationByAttachedView and from the measured sizes. dismiss() closes the dialog at once,
 * or after the optional fade, and the dismissing flag guards it.
 */
package com.dordator.android.xz.app.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * 依附于某个View弹出的气泡对话框：内容框加一个指向该View的小三角。
 * Builder-style: every setter returns this, show() opens it.
 */
public class EasyDialog {
    /**
     * 显示在依附View的上方
     */
    private static final int GRAVITY_TOP = 0;
    /**
     * 显示在依附View的下方
     */
    private static final int GRAVITY_BOTTOM = 1;

    private Context context;
    private Dialog dialog;
    /**
     * This view fills the dialog window; its click listener carries out dismissal on an outside
     * tap.
     */
    private FrameLayout rootView;
    private LinearLayout bubbleView;
    private LinearLayout contentLayout;
    private TriangleView triangleView;
    private View contentView;

    private int gravity = GRAVITY_BOTTOM;
    /**
     * Holds {anchor centre x, anchor top y, anchor bottom y} in screen coordinates; while it is
     * null, place() leaves the bubble where the FrameLayout puts it.
     */
    private int[] location;
    private int backgroundColor = 0xFFFFFFFF;
    private boolean touchOutsideDismiss = true;
    private boolean matchParent = true;
    /**
     * These are in pixels; in wrap-content mode they also limit how far the bubble can slide left
     * or right.
     */
    private int marginLeft;
    private int marginRight;
    private ObjectAnimator animatorShow;
    private ObjectAnimator animatorDismiss;
    /**
     * Stays true while the dismiss animation runs, so repeated taps neither restart it nor add
     * more listeners.
     */
    private boolean dismissing;

    public EasyDialog(Context context) {
        this.context = context;
        rootView = new FrameLayout(context);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (touchOutsideDismiss) {
                    dismiss();
                }
            }
        });
        bubbleView = new LinearLayout(context);
        bubbleView.setOrientation(LinearLayout.VERTICAL);
        // 内容区的点击不传到rootView
        bubbleView.setClickable(true);
        // The content box goes into bubbleView only in show(), so settings can change between
        // calls until then.
        contentLayout = new LinearLayout(context);
        triangleView = new TriangleView(context);
        rootView.addView(bubbleView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The translucent full-screen theme lets the root view cover the whole screen and show the
        // outside colour.
        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(rootView);
    }

    public EasyDialog setLayoutResourceId(int layoutResourceId) {
        // Inflating against contentLayout without attaching keeps the layout file's own layout
        // params; any earlier content is removed first.
        contentView = LayoutInflater.from(context).inflate(layoutResourceId, contentLayout, false);
        contentLayout.removeAllViews();
        contentLayout.addView(contentView);
        return this;
    }

    public EasyDialog setBackgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    /**
     * 依附的View，对话框的小三角指向它的水平中点
     */
    public EasyDialog setLocationByAttachedView(View attachedView) {
        int[] xy = new int[2];
        attachedView.getLocationOnScreen(xy);
        // Captured when the call is made, so the anchor must already be laid out. Example: a view
        // 100 px wide and 60 px high at screen (40, 300) gives {90, 300, 360}.
        location = new int[]{xy[0] + attachedView.getWidth() / 2, xy[1], xy[1] + attachedView.getHeight()};
        return this;
    }

    /**
     * GRAVITY_TOP 或 GRAVITY_BOTTOM
     */
    public EasyDialog setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public EasyDialog setAnimationAlphaShow(int duration, float from, float to) {
        // The animation targets bubbleView's alpha, so the triangle fades together with the
        // content.
        animatorShow = ObjectAnimator.ofFloat(bubbleView, "alpha", from, to).setDuration(duration);
        return this;
    }

    public EasyDialog setAnimationAlphaDismiss(int duration, float from, float to) {
        animatorDismiss = ObjectAnimator.ofFloat(bubbleView, "alpha", from, to).setDuration(duration);
        return this;
    }

    public EasyDialog setTouchOutsideDismiss(boolean touchOutsideDismiss) {
        this.touchOutsideDismiss = touchOutsideDismiss;
        return this;
    }

    /**
     * true时宽度占满屏幕（去掉左右边距），false时宽度随内容
     */
    public EasyDialog setMatchParent(boolean matchParent) {
        this.matchParent = matchParent;
        return this;
    }

    /**
     * 左右边距，单位px
     */
    public EasyDialog setMarginLeftAndRight(int left, int right) {
        marginLeft = left;
        marginRight = right;
        return this;
    }

    /**
     * 对话框以外区域的颜色
     */
    public EasyDialog setOutsideColor(int color) {
        // Applied at once, unlike backgroundColor, which takes effect only in show().
        rootView.setBackgroundColor(color);
        return this;
    }

    public View getContentView() {
        return contentView;
    }

    public EasyDialog show() {
        contentLayout.setBackgroundColor(backgroundColor);
        // The triangle takes the content's colour so the two read as one shape.
        triangleView.color = backgroundColor;
        // Any value other than GRAVITY_TOP counts as bottom: the triangle sits above the content
        // and points up at the anchor.
        triangleView.up = gravity != GRAVITY_TOP;
        // Clearing first lets repeated show() calls rebuild the order without adding the same
        // child twice.
        bubbleView.removeAllViews();
        // The triangle is a 12 dp square, for example 36 px at density 3.
        int size = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout.LayoutParams triangleParams = new LinearLayout.LayoutParams(size, size);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
                matchParent ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        if (gravity == GRAVITY_TOP) {
            bubbleView.addView(contentLayout, contentParams);
            bubbleView.addView(triangleView, triangleParams);
        } else {
            bubbleView.addView(triangleView, triangleParams);
            bubbleView.addView(contentLayout, contentParams);
        }
        // The constructor added bubbleView with FrameLayout params, so this cast holds.
        FrameLayout.LayoutParams bubbleParams = (FrameLayout.LayoutParams) bubbleView.getLayoutParams();
        bubbleParams.width = matchParent ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        bubbleParams.leftMargin = marginLeft;
        bubbleParams.rightMargin = marginRight;
        bubbleView.setLayoutParams(bubbleParams);
        // 位置要等测量出大小后才能算
        bubbleView.setVisibility(View.INVISIBLE);
        // The listener removes itself on its first call, so later layout passes neither move the
        // bubble again nor restart the animation.
        bubbleView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                bubbleView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                place();
                bubbleView.setVisibility(View.VISIBLE);
                if (animatorShow != null) {
                    animatorShow.start();
                }
            }
        });
        // A finished animated dismiss leaves this flag true, so it is cleared here; otherwise the
        // next dismiss() would be ignored.
        dismissing = false;
        dialog.show();
        return this;
    }

    private void place() {
        if (location == null) {
            return;
        }
        int[] rootXY = new int[2];
        rootView.getLocationOnScreen(rootXY);
        // Converts the anchor x into root coordinates; rootXY is not zero when the window does not
        // start at the screen origin.
        int x = location[0] - rootXY[0];
        int left = marginLeft;
        if (!matchParent) {
            int max = rootView.getWidth() - marginRight - bubbleView.getWidth();
            // Centres the bubble on the anchor, then clamps it between the margins. Example: root
            // 1080, margins 20, bubble 400, anchor x 1000 gives max 660 and centred 800, so left
            // is 660; anchor x 100 gives -100, so left is 20.
            left = Math.max(marginLeft, Math.min(x - bubbleView.getWidth() / 2, max));
        }
        bubbleView.setX(left);
        if (gravity == GRAVITY_TOP) {
            // Above the anchor, the bubble's bottom edge rests on the anchor's top.
            bubbleView.setY(location[1] - rootXY[1] - bubbleView.getHeight());
        } else {
            // Below the anchor, the bubble's top edge starts at the anchor's bottom.
            bubbleView.setY(location[2] - rootXY[1]);
        }
        // Keeps the triangle under the anchor but inside the bubble. Continuing the example: 1000
        // - 660 - 18 = 322, which is within 400 - 36 = 364, so the triangle sits at 322.
        int triangleX = Math.max(0, Math.min(x - left - triangleView.getWidth() / 2,
                bubbleView.getWidth() - triangleView.getWidth()));
        triangleView.setX(triangleX);
    }

    public void dismiss() {
        // Returns early if an animated close is already running, or if the dialog is not showing.
        if (dismissing || !dialog.isShowing()) {
            return;
        }
        if (animatorDismiss == null) {
            dialog.dismiss();
            return;
        }
        dismissing = true;
        // The listener removes itself when the animation ends, so listeners do not pile up on the
        // shared animator across dismissals.
        animatorDismiss.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animation.removeListener(this);
                dialog.dismiss();
            }
        });
        animatorDismiss.start();
    }

    /**
     * 指向依附View的小三角
     */
    private static class TriangleView extends View {
        /**
         * show() writes these fields directly before every display.
         */
        int color;
        boolean up;
        private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private Path path = new Path();

        TriangleView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int w = getWidth();
            int h = getHeight();
            path.reset();
            if (up) {
                // Pointing up: the apex is at top centre and the base runs along the bottom.
                path.moveTo(w / 2f, 0);
                path.lineTo(w, h);
                path.lineTo(0, h);
            } else {
                // Pointing down: the base runs along the top and the apex is at bottom centre.
                path.moveTo(0, 0);
                path.lineTo(w, 0);
                path.lineTo(w / 2f, h);
            }
            path.close();
            paint.setColor(color);
            canvas.drawPath(path, paint);
        }
    }
}

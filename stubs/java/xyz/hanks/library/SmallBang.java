/*
 * Lays a full-window view over the activity and, on bang, draws ten dots spreading from the tapped
 * view's centre out to one view-size away while shrinking, over 500 ms, cycling through the set
 * colours.
 */
package xyz.hanks.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

/**
 * Small replacement for the SmallBang animation library, which is not served: a view laid over
 * the window that plays a short burst of coloured dots around the tapped view.
 */
public class SmallBang extends View {
    private static final int DOTS = 10;
    private int[] colors = {Color.RED};
    private SmallBangListener mListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float centerX, centerY, radius, progress;

    public SmallBang(Context context) {
        super(context);
    }

    public static SmallBang attach2Window(Activity activity) {
        SmallBang smallBang = new SmallBang(activity);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(smallBang,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return smallBang;
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }

    public void setmListener(SmallBangListener listener) {
        mListener = listener;
    }

    /**
     * Starts the burst on the next frame, so both callbacks reach the listener that the caller
     * sets right after this call.
     */
    public void bang(View view) {
        int[] target = new int[2];
        int[] self = new int[2];
        view.getLocationInWindow(target);
        getLocationInWindow(self);
        centerX = target[0] - self[0] + view.getWidth() / 2f;
        centerY = target[1] - self[1] + view.getHeight() / 2f;
        radius = Math.max(view.getWidth(), view.getHeight());
        final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (mListener != null) {
                    mListener.onAnimationStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                progress = 0;
                invalidate();
                if (mListener != null) {
                    mListener.onAnimationEnd();
                }
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                animator.start();
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (progress <= 0) {
            return;
        }
        float distance = radius * progress;
        for (int i = 0; i < DOTS; i++) {
            double angle = 2 * Math.PI * i / DOTS;
            paint.setColor(colors[i % colors.length]);
            canvas.drawCircle(centerX + (float) (distance * Math.cos(angle)), centerY + (float) (distance * Math.sin(angle)),
                    radius / 8 * (1 - progress), paint);
        }
    }
}

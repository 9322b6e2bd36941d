package com.lanbetec.ringtone.mixer.pstr.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Opens a screen with a split transition: the calling screen's picture is cut into a top and a
 * bottom half that slide apart over the new screen.
 */
public class ActivitySplitAnimationUtil {
    private static Bitmap sBitmap;

    public static void startActivity(Activity activity, Intent intent) {
        View root = activity.getWindow().getDecorView();
        if (root.getWidth() > 0 && root.getHeight() > 1) {
            sBitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(sBitmap));
        }
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    /**
     * Called by the new screen after setContentView: slides the kept picture's halves off it.
     */
    public static void animate(Activity activity, int duration) {
        if (sBitmap == null) {
            return;
        }
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        int width = sBitmap.getWidth();
        int half = sBitmap.getHeight() / 2;
        slide(root, Bitmap.createBitmap(sBitmap, 0, 0, width, half), 0, -half, duration);
        slide(root, Bitmap.createBitmap(sBitmap, 0, half, width, sBitmap.getHeight() - half), half, sBitmap.getHeight() - half, duration);
        sBitmap = null;
    }

    private static void slide(final ViewGroup root, Bitmap part, int top, int distance, int duration) {
        final ImageView view = new ImageView(root.getContext());
        view.setImageBitmap(part);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(part.getWidth(), part.getHeight());
        params.topMargin = top;
        root.addView(view, params);
        view.animate().translationY(distance).setDuration(duration).withEndAction(new Runnable() {
            @Override
            public void run() {
                root.removeView(view);
            }
        });
    }
}

/*
 * Optional splash screen driven by PermissMain.config. When need_splash_activity is not true it
 * moves straight on. Otherwise it shows a full-screen image on a configured background colour,
 * fades it in for half of splash_duration, holds it for the other half, and then calls
 * toNextActivity with the permission_activity key. A missing drawable for the current orientation
 * skips the animation.
 */
package com.calberen.dialog;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

public class YFJHSplashActivity extends BaseActivity {
    private final static String NEXT_ACTIVITY = "permission_activity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean need_splash_activity = Boolean
                .parseBoolean(PermissMain.config.get("need_splash_activity"));
        if (!need_splash_activity) {
            toNextActivity(NEXT_ACTIVITY);
            // toNextActivity finishes only on success, so this call also closes the splash when
            // the next class cannot be loaded.
            finish();
        } else {
            // requestWindowFeature has to come before the setContentView call below.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ScaleType.CENTER_CROP);
            FrameLayout fl = new FrameLayout(this);
            String color = PermissMain.config.get("splash_activity_color");
            // parseColor accepts forms such as #RRGGBB; a missing or malformed value throws here.
            fl.setBackgroundColor(Color.parseColor(color));
            LayoutParams l = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            fl.addView(imageView, l);

            setContentView(fl);
            appendAnimation(imageView);
        }
    }

    private void appendAnimation(final ImageView imageView) {
        // The landscape image is the default; the portrait one replaces it only in portrait
        // orientation.
        int id = getResources().getIdentifier(PermissMain.config.get("splash_image_landscape"),
                "drawable", getPackageName());
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            id = getResources().getIdentifier(PermissMain.config.get("splash_image_portrait"),
                    "drawable", getPackageName());
        }
        // getIdentifier returns 0 when no drawable has that name, so the splash moves on without
        // showing or timing anything.
        if (id == 0) {
            toNextActivity(NEXT_ACTIVITY);
        } else {
            imageView.setImageResource(id);
            // Each phase lasts half the duration. For example, 3000 gives a 1500 ms fade-in and a
            // 1500 ms hold, and with 3001 integer division drops 1 ms.
            int splash_duration = Integer.parseInt(PermissMain.config.get("splash_duration"));
            final AlphaAnimation animation = new AlphaAnimation(0f, 1f);
            animation.setDuration(splash_duration / 2);
            animation.setRepeatCount(0);
            // An alpha of 1 to 1 changes nothing visible; it only keeps the image shown for the
            // second half.
            final AlphaAnimation animation2 = new AlphaAnimation(1f, 1f);
            animation2.setDuration(splash_duration / 2);
            animation2.setRepeatCount(0);
            imageView.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    System.out.println("start animation");
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    System.out.println("end animation");
                    imageView.startAnimation(animation2);
                }
            });
            animation2.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    System.out.println("start animation2");
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    System.out.println("end animation2");
                    // Leaving the splash waits until both phases have ended.
                    toNextActivity(NEXT_ACTIVITY);
                }
            });
        }
    }
}

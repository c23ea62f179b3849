/*
 * Shows a 30-second countdown screen and reports a result to ADSDKManager's callback when the user
 * leaves it. A background thread lowers timerIndex once a second and posts text updates to the UI
 * thread. closeAd clears timerRunning to end that loop, then calls onSuccess with extInfo if the
 * count reached 0, or onFailure otherwise, and finishes. The button and the back key both go
 * through closeAd.
 */
package com.pelrevan.adsdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdShowActivity extends Activity {

    Button button=null;
    TextView textView;
    int timerIndex=30;
    boolean timerRunning = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout linearLayout = new LinearLayout(this);
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        linearLayout.setLayoutParams(layoutParams);

        textView =new TextView(this);

        linearLayout.addView(textView, layoutParams);
        textView.setText("广告到计时："+timerIndex+" 秒");

        button = new Button(this);
        button.setText("关闭");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAd();
            }
        });
        // Index 0 places the button before the text view in the layout.
        linearLayout.addView(button, 0);
        setContentView(linearLayout);

        // This must be set before startTimer, because the loop condition needs it and the thread
        // would otherwise exit at once.
        timerRunning =true;
        startTimer();
    }



    private void startTimer() {
        new Thread(){
            @Override
            public void run() {
                while(timerIndex>0 && timerRunning ){
                    // The counter drops after each second has passed, so it reaches 0 only when
                    // the screen turns to done.
                    try {
                        sleep(1000);
                        timerIndex--;
                        // The views may only be changed on the UI thread, so the new count is
                        // handed to runOnUiThread.
                        updateUi(timerIndex);
                    } catch (InterruptedException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }.start();


    }

    private void updateUi(int index) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // At 0 the button and text switch to the done wording. Any other value, such as
                // 29, shows the remaining seconds with a skip label.
                if(index==0){
                    button.setText("完成");
                    textView.setText("广告播放完成，请点击完成按扭领取奖励");
                }else{
                    button.setText("跳过");
                    textView.setText("广告到计时："+index+" 秒");
                }
            }
        });

    }

    private void closeAd() {
        // The thread checks this flag only at its next loop test, so one more tick may still run
        // after the result below is chosen.
        timerRunning = false;
        // For example, closing with 12 seconds left reports onFailure, and closing after the count
        // hits 0 reports onSuccess.
        if(timerIndex>0){ // 倒计时未结束
            ADSDKManager.getInstance().getRewardVideoCallBack().onFailure(ADSDKManager.extInfo);
        }else{ // 倒计时结束
            ADSDKManager.getInstance().getRewardVideoCallBack().onSuccess(ADSDKManager.extInfo);
        }
        this.finish();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public void onBackPressed() {
        // Back counts as closing, so the callback gets the same result as from the button.
        closeAd();
        super.onBackPressed();
    }
}

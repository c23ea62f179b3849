/*
 * A non-cancelable tip dialog with two buttons. The buttons are public fields, so callers attach
 * their own listeners or hide a button. show(String) sets the message and then displays the
 * dialog.
 */
package com.ky.com.usdk.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import com.ky.com.usdk.Constant;
import com.ky.com.usdk.tool.MResource;

/**
 * A tip with a confirm and a cancel button; the caller sets what the buttons do.
 */
public class CommonTipsDialog extends Dialog {

    public Button btnGoin;
    public Button btnCancel;
    private final TextView tvContent;

    public CommonTipsDialog(Context context) {
        super(context);
        setContentView(MResource.getIdByName(context, Constant.Resource.LAYOUT, "ky_dialog_common_tips"));
        // Back presses and outside taps do not close it, so the caller's button listeners have to
        // dismiss it.
        setCancelable(false);
        tvContent = (TextView) findViewById(MResource.getIdByName(context, Constant.Resource.ID, "ky_tips_content"));
        btnGoin = (Button) findViewById(MResource.getIdByName(context, Constant.Resource.ID, "ky_btn_goin"));
        btnCancel = (Button) findViewById(MResource.getIdByName(context, Constant.Resource.ID, "ky_btn_cancel"));
    }

    /**
     * Sets the text before displaying, so a reused dialog does not flash its old message.
     */
    public void show(String text) {
        tvContent.setText(text);
        show();
    }
}

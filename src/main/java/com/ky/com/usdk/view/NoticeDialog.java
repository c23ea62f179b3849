/*
 * Shows a notice title and its body. A close button is wired in the constructor to dismiss the
 * dialog. show(title, content) fills both texts before displaying. Unlike the tip dialog, it keeps
 * the default cancelability.
 */
package com.ky.com.usdk.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ky.com.usdk.Constant;
import com.ky.com.usdk.tool.MResource;

/**
 * The game notice: a title, its text and a close button.
 */
public class NoticeDialog extends Dialog {

    private final TextView tvTitle;
    private final TextView tvContent;

    public NoticeDialog(Context context) {
        super(context);
        setContentView(MResource.getIdByName(context, Constant.Resource.LAYOUT, "ky_dialog_notice"));
        tvTitle = (TextView) findViewById(MResource.getIdByName(context, Constant.Resource.ID, "ky_notice_title"));
        tvContent = (TextView) findViewById(MResource.getIdByName(context, Constant.Resource.ID, "ky_notice_content"));
        // The close button is kept only as a local, because its listener is set once here and
        // later shows reuse it.
        Button close = (Button) findViewById(MResource.getIdByName(context, Constant.Resource.ID, "ky_notice_close"));
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * The texts are set before show(), so the dialog does not appear with the previous notice.
     */
    public void show(String title, String content) {
        tvTitle.setText(title);
        tvContent.setText(content);
        show();
    }
}

/*
 * Shows an update title and its notes, and its update button opens the given URL in a viewing
 * activity. The constructor looks up the views by resource name once. Each show call binds the
 * texts, the listeners and the forced flag again. A forced call hides cancel and makes the dialog
 * non-cancelable, so back presses and outside taps leave it open.
 */
package com.ky.com.usdk.update;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ky.com.usdk.Constant;
import com.ky.com.usdk.tool.MResource;

/**
 * Offers a game update. The update button opens the update URL; a forced update has no cancel
 * button and cannot be dismissed.
 */
public class UpdateTipsDialog extends Dialog {

    private final TextView tvTitle;
    private final TextView tvTips;
    private final Button btnUpdate;
    private final Button btnCancel;

    public UpdateTipsDialog(Context context) {
        super(context);
        setContentView(MResource.getIdByName(context, Constant.Resource.LAYOUT, "ky_dialog_update"));
        tvTitle = (TextView) findViewById(MResource.getIdByName(context, Constant.Resource.ID, "ky_update_title"));
        tvTips = (TextView) findViewById(MResource.getIdByName(context, Constant.Resource.ID, "ky_update_tips"));
        btnUpdate = (Button) findViewById(MResource.getIdByName(context, Constant.Resource.ID, "ky_update_go"));
        btnCancel = (Button) findViewById(MResource.getIdByName(context, Constant.Resource.ID, "ky_update_cancel"));
    }

    /**
     * The listeners are replaced on each call, so a dialog that is shown again opens the url from
     * its latest call.
     */
    public void show(String title, String tips, boolean forced, final String url) {
        tvTitle.setText(title);
        tvTips.setText(tips);
        setCancelable(!forced);
        btnCancel.setVisibility(forced ? View.GONE : View.VISIBLE);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // NEW_TASK lets startActivity work when the dialog's context is not an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The update button does not dismiss, so a forced dialog is still showing after
                // the viewer returns.
                getContext().startActivity(intent);
            }
        });
        show();
    }
}

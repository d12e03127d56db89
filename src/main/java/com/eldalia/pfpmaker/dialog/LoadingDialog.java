package com.eldalia.pfpmaker.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.eldalia.pfpmaker.R;

/**
 * Modal dialog that shows a message while work is in progress; show() and dismiss() are Dialog's.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, String message) {
        super(context);
        setContentView(R.layout.loading_dialog);
        // Back and outside taps cannot close it. The caller must call dismiss() on every outcome,
        // including failure.
        setCancelable(false);
        ((TextView) findViewById(R.id.txt_msg)).setText(message);
    }
}

package com.pritatra.newslibrary.ui.editsource.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.pritatra.newslibrary.R;
import com.pritatra.newslibrary.ui.editsource.listener.OnSourceListener;

/**
 * ResetSourceFragment
 * <p/>
 * Modal dialog asking whether the default sources should be restored.
 */
public class ResetSourceFragment extends DialogFragment {

    // Defines logging tag for this class
    private static final String TAG = ResetSourceFragment.class.getSimpleName();

    // Listener notified when the user confirms.
    private OnSourceListener mOnSourceListener;

    /**
     * Must be called before the dialog is shown, because the Yes button calls this listener.
     */
    public void setListener(OnSourceListener listener) {
        mOnSourceListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(R.string.menu_restore_default)
                .setMessage(R.string.dialog_message_reset_sources)

                // Restore the defaults
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        mOnSourceListener.onReset();
                        dialog.dismiss();
                    }
                })

                // Close the dialog and keep the sources
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

        return builder.create();
    }
}

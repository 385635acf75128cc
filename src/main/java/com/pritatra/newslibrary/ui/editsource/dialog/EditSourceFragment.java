package com.pritatra.newslibrary.ui.editsource.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.EditText;

import com.pritatra.newslibrary.R;
import com.pritatra.newslibrary.model.Source;
import com.pritatra.newslibrary.ui.editsource.listener.OnSourceListener;

/**
 * EditSourceFragment
 * <p/>
 * Modal Dialog frgment used to add or edit a source title.
 */

public class EditSourceFragment extends DialogFragment {

    // Defines loggin tag for this class
    private static final String TAG = EditSourceFragment.class.getSimpleName();

    // Keys of the source and its position in the saved state
    private static final String STATE_SOURCE = "source";
    private static final String STATE_SOURCE_POSITION = "source_position";

    // Listener notified about the user choices.
    private OnSourceListener mOnSourceListener;

    // Source to be edited (null when adding a new source)
    private Source mSource;

    // Position of the source being edited
    private int mSourcePosition;

    /**
     * Must be called before the dialog is shown, because the OK button calls this listener without
     * a null check. A dialog recreated from saved state uses its activity instead.
     */
    public void setListener(OnSourceListener parent) {
        mOnSourceListener = parent;
    }

    /**
     * Null selects add mode. Non-null selects the edit title and pre-fills the title field from
     * this source.
     */
    public void setSource(Source source) {
        mSource = source;
    }

    /**
     * Used only in edit mode, where it is passed back unchanged through onUpdated.
     */
    public void setSourcePosition(int sourcePosition) {
        mSourcePosition = sourcePosition;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(STATE_SOURCE, mSource);
        outState.putInt(STATE_SOURCE_POSITION, mSourcePosition);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // A recreated dialog (rotation, process restart) gets its source back and reports to
        // the activity that hosts it
        if (savedInstanceState != null) {
            mOnSourceListener = (OnSourceListener) getActivity();
            mSource = (Source) savedInstanceState.getSerializable(STATE_SOURCE);
            mSourcePosition = savedInstanceState.getInt(STATE_SOURCE_POSITION);
        }

        // Build the Builder instance based on default AlertDiaolog
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Setup title
        builder.setTitle(mSource == null ? R.string.dialog_edit_source_add :
                R.string.dialog_edit_source_edit);

        // Enable setting inflated views to AlertDialog builder
        LayoutInflater inflater = getActivity().getLayoutInflater();

        // Setup the custom layout for this dialog
        builder.setView(inflater.inflate(R.layout.fragment_edit_source, null))

                // Add OK action button
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    // The title is passed on exactly as typed, including an empty string; nothing
                    // here validates it.
                    public void onClick(DialogInterface dialog, int id) {

                        // Retrieve view from the dialog
                        EditText titleEditText = (EditText) getDialog().findViewById(R.id.source_title);

                        // Fetch given title
                        String title = titleEditText.getText().toString();

                        // Add or edit is decided by mSource alone. The stored position is ignored
                        // when adding.
                        if (mSource == null) {
                            // Add (notify listener about add)
                            mOnSourceListener.onAdded(title);
                        } else {
                            Log.i(TAG, String.format("Edit source title : %s, position : %s",
                                    title, mSourcePosition));

                            // Edit (notify listener about edit)
                            mOnSourceListener.onUpdated(title, mSourcePosition);
                        }

                        // Close dialog
                        getDialog().cancel();
                    }
                })

                // Add Cancel action button
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        // Close Dialog
                        getDialog().cancel();
                    }
                });

        // The dialog is shown before the field lookup so the inflated layout is installed and
        // findViewById can reach the title field. Pre-fill only happens in edit mode.
        AlertDialog dialog = builder.create();
        dialog.show();
        if (mSource != null) {
            // Fetch title edittext
            EditText titleEditText = (EditText) dialog.findViewById(R.id.source_title);

            // Restore data from source to edittext
            titleEditText.setText(mSource.getTitle());
        }

        // Return the dialog
        return dialog;
    }
}

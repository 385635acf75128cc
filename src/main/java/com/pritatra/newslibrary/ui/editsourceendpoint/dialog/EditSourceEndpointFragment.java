package com.pritatra.newslibrary.ui.editsourceendpoint.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.widget.EditText;

import com.pritatra.newslibrary.R;
import com.pritatra.newslibrary.model.SourceEndpoint;
import com.pritatra.newslibrary.ui.editsourceendpoint.listener.OnSourceEndpointListener;

/**
 * Dialog used both to add and to edit a source endpoint. A null mSourceEndpoint means add mode;
 * otherwise the fields are prefilled and the result is reported as an update.
 */
public class EditSourceEndpointFragment extends DialogFragment {

    // Keys of the endpoint and its position in the saved state
    private static final String STATE_SOURCE_ENDPOINT = "source_endpoint";
    private static final String STATE_SOURCE_ENDPOINT_POSITION = "source_endpoint_position";

    private SourceEndpoint mSourceEndpoint;

    private OnSourceEndpointListener mOnSourceEndpointListener;

    /**
     * Used only in edit mode, where it is passed unchanged to onUpdated.
     */
    private int mSourceEndpointPosition;

    public void setSourceEndpoint(SourceEndpoint sourceEndpoint) {
        mSourceEndpoint = sourceEndpoint;
    }

    public void setListener(OnSourceEndpointListener listener) {
        mOnSourceEndpointListener = listener;
    }

    public void setSourceEndpointPosition(int position) {
        mSourceEndpointPosition = position;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(STATE_SOURCE_ENDPOINT, mSourceEndpoint);
        outState.putInt(STATE_SOURCE_ENDPOINT_POSITION, mSourceEndpointPosition);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A recreated dialog (rotation, process restart) gets its endpoint back and reports to
        // the activity that hosts it
        if (savedInstanceState != null) {
            mOnSourceEndpointListener = (OnSourceEndpointListener) getActivity();
            mSourceEndpoint = (SourceEndpoint) savedInstanceState
                    .getSerializable(STATE_SOURCE_ENDPOINT);
            mSourceEndpointPosition = savedInstanceState.getInt(STATE_SOURCE_ENDPOINT_POSITION);
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();

        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        builder.setTitle(mSourceEndpoint == null ? R.string.dialog_edit_source_endpoint_add :
                R.string.dialog_edit_source_endpoint_edit);
        builder
                .setView(inflater.inflate(R.layout.fragment_edit_source_endpoint, null))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The inflated view is not kept, so the fields are looked up on the shown
                        // dialog when the button is pressed.
                        EditText titleEditText = (EditText) getDialog().findViewById(R.id
                                .source_endpoint_title);
                        EditText urlEditText = (EditText) getDialog().findViewById(R.id
                                .source_endpoint_url);

                        String title = titleEditText.getText().toString();
                        String url = urlEditText.getText().toString();

                        // The same null test as the title picks add or update. The listener must
                        // be set before OK is pressed, because it is called without a check; a
                        // recreated dialog uses its activity.
                        if (mSourceEndpoint == null) {
                            mOnSourceEndpointListener.onAdded(title, url);
                        } else {
                            mOnSourceEndpointListener.onUpdated(title, url, mSourceEndpointPosition);
                        }
                        getDialog().dismiss();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        getDialog().cancel();
                    }
                });

        final AlertDialog dialog = builder.create();
        // The dialog is shown before the lookup because AlertDialog installs its content view only
        // when it is created or shown. Before that, findViewById would return null.
        dialog.show();

        // Add mode leaves both fields empty.
        if (mSourceEndpoint != null) {
            EditText titleEditText = (EditText) dialog.findViewById(R.id.source_endpoint_title);
            titleEditText.setText(mSourceEndpoint.getTitle());

            EditText urlEditText = (EditText) dialog.findViewById(R.id.source_endpoint_url);
            urlEditText.setText(mSourceEndpoint.getEndpoint());
        }

        return dialog;
    }
}

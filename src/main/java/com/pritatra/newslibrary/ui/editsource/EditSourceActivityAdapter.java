/*
 * Draws each source as a row with its title, a checkbox, up and down arrows, and, only for
 * manually added sources, delete and edit icons. The adapter never changes the data itself. Each
 * click is logged through analyticsManager and forwarded as the row position to the
 * OnSourceListener, which updates the repository and refreshes the shared list. Delete first asks
 * for confirmation in an AlertDialog. Edit opens EditSourceFragment with the source and its
 * position. The list passed to the constructor is read directly, so changes made by its owner
 * appear after notifyDataSetChanged.
 */
package com.pritatra.newslibrary.ui.editsource;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritatra.newslibrary.Constants;
import com.pritatra.newslibrary.CoreApplication;
import com.pritatra.newslibrary.R;
import com.pritatra.newslibrary.manager.AnalyticsManager;
import com.pritatra.newslibrary.model.Source;
import com.pritatra.newslibrary.ui.editsource.dialog.EditSourceFragment;
import com.pritatra.newslibrary.ui.editsource.listener.OnSourceListener;

import java.util.List;

import javax.inject.Inject;

public class EditSourceActivityAdapter extends RecyclerView.Adapter<EditSourceActivityAdapter.ViewHolder> {
    private static final String TAG = EditSourceActivityAdapter.class.getSimpleName();

    @Inject
    AnalyticsManager analyticsManager;

    /**
     * The adapter holds the caller's list by reference; the caller clears and refills it rather
     * than handing over a new one.
     */
    private final List<Source> mSources;
    private final OnSourceListener mListener;
    /**
     * This is used to build the delete dialog and is cast to AppCompatActivity at the edit click.
     * Any other Context would throw ClassCastException there.
     */
    private final Context mContext;

    /**
     * Injection runs in the constructor, so analyticsManager is set before any row is bound.
     */
    public EditSourceActivityAdapter(final Application application, final Context context, OnSourceListener listener, List<Source> sources) {
        /* Inject dependencies */
        ((CoreApplication) application).getApplicationComponent().inject(this);

        mContext = context;
        mListener = listener;
        mSources = sources;
    }

    @Override
    public EditSourceActivityAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        /**
         * Create a new view inflating row_edit_source_list_adapter layout
         */
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_edit_source_list_adapter, parent, false);

        // The holder looks up the row's child views once, so binding does not search the layout
        // again.
        ViewHolder viewHolder = new ViewHolder(v);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // This source and the final position parameter are captured by every click listener set
        // below for this row.
        final Source source = mSources.get(position);

        /**
         * When the user clicks the relative layout send the position to {@link EditSourceActivity}
         */
        viewHolder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index sent is the one this row was last bound with.
                mListener.onSelected(position);
            }
        });

        /**
         * Show the delete and edit icons only when the source was added manually
         */
        viewHolder.deleteImageView.setVisibility(View.VISIBLE);
        viewHolder.editImageView.setVisibility(View.VISIBLE);

        // Rows are recycled, so both icons are first reset to visible and then hidden for built-in
        // sources. Without that reset, a row reused from a built-in source would keep its icons
        // hidden for a manual one.
        if (!source.getManual()) {
            viewHolder.deleteImageView.setVisibility(View.GONE);
            viewHolder.editImageView.setVisibility(View.GONE);
        }

        viewHolder.titleTextView.setText(source.getTitle());
        // The box shows the stored state. A click only reports the position; the listener toggles
        // the state in the repository, and the rebind sets the box from the stored value again.
        viewHolder.checkBox.setChecked(source.getChecked());
        viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                analyticsManager.sendEvent(Constants.UI_CATEGORY_ACTION_EDIT,
                        Constants.STATUS_SOURCE_TRACKING_ACTION, source.getTitle());
                mListener.onChangeStatus(position);
            }
        });
        viewHolder.deleteImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analyticsManager.sendEvent(Constants.UI_CATEGORY_ACTION_EDIT,
                        Constants.DELETE_SOURCE_TRACKING_ACTION, source.getTitle());

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);

                // Because the dialog is not cancelable, back or an outside tap does not close it.
                // Only Yes, which forwards onRemoved, or No, which cancels, dismisses it.
                alertDialogBuilder.setTitle(mContext.getResources().getString(R.string.app_name)).setMessage(R.string.dialog_message_remove_source).setCancelable(false).setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mListener.onRemoved(position);
                    }
                })
                        .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });

                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        });
        viewHolder.editImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analyticsManager.sendEvent(Constants.UI_CATEGORY_ACTION_EDIT,
                        Constants.EDIT_SOURCE_TRACKING_ACTION, source.getTitle());

                final EditSourceFragment editSourceFragment = new EditSourceFragment();
                editSourceFragment.setListener(mListener);
                // The fragment receives the source being edited and its index, unlike the add
                // action in the activity, which sets neither.
                editSourceFragment.setSource(source);
                editSourceFragment.setSourcePosition(position);
                // The tag has the same text as the activity's FRAGMENT_EDIT_SOURCE_TAG constant.
                editSourceFragment.show(((AppCompatActivity) mContext).getSupportFragmentManager(), "fragment_edit_source");
            }
        });
        viewHolder.upImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analyticsManager.sendEvent(Constants.UI_CATEGORY_ACTION_EDIT,
                        Constants.MOVE_UP_SOURCE_TRACKING_ACTION, source.getTitle());
                // Nothing here checks bounds; for example, up on row 0 or down on the last row is
                // passed to the listener unchanged.
                mListener.onMoveUp(position);
            }
        });
        viewHolder.downImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analyticsManager.sendEvent(Constants.UI_CATEGORY_ACTION_EDIT,
                        Constants.MOVE_DOWN_SOURCE_TRACKING_ACTION, source.getTitle());
                mListener.onMoveDown(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows the shared list's current size, so it changes as soon as the owner
        // refills the list.
        return mSources.size();
    }

    /**
     * Provide a reference to the views for each data item
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * These fields are private, but the enclosing adapter may still read them because Java
         * gives an outer class access to its inner class's private members.
         */
        private RelativeLayout relativeLayout;
        private TextView titleTextView;
        private ImageView deleteImageView;
        private ImageView editImageView;
        private CheckBox checkBox;
        private ImageView upImageView;
        private ImageView downImageView;

        public ViewHolder(View itemView) {
            super(itemView);

            /**
             * Get a reference to the views that represent a list element
             */
            relativeLayout = (RelativeLayout) itemView.findViewById(R.id.edit_list_row);
            titleTextView = (TextView) itemView.findViewById(R.id.source_title);
            deleteImageView = (ImageView) itemView.findViewById(R.id.source_delete);
            editImageView = (ImageView) itemView.findViewById(R.id.source_edit);
            checkBox = (CheckBox) itemView.findViewById(R.id.source_checkbox);
            upImageView = (ImageView) itemView.findViewById(R.id.source_up);
            downImageView = (ImageView) itemView.findViewById(R.id.source_down);
        }
    }
}

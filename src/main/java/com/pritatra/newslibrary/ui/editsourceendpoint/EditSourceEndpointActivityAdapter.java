package com.pritatra.newslibrary.ui.editsourceendpoint;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritatra.newslibrary.Constants;
import com.pritatra.newslibrary.CoreApplication;
import com.pritatra.newslibrary.R;
import com.pritatra.newslibrary.manager.AnalyticsManager;
import com.pritatra.newslibrary.model.SourceEndpoint;
import com.pritatra.newslibrary.ui.editsourceendpoint.dialog.EditSourceEndpointFragment;
import com.pritatra.newslibrary.ui.editsourceendpoint.listener.OnSourceEndpointListener;

import java.util.List;

import javax.inject.Inject;

/**
 * EditSourceEndpointActivityAdapter
 * <p/>
 * The adapter to manage the list of source endpoints from a specific source. This adapter is
 * used on {@link EditSourceEndpointActivity}.
 */
public class EditSourceEndpointActivityAdapter
        extends RecyclerView.Adapter<EditSourceEndpointActivityAdapter.ViewHolder> {

    // Defines loggin tag for this class
    private static final String TAG = EditSourceEndpointActivityAdapter.class.getSimpleName();

    // Enables sending analytics information
    @Inject
    AnalyticsManager analyticsManager;

    // Defines the listener object for this adapter
    private OnSourceEndpointListener mListener;

    // Defines the reference to the context
    private final Context mContext;

    // Defines the source endpoints
    private List<SourceEndpoint> mSourceEndpoints;

    /**
     * ViewHolder
     * <p/>
     * Holder to keep references and prevent expensive lookups with {@code View.findViewById()}.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        // Defines the TextView that shows the title
        public TextView titleTextView;

        // Defines the ImageViews that can be used to delete, edit or move positions
        public ImageView deleteImageView;
        public ImageView editImageView;
        public ImageView upImageView;
        public ImageView downImageView;

        /**
         * Looks up the row views once per holder so binding does not repeat findViewById.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            // Setup row elements
            titleTextView = (TextView)
                    itemView.findViewById(R.id.source_endpoint_title);
            deleteImageView = (ImageView)
                    itemView.findViewById(R.id.source_endpoint_delete);
            editImageView = (ImageView)
                    itemView.findViewById(R.id.source_endpoint_edit);
            upImageView = (ImageView)
                    itemView.findViewById(R.id.source_endpoint_up);
            downImageView = (ImageView)
                    itemView.findViewById(R.id.source_endpoint_down);
        }
    }

    /**
     * Creates an adapter for the rows on {@code EditSourceEndpointActivity}.
     *
     * @param application     The application used for dependency injection.
     * @param context         The context that hosts this adapter.
     * @param listener        The listener notified about the user actions.
     * @param sourceEndpoints This array holds a list of source endpoints to be displayed.
     */
    public EditSourceEndpointActivityAdapter(Application application, Context context,
                                             OnSourceEndpointListener listener,
                                             List<SourceEndpoint> sourceEndpoints) {
        // Enables that this adapter access objects from AppComponent
        ((CoreApplication) application).getApplicationComponent().inject(this);

        // The edit handler casts this context to AppCompatActivity, so it must be one. It also
        // hosts the delete confirmation dialog.
        mContext = context;
        mListener = listener;
        mSourceEndpoints = sourceEndpoints;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public EditSourceEndpointActivityAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                             int viewType) {
        // Create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_edit_source_endpoint_list_adapter, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // Fetch source endpoint indexed by the given position
        final SourceEndpoint sourceEndpoint = mSourceEndpoints.get(position);

        // Only manual source endpoints can be deleted or edited
        viewHolder.deleteImageView.setVisibility(View.VISIBLE);
        viewHolder.editImageView.setVisibility(View.VISIBLE);
        // Both buttons are reset to visible on every bind because rows are recycled. Otherwise a
        // row reused from a non-manual endpoint would keep them hidden.
        if (!sourceEndpoint.getManual()) {
            // Do not show delete and edit button
            viewHolder.deleteImageView.setVisibility(View.GONE);
            viewHolder.editImageView.setVisibility(View.GONE);
        }

        // Fetch source endpoint title
        viewHolder.titleTextView.setText(sourceEndpoint.getTitle());

        // Listeners are replaced on each bind and capture the bind-time position. Positions stay
        // current because every change calls notifyDataSetChanged(), which rebinds all rows.
        viewHolder.deleteImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                // Sets an event
                analyticsManager.sendEvent(Constants.UI_CATEGORY_ACTION_EDIT,
                        Constants.DELETE_SOURCE_ENDPOINT_TRACKING_ACTION,
                        sourceEndpoint.getTitle());

                // Defines a message to show to user
                AlertDialog.Builder alertDialogBuilder =
                        new AlertDialog.Builder(mContext);
                // Not cancelable, so the user must answer yes or no; back and outside taps do not
                // close it.
                alertDialogBuilder.setTitle(mContext.getString(R.string.app_name))
                        .setMessage(R.string.dialog_message_remove_source)
                        .setCancelable(false)
                        .setPositiveButton(R.string.yes,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int id) {
                                        // Removal uses the index captured at bind time, not the
                                        // endpoint object.
                                        mListener.onRemoved(position);
                                        dialog.dismiss();
                                    }
                                })
                        .setNegativeButton(R.string.no,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int id) {
                                        dialog.cancel();
                                    }
                                });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        });

        viewHolder.editImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                // Sets an event
                analyticsManager.sendEvent(Constants.UI_CATEGORY_ACTION_EDIT,
                        Constants.EDIT_SOURCE_ENDPOINT_TRACKING_ACTION,
                        sourceEndpoint.getTitle());
                // The activity's listener is given straight to the dialog, so onUpdated receives
                // this row's index.
                EditSourceEndpointFragment fragment = new EditSourceEndpointFragment();
                fragment.setListener(mListener);
                fragment.setSourceEndpoint(sourceEndpoint);
                fragment.setSourceEndpointPosition(position);
                // NOTE : mContext is cast to AppCompatActivity to reach the support fragment manager
                fragment.show(((AppCompatActivity) mContext).getSupportFragmentManager(),
                        Constants.FRAGMENT_EDIT_SOURCE_ENDPOINT_TAG);
            }
        });

        viewHolder.upImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sets an event
                analyticsManager.sendEvent(Constants.UI_CATEGORY_ACTION_EDIT,
                        Constants.MOVE_UP_SOURCE_ENDPOINT_TRACKING_ACTION,
                        sourceEndpoint.getTitle());
                // At the top of the list the activity ignores this, so no bounds check is needed
                // here.
                mListener.onMoveUp(position);
            }
        });

        viewHolder.downImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets an event
                analyticsManager.sendEvent(Constants.UI_CATEGORY_ACTION_EDIT,
                        Constants.MOVE_DOWN_SOURCE_ENDPOINT_TRACKING_ACTION,
                        sourceEndpoint.getTitle());
                // At the bottom of the list the activity ignores this call.
                mListener.onMoveDown(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the size at call time, so list changes show after notifyDataSetChanged().
        return mSourceEndpoints.size();
    }
}

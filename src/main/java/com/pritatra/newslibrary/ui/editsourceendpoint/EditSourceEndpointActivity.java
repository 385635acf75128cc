package com.pritatra.newslibrary.ui.editsourceendpoint;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.pritatra.newslibrary.Constants;
import com.pritatra.newslibrary.CoreApplication;
import com.pritatra.newslibrary.R;
import com.pritatra.newslibrary.manager.AnalyticsManager;
import com.pritatra.newslibrary.model.Source;
import com.pritatra.newslibrary.model.SourceEndpoint;
import com.pritatra.newslibrary.model.repository.SourceRepository;
import com.pritatra.newslibrary.ui.common.AppCompactBaseActivity;
import com.pritatra.newslibrary.ui.editsourceendpoint.dialog.EditSourceEndpointFragment;
import com.pritatra.newslibrary.ui.editsourceendpoint.listener.OnSourceEndpointListener;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import javax.inject.Inject;

/**
 * EditSourceEndpointActivity
 * <p/>
 * Allows the user to manage ({@code Source.SourceEndpoint}) for a specific
 * {@code Source} model.
 */

public class EditSourceEndpointActivity extends AppCompactBaseActivity
        implements OnSourceEndpointListener {

    // Defines loggin tag for this class
    private static final String TAG = EditSourceEndpointActivity.class.getSimpleName();

    // Enables sending analytics information
    @Inject
    AnalyticsManager analyticsManager;

    // Enables obtaining and manipulating sources
    @Inject
    SourceRepository sourceRepository;

    // Current source item clicked (cached object from SourceRepository)
    private Source mSource;

    // Current source position
    private int mSourcePosition;

    // TextView that shows a helper message
    private TextView mHelperTextView;

    private RecyclerView mRecyclerView;
    private EditSourceEndpointActivityAdapter mEditSourceEndpointActivityAdapter;

    /**
     * Expects the source index as an Integer extra under Constants.SOURCE_POSITION. Without it,
     * unboxing the extra throws.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Load layout and show back button
        setContentView(R.layout.activity_edit_source_endpoint);

        // Enables that this activity access objects from AppComponent
        ((CoreApplication) getApplication()).getApplicationComponent().inject(this);

        // Sets a screen view
        analyticsManager.sendScreenView(Constants.ACTIVITY_EDIT_SOURCE_ENDPOINT);

        // Receives arguments from previous activity
        mSourcePosition = (Integer) getIntent().
                getSerializableExtra(Constants.SOURCE_POSITION);

        // Fetch selected source from repository
        mSource = sourceRepository.get(mSourcePosition);

        // Show modified action bar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar must become the support action bar first, or getSupportActionBar() below has
        // nothing to configure.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setSubtitle(mSource.getTitle());

        // TextView that shows a helper message when no source endpoint is available
        mHelperTextView = (TextView) findViewById(R.id.edit_source_endpoint_helper);

        mRecyclerView = (RecyclerView) findViewById(R.id.edit_source_endpoint_list);

        // Use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        mRecyclerView.setHasFixedSize(true);

        // specify an adapter
        mEditSourceEndpointActivityAdapter = new EditSourceEndpointActivityAdapter(
                getApplication(), this, this, mSource.getEndpoints());
        // The adapter reads the list from getEndpoints(). Every change below also goes through
        // getEndpoints() and is followed by notifyDataSetChanged() in finalizeAction.
        mRecyclerView.setAdapter(mEditSourceEndpointActivityAdapter);

        // Define recycler view orientation
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // Set layout manager
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // An empty list hides the RecyclerView. The helper text keeps its layout visibility.
        if (mSource.getEndpoints().size() == 0) {
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Returning true keeps a menu even when nothing is inflated for non-manual sources.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only manual sources can have source endpoints added
        if (mSource.getManual()) {
            // Inflate the menu; this adds items to the action bar if it is present.
            getMenuInflater().inflate(R.menu.edit_source_endpoint, menu);
        }

        return true;
    }

    /**
     * Click handler named from the layout. It opens the same dialog as the menu action but sends
     * no analytics event.
     */
    public void onClickOpenEditSourceEndpointDialog(View v) {
        // Open a modal dialog to add a source endpoint
        EditSourceEndpointFragment editSourceEndpointFragment = new EditSourceEndpointFragment();
        editSourceEndpointFragment.setListener(this);
        editSourceEndpointFragment.show(getSupportFragmentManager(),
                Constants.FRAGMENT_EDIT_SOURCE_ENDPOINT_TAG);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();

        // When the home button is pressed
        if (id == android.R.id.home) {
            finish();
            return true;
        } else if (id == R.id.edit_source_add_source_endpoint) {

            // Sets an event
            analyticsManager.sendEvent(Constants.UI_CATEGORY_ACTION_EDIT,
                    Constants.ADD_SOURCE_ENDPOINT_TRACKING_ACTION);

            // Open a modal dialog to add a source endpoint
            EditSourceEndpointFragment editSourceEndpointFragment = new EditSourceEndpointFragment();
            editSourceEndpointFragment.setListener(this);
            editSourceEndpointFragment.show(getSupportFragmentManager(),
                    Constants.FRAGMENT_EDIT_SOURCE_ENDPOINT_TAG);

            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onAdded(String title, String url) {
        Log.i(TAG, "Triggered onAdded");

        // Check if have a title and URL
        if (title == null || url == null) {
            // Show error toast and return
            Toast.makeText(this, R.string.error, Toast.LENGTH_LONG).show();
            return;
        }

        // Check if URL is valid
        try {
            // The URL object is discarded; building it serves only as a format check.
            new URL(url);
        } catch (MalformedURLException e) {
            // Show error toast and return
            Toast.makeText(this, R.string.error, Toast.LENGTH_LONG).show();
            return;
        }

        // Build object
        SourceEndpoint sourceEndpoint = new SourceEndpoint(title, url, true);

        // Save object
        mSource.getEndpoints().add(sourceEndpoint);

        // Saves and refreshes first, then shows the list and hides the helper, since the list is
        // no longer empty.
        finalizeAction(R.string.added);

        // Show recycler view
        mRecyclerView.setVisibility(View.VISIBLE);

        // Hide helper textview
        mHelperTextView.setVisibility(View.INVISIBLE);
    }

    /**
     * Same checks as onAdded. The position must be a valid index into the endpoint list, or set()
     * throws.
     */
    @Override
    public void onUpdated(String title, String url, int position) {
        Log.i(TAG, "Triggered onUpdated");

        // Check if have a title and URL
        if (title == null || url == null) {
            // Show error toast and return
            Toast.makeText(this, R.string.error, Toast.LENGTH_LONG).show();
            return;
        }

        // Check if URL is valid
        try {
            new URL(url);
        } catch (MalformedURLException e) {
            // Show error toast and return
            Toast.makeText(this, R.string.error, Toast.LENGTH_LONG).show();
            return;
        }

        // Build object
        SourceEndpoint sourceEndpoint = new SourceEndpoint(title, url, true);

        // Save object
        mSource.getEndpoints().set(position, sourceEndpoint);

        finalizeAction(R.string.edited);
    }

    /**
     * Swaps the entry with the one above it. For example, position 2 in [a, b, c] gives [a, c, b].
     * It does nothing at position 0 or when the list has fewer than two entries. Passing -1 to
     * finalizeAction saves without a toast.
     */
    @Override
    public void onMoveUp(int position) {

        // Fetch source endpoints list from the current source
        List<SourceEndpoint> sourceEndpoints = mSource.getEndpoints();

        // Check if source endpoints list have more than 1 source
        if (sourceEndpoints.size() > 1) {

            // Check if position to move up is different from top of the list
            if (position != 0) {

                // Get the source endpoint up
                SourceEndpoint sourceUp = sourceEndpoints.get(position);

                // Get the source endpoint down
                SourceEndpoint sourceDown = sourceEndpoints.get(position - 1);

                // Move up source endpoint
                mSource.getEndpoints().set(position - 1, sourceUp);

                // Move down source endpoint
                mSource.getEndpoints().set(position, sourceDown);

                // Save new list position
                finalizeAction(-1);
            }
        }
    }

    /**
     * Swaps the entry with the one below it. For example, position 0 in [a, b, c] gives [b, a, c].
     * It does nothing at the last index or when the list has fewer than two entries.
     */
    @Override
    public void onMoveDown(int position) {

        // Fetch source endpoints list from the current source
        List<SourceEndpoint> sourceEndpoints = mSource.getEndpoints();

        // Check if source endpoints list have more than 1 source
        if (sourceEndpoints.size() > 1) {

            // Check if position to move down is different from bottom of the list
            if (position != (sourceEndpoints.size() - 1)) {

                // Get the source endpoint down
                SourceEndpoint sourceUp = sourceEndpoints.get(position);

                // Get the source endpoint up
                SourceEndpoint sourceDown = sourceEndpoints.get(position + 1);

                // Move up source
                mSource.getEndpoints().set(position + 1, sourceUp);

                // Move down source
                mSource.getEndpoints().set(position, sourceDown);

                // Save new list position
                finalizeAction(-1);
            }
        }
    }

    /**
     * Removes by index, not by object. Once the list becomes empty, the RecyclerView is hidden and
     * the helper message shown.
     */
    @Override
    public void onRemoved(int position) {
        // Remove from object
        mSource.getEndpoints().remove(position);

        finalizeAction(R.string.deleted);

        // Hide recycler view if no more sources are present
        if (mSource.getEndpoints().size() == 0) {
            mRecyclerView.setVisibility(View.GONE);

            // Show helper message
            mHelperTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Saves the whole source back at mSourcePosition and redraws every row. -1 is the sentinel for
     * no toast; any other value must be a string resource id.
     */
    private void finalizeAction(int resourceId) {
        // Save changes in the repository
        sourceRepository.save(mSourcePosition, mSource);

        // Reload recycler view
        mEditSourceEndpointActivityAdapter.notifyDataSetChanged();

        if (resourceId != -1) {
            // Show success toast
            Toast.makeText(this, resourceId, Toast.LENGTH_LONG).show();
        }
    }
}

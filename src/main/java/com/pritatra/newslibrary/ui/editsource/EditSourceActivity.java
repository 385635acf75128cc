/*
 * Shows the list of news sources and lets the user add, rename, reorder, remove, enable or disable
 * them, or restore the defaults. Dependencies are injected in onCreate before anything uses them.
 * The dialog fragments and the adapter report user actions back through the OnSourceListener
 * callbacks implemented here. Each callback changes the repository first, then calls
 * notifyAdapter, which refills the one list shared with the adapter. Selecting or adding a source
 * opens EditSourceEndpointActivity for a result, and the list is refreshed when that screen
 * returns.
 */
package com.pritatra.newslibrary.ui.editsource;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.pritatra.newslibrary.Constants;
import com.pritatra.newslibrary.CoreApplication;
import com.pritatra.newslibrary.R;
import com.pritatra.newslibrary.manager.AnalyticsManager;
import com.pritatra.newslibrary.model.Source;
import com.pritatra.newslibrary.model.repository.SourceRepository;
import com.pritatra.newslibrary.ui.common.AppCompactBaseActivity;
import com.pritatra.newslibrary.ui.editsource.dialog.EditSourceFragment;
import com.pritatra.newslibrary.ui.editsource.dialog.ResetSourceFragment;
import com.pritatra.newslibrary.ui.editsource.listener.OnSourceListener;
import com.pritatra.newslibrary.ui.editsourceendpoint.EditSourceEndpointActivity;

import java.util.List;

import javax.inject.Inject;

public class EditSourceActivity extends AppCompactBaseActivity implements OnSourceListener {
    private final static String FRAGMENT_EDIT_SOURCE_TAG = "fragment_edit_source";

    @Inject
    AnalyticsManager analyticsManager;
    @Inject
    SourceRepository sourceRepository;

    private RecyclerView mRecyclerView;
    private EditSourceActivityAdapter mEditSourceActivityAdapter;
    /**
     * This is the same list instance handed to the adapter, so it must be changed in place, never
     * reassigned, or the adapter would keep drawing the old list.
     */
    private List<Source> mSources;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_edit_source);

        /* Inject dependencies */
        ((CoreApplication) getApplication()).getApplicationComponent().inject(this);

        // findViewById only works after setContentView has inflated the layout above.
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the bar only after setSupportActionBar has run, so these two
        // lines must stay in this order.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // analyticsManager is set only by the injection call above; moving this before injection
        // would dereference a null field.
        analyticsManager.sendScreenView(Constants.ACTIVITY_EDIT_SOURCE);

        // Whatever list getAll returns here becomes the list the adapter reads and the list
        // notifyAdapter rewrites.
        mSources = sourceRepository.getAll();

        /**
         * Setup the List with the sources {@link Source}
         */
        mRecyclerView = (RecyclerView) findViewById(R.id.edit_source_list);
        // Tells the RecyclerView that adapter changes never resize the view itself, so it can skip
        // a full layout pass.
        mRecyclerView.setHasFixedSize(true);

        // The activity is passed both as the Context and as the listener. The adapter builds
        // dialogs from that Context and casts it to AppCompatActivity to get the fragment manager.
        mEditSourceActivityAdapter = new EditSourceActivityAdapter(getApplication(), this, this, mSources);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mEditSourceActivityAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        /**
         * EDITSOURCEENDPOINTACTIVITY_REQUEST_CODE means the result comes from
         * {@link EditSourceEndpointActivity},
         * so the list needs to be repainted
         */
        if (requestCode == Constants.EDITSOURCEENDPOINTACTIVITY_REQUEST_CODE) {
            // The endpoint screen may have changed the sources, so the list is reloaded for any
            // resultCode, including a cancel.
            notifyAdapter();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.edit_source, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        boolean result;

        // The toolbar's up arrow closes this screen instead of navigating elsewhere.
        if (id == android.R.id.home) {
            finish();

            result = true;
        } else {
            if (id == R.id.edit_source_add_source) {
                analyticsManager.sendEvent(Constants.UI_CATEGORY_ACTION_EDIT,
                        Constants.ADD_SOURCE_TRACKING_ACTION);

                final EditSourceFragment editSourceFragment = new EditSourceFragment();
                editSourceFragment.setListener(this);
                editSourceFragment.show(getSupportFragmentManager(), FRAGMENT_EDIT_SOURCE_TAG);
            } else if (id == R.id.edit_source_restore_default) {
                final ResetSourceFragment resetSourceFragment = new ResetSourceFragment();
                resetSourceFragment.setListener(this);
                resetSourceFragment.show(getSupportFragmentManager(), null);
            }

            // The add and restore items still fall through to the base class, so their return
            // value is whatever the base class returns.
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @Override
    public void onSelected(int position) {
        /**
         * Navigate to {@link EditSourceEndpointActivity} for the position selected
         */
        Intent intent = new Intent(this, EditSourceEndpointActivity.class);
        // The position indexes the repository's list, which matches the adapter's order as of the
        // last refresh.
        intent.putExtra(Constants.SOURCE_POSITION, position);
        // This request code is the one onActivityResult checks before refreshing the list.
        startActivityForResult(intent, Constants.EDITSOURCEENDPOINTACTIVITY_REQUEST_CODE);
    }

    @Override
    public void onAdded(final String title) {
        // A null or empty title shows an error toast and adds nothing; a whitespace-only title
        // such as " " passes this check.
        if (title != null && !title.equals("")) {
            // Marking the source as manual makes the adapter show the delete and edit icons on its
            // row.
            final Source source = new Source().setTitle(title).setManual(true);
            sourceRepository.addSource(source);
            notifyAdapter();

            Toast toast = Toast.makeText(this, R.string.added, Toast.LENGTH_LONG);
            toast.show();

            final Intent intent = new Intent(this, EditSourceEndpointActivity.class);
            // Passes the last index; for example, with 6 sources after the add it sends 5. That
            // points at the new source only if addSource places it at the end.
            intent.putExtra(Constants.SOURCE_POSITION, sourceRepository.getAll().size() - 1);
            startActivityForResult(intent, Constants.EDITSOURCEENDPOINTACTIVITY_REQUEST_CODE);
        } else {
            Toast toast = Toast.makeText(this, R.string.error, Toast.LENGTH_LONG);
            toast.show();
        }
    }

    @Override
    public void onUpdated(String title, final int position) {
        if (title != null && !title.equals("")) {
            // removeSourceAdded receives the source while it still has its old title, before
            // setTitle changes it; the source is then saved back at the same position.
            final Source source = sourceRepository.get(position);
            sourceRepository.removeSourceAdded(source);
            source.setTitle(title);
            sourceRepository.save(position, source);
            notifyAdapter();

            Toast.makeText(this, R.string.edited, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, R.string.error, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onMoveUp(int position) {
        // Each change callback below follows the same pattern: change the repository, then reload
        // the shared list so the rows match it.
        sourceRepository.moveUp(position);

        notifyAdapter();
    }

    @Override
    public void onMoveDown(int position) {
        sourceRepository.moveDown(position);

        notifyAdapter();
    }

    @Override
    public void onRemoved(int position) {
        sourceRepository.removeSource(position);

        notifyAdapter();
    }

    @Override
    public void onChangeStatus(int position) {
        sourceRepository.changeStatusFromSourceWithPosition(position);

        notifyAdapter();
    }

    @Override
    public void onReset() {
        // The activity is passed as the context for restoring the default sources.
        sourceRepository.reset(this);
        notifyAdapter();
    }

    /**
     * Use this method to clear the list of {@link Source} and add again the {@link Source} list
     * then tell {@link EditSourceActivityAdapter} that the data changed
     */
    private void notifyAdapter() {
        // Clearing and refilling the list in place keeps the adapter's reference valid.
        // notifyDataSetChanged then rebinds every row, so the positions captured by the row click
        // listeners match the new order.
        mSources.clear();
        mSources.addAll(sourceRepository.getAll());

        mEditSourceActivityAdapter.notifyDataSetChanged();
    }
}

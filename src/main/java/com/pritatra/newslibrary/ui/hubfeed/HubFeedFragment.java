/*
 * Shows the stored articles of one endpoint of a source in a swipe-to-refresh list and refreshes
 * them through the news service. onCreate reads the source and endpoint from the arguments set by
 * newInstance, loads the cached articles into mFeed and subscribes to the update observable on a
 * new thread, delivering results on the main thread. The fragment is its own Observer: onNext
 * reloads the repository into the list the adapter holds, and onError hides the progress
 * indicators. Swiping or tapping the error panel resubscribes through onRefresh, card taps mark an
 * article read and open it, and onDestroy ends the subscription.
 */
package com.pritatra.newslibrary.ui.hubfeed;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.pritatra.newslibrary.Constants;
import com.pritatra.newslibrary.CoreApplication;
import com.pritatra.newslibrary.R;
import com.pritatra.newslibrary.manager.AnalyticsManager;
import com.pritatra.newslibrary.model.Article;
import com.pritatra.newslibrary.model.Source;
import com.pritatra.newslibrary.model.SourceEndpoint;
import com.pritatra.newslibrary.model.repository.ArticleRepository;
import com.pritatra.newslibrary.service.NewsService;
import com.pritatra.newslibrary.ui.article.ArticleWebViewActivity;
import com.pritatra.newslibrary.util.Utils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * One object serves as update observer, card click listener, swipe listener and error panel click
 * listener, so every callback shares the fields below.
 */
public class HubFeedFragment extends Fragment implements Observer<Boolean>, HubFeedFragmentAdapter
        .OnClickListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    private final static String TAG = HubFeedFragment.class.getSimpleName();

    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_SOURCE = "ARG_SOURCE";
    private static final String ARG_SOURCE_ENDPOINT = "ARG_SOURCE_ENDPOINT";

    /**
     * The injected fields are null until the inject call in onCreate.
     */
    @Inject
    NewsService newsService;

    @Inject
    ArticleRepository articleRepository;

    @Inject
    AnalyticsManager analyticsManager;

    /**
     * Built once in onCreate; onRefresh subscribes to this same observable again instead of
     * building a new one.
     */
    private Observable<Boolean> mNewsObservable;

    /**
     * Holds only the latest subscription; onRefresh unsubscribes it before replacing it.
     */
    private Subscription mNewsSubscription;

    private RecyclerView mRecyclerView;

    private RecyclerView.Adapter mAdapter;

    private ProgressBar mCircularProgressBar;

    private SwipeRefreshLayout mSwipeRefreshLayout;

    private Source mSource;

    private SourceEndpoint mSourceEndpoint;

    private LinearLayout mErrorLayout;

    /**
     * onCreate replaces this with the repository's list before the adapter exists; after that the
     * adapter holds this very list, so it is only changed in place.
     */
    private List<Article> mFeed = new ArrayList<>();

    public HubFeedFragment() {
        mFeed = new ArrayList<>();
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment HubFeedFragment.
     */
    public static HubFeedFragment newInstance(Source source, SourceEndpoint sourceEndpoint) {
        HubFeedFragment fragment = new HubFeedFragment();
        // Arguments are kept when the system recreates the fragment, so onCreate can always read
        // the source and endpoint back.
        Bundle args = new Bundle();
        args.putSerializable(ARG_SOURCE, source);
        args.putSerializable(ARG_SOURCE_ENDPOINT, sourceEndpoint);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((CoreApplication) getActivity().getApplication())
                .getApplicationComponent()
                .inject(this);

        // Without arguments both fields stay null and the next statement throws
        // NullPointerException, so the fragment must be built through newInstance.
        if (getArguments() != null) {
            mSource = (Source) getArguments().getSerializable(ARG_SOURCE);
            mSourceEndpoint = (SourceEndpoint) getArguments().getSerializable
                    (ARG_SOURCE_ENDPOINT);
        }
        // Cached articles are available at once, before any network result arrives.
        mFeed = articleRepository.getArticles(mSource.getTitle(), mSourceEndpoint.getTitle());

        // The same two titles key the repository reads here and in onNext.
        mNewsObservable = newsService.updateNews(mSource.getTitle(),
                mSourceEndpoint.getTitle(), mSourceEndpoint.getEndpoint());

        // Work runs on a new thread, but onNext and onError run on the main thread, where they can
        // touch views.
        mNewsSubscription = mNewsObservable
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this);

        // A missing activity or progress bar is logged instead of crashing.
        try {
            ((HubFeedActivity)getActivity()).mProgressBar.setVisibility(View.VISIBLE);
        } catch (NullPointerException e) {
            Log.e(TAG, "Something went wrong trying to remove the progress bar");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_hub_feed, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swiper_container);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_dark);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.swiper_list);
        mErrorLayout = (LinearLayout) view.findViewById(R.id.fragment_hub_error_message);
        // Tapping the error panel reaches onClick(View), which runs onRefresh.
        mErrorLayout.setOnClickListener(this);

        mCircularProgressBar = (ProgressBar) view.findViewById(R.id.progress_bar_news);
    }

    /**
     * Called when the activity's onCreate() method has returned.
     * <p>
     * Activity and its UI are ready and only now, we can bind and use the recyclerView.
     *
     * @param savedInstanceState
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The adapter keeps the mFeed reference, so changes to mFeed plus notifyDataSetChanged
        // update the list on screen.
        mAdapter = new HubFeedFragmentAdapter(getActivity(), this, mFeed);
        mRecyclerView.setAdapter(mAdapter);

        // using this technique is just a performance optimization
        mRecyclerView.setHasFixedSize(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops results from being delivered to a destroyed fragment.
        if (mNewsSubscription != null) {
            mNewsSubscription.unsubscribe();
        }
    }

    @Override
    public void onClick(int position) {
        // Analytics: view article
        String eventTitle = String.format("%s-%s", mSource.getTitle(), mSourceEndpoint.getTitle());
        // For a source titled "Tech" and an endpoint titled "Top", the label is "Tech-Top".
        analyticsManager.sendEvent(Constants.UI_CATEGORY_ACTION_VIEW,
                Constants.ARTICLE_TRACKING_ACTION, eventTitle);

        // The read flag is saved and the list redrawn, so the card switches to the adapter's read
        // style.
        Article article = mFeed.get(position);
        article.markAsRead();
        articleRepository.saveArticle(article);
        mAdapter.notifyDataSetChanged();

        // Open article link
        String articleLink = article.getLink();
        // A null or empty link shows a generic error toast instead of opening the article view.
        if (articleLink != null && !articleLink.isEmpty()) {
            Intent i = new Intent(getActivity(), ArticleWebViewActivity.class);
            i.putExtra(Constants.ARTICLE, article);
            startActivity(i);
        } else {
            Toast.makeText(getActivity(), R.string.error,
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onRefresh() {
        // The error panel is hidden and the circular bar shown before the new request starts.
        mErrorLayout.setVisibility(View.GONE);
        mCircularProgressBar.setVisibility(View.VISIBLE);

        // Analytics: update feed
        String eventLabel = mSource.getTitle() + "-" + mSourceEndpoint.getTitle();
        analyticsManager.sendEvent(Constants.UI_CATEGORY_ACTION_VIEW,
                Constants.HUB_FEED_UPDATE_TRACKING_ACTION, eventLabel);

        // Ends the earlier update, then subscribes again to the observable built in onCreate, so
        // onDestroy's unsubscribe reaches every update still running.
        mNewsSubscription.unsubscribe();
        mNewsSubscription = mNewsObservable.
                subscribeOn(Schedulers.newThread()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(this);

        // Same guarded update of the activity's progress bar as in onCreate.
        try {
            ((HubFeedActivity)getActivity()).mProgressBar.setVisibility(View.VISIBLE);
        } catch (NullPointerException e) {
            Log.e(TAG, "Something went wrong trying to showing progress bar");
        }

        // Offline, the swipe spinner is stopped at once; the subscription above is still made.
        if (!Utils.isNetworkAvailable(getActivity())) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the error panel registers this fragment as its click listener.
        if (view.getId() == R.id.fragment_hub_error_message) {
            onRefresh();
        }
    }

    /**
     * Nothing to do here; the indicators are reset in onNext and onError.
     */
    @Override
    public void onCompleted() {
        // Required method. Not used.
    }

    @Override
    public void onError(Throwable e) {
        // Any of these views, or the activity, may be gone; the NullPointerException is logged.
        try {
            mSwipeRefreshLayout.setRefreshing(false);
            ((HubFeedActivity) getActivity()).mProgressBar.setVisibility(View.INVISIBLE);
            mCircularProgressBar.setVisibility(View.INVISIBLE);

            // Show only if there is nothing in the list
            if (mFeed == null || mFeed.size() == 0) {
                // Cached articles stay in view, and the error panel appears only over an empty
                // list.
                mErrorLayout.setVisibility(View.VISIBLE);
            }
        } catch (NullPointerException e1) {
            Log.e(TAG, "Something went wrong removing refresh elements");
        }

        // A toast explains the failure only when the network is unavailable.
        if (!Utils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), R.string.message_no_internet_connection, Toast
                    .LENGTH_LONG).show();
        }
    }

    @Override
    public void onNext(Boolean success) {
        try {
            mSwipeRefreshLayout.setRefreshing(false);
            ((HubFeedActivity) getActivity()).mProgressBar.setVisibility(View.INVISIBLE);
            mCircularProgressBar.setVisibility(View.INVISIBLE);
        } catch (NullPointerException e) {
            Log.e(TAG, "Something went wrong removing refresh elements");
        }

        // A false result is only logged; the list is still reloaded with whatever the repository
        // holds.
        if (success == Boolean.FALSE) {
            Log.e(TAG, "ERROR FETCHING FEED");
        }

        List<Article> refreshedArticles = articleRepository.getArticles(mSource.getTitle(),
                mSourceEndpoint.getTitle());
        // Cleared and refilled in place rather than reassigned, because reassigning mFeed would
        // leave the adapter showing the old list.
        mFeed.clear();
        mFeed.addAll(refreshedArticles);
        mAdapter.notifyDataSetChanged();
    }
}

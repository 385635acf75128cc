package com.pritatra.newslibrary.ui.source;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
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
import com.pritatra.newslibrary.model.repository.SourceRepository;
import com.pritatra.newslibrary.service.NewsService;
import com.pritatra.newslibrary.service.domain.Feed;
import com.pritatra.newslibrary.ui.article.ArticleWebViewActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Shows the latest articles from up to MAX_LATEST_SOURCES active sources. The fragment is itself
 * the Rx observer, the row click listener, the swipe refresh listener and the error message click
 * listener.
 */
public class LatestNewsFragment extends Fragment implements Observer<List<Article>>,
    LatestNewsFragmentAdapter.OnClickListener, SwipeRefreshLayout.OnRefreshListener,
    View.OnClickListener {

  private static final String TAG = LatestNewsFragment.class.getSimpleName();
  private static final int MAX_LATEST_SOURCES = 5;

  @Inject
  SourceRepository sourceRepository;
  @Inject
  NewsService newsService;
  @Inject
  AnalyticsManager analyticsManager;
  @Inject
  ArticleRepository articleRepository;

  private RecyclerView.Adapter mAdapter;
  private List<Article> mArticles;
  private Subscription mNewsSubscription;
  private Observable<List<Article>> mObservable;
  // Views
  private RecyclerView mRecyclerView;
  private SwipeRefreshLayout mSwipeRefreshLayout;
  private LinearLayout mErrorLayout;
  private ProgressBar mCircularProgressBar;

  /**
   * Creates a new {@link LatestNewsFragment}.
   *
   * @return New instance of the fragment.
   */
  public static LatestNewsFragment newInstance() {
    return new LatestNewsFragment();
  }

  public LatestNewsFragment() {
    // Created once and shared with the adapter. onNext refills it in place so the adapter keeps
    // the same list.
    mArticles = new ArrayList<>();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Enable ActionBar items
    setHasOptionsMenu(true);

    // Inject dependencies into fragment
    ((CoreApplication) getActivity().getApplication()).getApplicationComponent().inject(this);

    // Get sources
    List<Source> sources = sourceRepository.getActive();

    // count grows only when a feed is added. Sources that are web pages or have no endpoints
    // therefore do not use up one of the MAX_LATEST_SOURCES slots.
    int count = 0;
    List<Feed> feeds = new ArrayList<>();
    for(Source source : sources) {

      // Check if we had reached MAX_LATEST_SOURCES loop limit
      if (count >= MAX_LATEST_SOURCES) {
        break;
      }

      // Do not allow sources by WebPage
      if (!source.getWebPage() && (source.getEndpoints().size() > 0)) {
        // Only the first endpoint of each source is turned into a feed.
        SourceEndpoint endpoint = source.getEndpoints().get(0);
        Feed feed = new Feed(source.getTitle(), endpoint.getTitle(), endpoint.getEndpoint());

        feeds.add(feed);
        count++;
      }
    }

    // Create a new observable with multiple news feeds
    mObservable = newsService.getMultipleNews(feeds);

    // Subscribe on network thread and observe on UI thread
    mNewsSubscription = mObservable
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_latest_news, container, false);
  }

  /**
   * Ends the current subscription so no further onNext or onError calls reach this fragment after
   * it is destroyed.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();

    // Clear subscription
    mNewsSubscription.unsubscribe();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Set the articles recycle view
    mRecyclerView = (RecyclerView) view.findViewById(R.id.latest_news_list);

    // Set and configure listeners for swiper container
    mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swiper_container);
    mSwipeRefreshLayout.setOnRefreshListener(this);
    mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_dark);

    // Set and configure listener for error message
    mErrorLayout = (LinearLayout) view.findViewById(R.id.latest_news_error_message);
    mErrorLayout.setOnClickListener(this);

    // Get the circular progress bar
    mCircularProgressBar = (ProgressBar) view.findViewById(R.id.progress_bar_news);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // Set the adapter for the RecycleView object
    mAdapter = new LatestNewsFragmentAdapter(getActivity(), this, mArticles);
    mRecyclerView.setAdapter(mAdapter);
    // The row list does not change the RecyclerView's own size, so data changes need not
    // re-measure it.
    mRecyclerView.setHasFixedSize(true);
  }

  @Override
  public void onCompleted() {
    // Nothing to do
  }

  @Override
  public void onError(Throwable e) {
    mSwipeRefreshLayout.setRefreshing(false);
    mCircularProgressBar.setVisibility(View.GONE);
    // The error message appears only when nothing is on screen. After a failed refresh, the
    // previous articles stay visible.
    if ((mArticles == null) || (mArticles.size() == 0)) {
      mErrorLayout.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onNext(List<Article> articles) {
    mSwipeRefreshLayout.setRefreshing(false);
    mCircularProgressBar.setVisibility(View.GONE);

    // Add news to the members array list
    mArticles.clear();
    mArticles.addAll(articles);

    // Notify changes in the underline data set
    mAdapter.notifyDataSetChanged();
  }

  /**
   * Subscribes again to the observable built in onCreate. A refresh covers the same feeds chosen
   * then, because the active sources are not read again.
   */
  @Override
  public void onRefresh() {
    // Show the progress bar while updating data
    mCircularProgressBar.setVisibility(View.VISIBLE);

    // Configure error message visibility
    mErrorLayout.setVisibility(View.GONE);

    // End the earlier load, so its older result cannot arrive after this one
    mNewsSubscription.unsubscribe();

    // Subscribe on network thread and observe on UI thread
    mNewsSubscription = mObservable
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this);
  }

  /**
   * OnClick interface implementation
   *
   * @param position RecyclerView clicked row position
   */
  @Override
  public void onClick(int position) {
    // Get the selected article
    Article article = mArticles.get(position);

    // Mark the article read and update data set
    article.markAsRead();
    // Saving persists the read flag, and the notify call lets the adapter redraw the row in its
    // read style.
    articleRepository.saveArticle(article);
    mAdapter.notifyDataSetChanged();

    // Send analytics events
    String label = String.format("%s-%s", article.getSource(), article.getSourceEndpoint());
    // The label is source and endpoint joined by a dash. For example, source "Alpha" with endpoint
    // "Sports" gives "Alpha-Sports".
    analyticsManager.sendEvent(Constants.UI_CATEGORY_ACTION_VIEW,
        Constants.LATEST_ARTICLE_TRACKING_ACTION, label);

    // Start a new activity to view the article
    if ((article.getLink() != null) && !article.getLink().isEmpty()) {
      // Articles with a null or empty link show an error toast instead of opening the web view.
      Intent webviewActivity = new Intent(getActivity(), ArticleWebViewActivity.class);
      webviewActivity.putExtra(Constants.ARTICLE, article);
      startActivity(webviewActivity);
    } else {
      Toast.makeText(getActivity(), R.string.error, Toast.LENGTH_LONG).show();
    }
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    // Existing items are cleared so only this fragment's menu is shown.
    super.onCreateOptionsMenu(menu, inflater);

    // Remove any menu
    menu.clear();

    // Inflate menu file
    inflater.inflate(R.menu.latest_news_fragment, menu);
  }

  @Override
  public void onClick(View v) {
    int viewId = v.getId();

    // Retry loading when the error message is clicked
    if (viewId == R.id.latest_news_error_message) {
      onRefresh();
    }
  }
}

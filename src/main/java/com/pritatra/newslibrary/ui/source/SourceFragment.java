package com.pritatra.newslibrary.ui.source;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.InterstitialAd;
import com.pritatra.newslibrary.Constants;
import com.pritatra.newslibrary.CoreApplication;
import com.pritatra.newslibrary.R;
import com.pritatra.newslibrary.manager.AdManager;
import com.pritatra.newslibrary.manager.AnalyticsManager;
import com.pritatra.newslibrary.model.Article;
import com.pritatra.newslibrary.model.Source;
import com.pritatra.newslibrary.model.SourceEndpoint;
import com.pritatra.newslibrary.model.repository.SourceRepository;
import com.pritatra.newslibrary.ui.article.ArticleWebViewActivity;
import com.pritatra.newslibrary.ui.hubfeed.HubFeedActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Lists the active sources by title. A tap opens the source's feeds, or the page itself for a
 * web-page source, and counts toward the interstitial ad.
 */
public class SourceFragment extends Fragment implements AdapterView.OnItemClickListener {

    private final static String TAG = SourceFragment.class.getSimpleName();

    @Inject
    AnalyticsManager analyticsManager;
    @Inject
    AdManager adManager;
    @Inject
    SourceRepository sourceRepository;

    private InterstitialAd mInterstitialAd;
    private ArrayAdapter<String> mAdapter;
    /**
     * Active sources in the order of the rows; refilled in onResume.
     */
    private List<Source> mSources = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((CoreApplication) getActivity().getApplication())
                .getApplicationComponent()
                .inject(this);

        // Loaded once; shown when AdManager says so
        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.loadAd(adManager.buildAdRequest());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        return inflater.inflate(R.layout.fragment_source, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1,
                new ArrayList<String>());

        ListView listView = (ListView) view.findViewById(R.id.source_list);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
    }

    /**
     * Reloads the active sources, so changes made in Manage sources show on return.
     */
    @Override
    public void onResume() {
        super.onResume();

        mSources.clear();
        mSources.addAll(sourceRepository.getActive());

        mAdapter.clear();
        for (Source source : mSources) {
            mAdapter.add(source.getTitle());
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Source source = mSources.get(position);
        if (source.getEndpoints().isEmpty()) {
            // Nothing to open: HubFeedActivity and the web page both need a first endpoint
            Toast.makeText(getActivity(), R.string.error, Toast.LENGTH_LONG).show();
            return;
        }

        // Analytics: source selected
        analyticsManager.sendEvent(Constants.UI_CATEGORY_ACTION_VIEW,
                Constants.SOURCE_TRACKING_ACTION, source.getTitle());

        // Count this open and show the interstitial on every interval
        adManager.incrementAdCountWhenSourceFragment();
        if (adManager.showAdWhenSourceFragment()) {
            mInterstitialAd.show();
        }

        if (source.getWebPage()) {
            // A web-page source opens its first endpoint's page directly
            SourceEndpoint endpoint = source.getEndpoints().get(0);
            Article article = Article.build(source.getTitle(), endpoint.getTitle(),
                    source.getTitle(), null, null, endpoint.getEndpoint(), null);

            Intent intent = new Intent(getActivity(), ArticleWebViewActivity.class);
            intent.putExtra(Constants.ARTICLE, article);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), HubFeedActivity.class);
            intent.putExtra(Constants.SOURCE, source);
            startActivity(intent);
        }
    }
}

package com.pritatra.newslibrary.ui.hubfeed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritatra.newslibrary.Constants;
import com.pritatra.newslibrary.R;
import com.pritatra.newslibrary.model.Article;
import com.pritatra.newslibrary.util.UserPreferencesUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Renders the article list it shares with HubFeedFragment. The owner must notify this adapter
 * after changing the list.
 */
public class HubFeedFragmentAdapter extends RecyclerView.Adapter<HubFeedFragmentAdapter.ViewHolder> {

    private final static String TAG = HubFeedFragmentAdapter.class.getSimpleName();

    private OnClickListener mListener;

    // Store a member variable for the articles
    private final List<Article> mArticles;

    // Store the context for easy access
    private final Context mContext;

    /**
     * Both preferences are read once, in the constructor. A change takes effect only when a new
     * adapter is created.
     */
    private final boolean mPreferenceLargeTextSize;

    private final boolean mPreferenceBlockFeedImage;

    /**
     * Interface to listen clicks in the {@link HubFeedFragment} cards
     */
    public interface OnClickListener {
        void onClick(int position);
    }

    /**
     * Initialize the adapter with its listener, articles and user preferences
     */
    public HubFeedFragmentAdapter(Context context, OnClickListener clickListener, List<Article>
            articles) {
        mContext = context;
        mListener = clickListener;
        mArticles = articles;

        mPreferenceLargeTextSize = UserPreferencesUtils.getPrefLargeTextSize(context);
        mPreferenceBlockFeedImage = UserPreferencesUtils.getPrefBlockImage(context);
    }

    // Provide a direct reference to each of the views within a data item
    // Used to cache the views within the item layout for fast access
    public class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout relativeLayout;
        public TextView titleTextView;
        public TextView dateTextView;
        public TextView descriptionTextView;
        public ImageView imageView;
        // The date's padding from the layout, given back on each bind
        public int datePaddingTop;
        public int datePaddingBottom;

        public ViewHolder(View itemView) {
            super(itemView);

            relativeLayout = (RelativeLayout) itemView.findViewById(R.id.row_article);
            titleTextView = (TextView) itemView.findViewById(R.id.article_title);
            dateTextView = (TextView) itemView.findViewById(R.id.article_date);
            descriptionTextView = (TextView) itemView.findViewById(R.id.article_description);
            imageView = (ImageView) itemView.findViewById(R.id.article_image);
            datePaddingTop = dateTextView.getPaddingTop();
            datePaddingBottom = dateTextView.getPaddingBottom();
        }
    }

    // Usually involves inflating a layout from XML and returning the holder
    @Override
    public HubFeedFragmentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflate the custom layout
        View articleView = inflater.inflate(R.layout.row_feed_list_adapter, parent, false);

        // Return a new holder instance
        ViewHolder viewHolder = new ViewHolder(articleView);
        return viewHolder;
    }

    // Involves populating data into the item through holder
    @Override
    public void onBindViewHolder(final HubFeedFragmentAdapter.ViewHolder viewHolder, final int
            position) {
        // Rows are recycled, so style, visibility and the date's padding are reset on every bind.
        // Otherwise a previous row's hidden fields, padding or read style would carry over.
        viewHolder.titleTextView.setTextAppearance(mContext, R.style.CardViewTitleTextBold);
        viewHolder.titleTextView.setVisibility(View.VISIBLE);

        viewHolder.descriptionTextView.setTextAppearance(mContext, R.style.CardViewDescriptionText);
        viewHolder.descriptionTextView.setVisibility(View.VISIBLE);

        viewHolder.dateTextView.setTextAppearance(mContext, R.style.CardViewDateText);
        viewHolder.dateTextView.setVisibility(View.VISIBLE);
        viewHolder.dateTextView.setPadding(0, viewHolder.datePaddingTop, 0,
                viewHolder.datePaddingBottom);

        Article article = mArticles.get(position);

        // Some feeds might not have all the info. This needs to be checked.
        String title = article.getTitle();
        // Feeds may omit fields. An empty or null title, date or description hides its view.
        if (title != null && !title.equals("")) {
            viewHolder.titleTextView.setText(Html.fromHtml(article.getTitle()));
        } else {
            viewHolder.titleTextView.setVisibility(View.GONE);
        }

        String date = article.getDate();
        if (date != null && !date.equals("")) {
            viewHolder.dateTextView.setText(article.getDate());
        } else {
            viewHolder.dateTextView.setVisibility(View.GONE);
        }

        String description = article.getDescription();
        if (description != null && !description.equals("")) {
            viewHolder.descriptionTextView.setText(article.getDescription());
        } else {
            // When there is no description, the date loses its padding.
            viewHolder.dateTextView.setPadding(0, 0, 0, 0);
            viewHolder.descriptionTextView.setVisibility(View.GONE);
        }

        // This is reset here because a recycled row may have hidden the image.
        viewHolder.imageView.setVisibility(View.VISIBLE);

        String image = article.getImage();
        if (image == null || image.equals("") || mPreferenceBlockFeedImage) {
            viewHolder.imageView.setVisibility(View.GONE);
        } else {
            // Resize image to roughly 48K pixels in total.
            int smallestEdge = (int)Math.ceil(Math.sqrt(48 * 1024));
            // Target edge is ceil(sqrt(48 * 1024)) = ceil(sqrt(49152)) = ceil(221.7) = 222.
            // centerInside fits the image within 222x222 and keeps its aspect ratio.
            Picasso.with(mContext)
                    .load(image)
                    .placeholder(R.drawable.newspaper_article_placeholder)
                    .resize(smallestEdge, smallestEdge)
                    .centerInside()
                    .into(viewHolder.imageView);
        }

        // If the article was already readed/seen it needs to be updated.
        if (article.getRead()) {
            // These are applied after the default styles so that read articles override them.
            viewHolder.titleTextView.setTextAppearance(mContext, R.style.CardViewTitleTextBoldSelected);
            viewHolder.descriptionTextView.setTextAppearance(mContext, R.style.CardViewTextSelected);
            viewHolder.dateTextView.setTextAppearance(mContext, R.style.CardViewTextSelected);
        }

        // User preference on text size
        if (mPreferenceLargeTextSize) {
            // The sizes are in sp. They are set after setTextAppearance because a text appearance
            // also sets the size.
            viewHolder.titleTextView.setTextSize(Constants.sizeLargeTextTitleFeedActivity);
            viewHolder.dateTextView.setTextSize(Constants.sizeLargeTextDateFeedActivity);
            viewHolder.descriptionTextView.setTextSize(Constants.sizeLargeTextDescriptionFeedActivity);
        }

        viewHolder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position captured at bind time is reported, and it indexes the shared
                // article list.
                mListener.onClick(position);
            }
        });
    }

    // Returns the total count of items in the list
    @Override
    public int getItemCount() {
        return mArticles.size();
    }
}

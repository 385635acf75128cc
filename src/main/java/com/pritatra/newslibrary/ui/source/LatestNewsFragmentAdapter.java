/*
 * Binds the latest Articles to RecyclerView rows inflated from row_latest_news_list_adapter, one
 * row per list entry, and shows read articles in a separate style. The large-text and block-image
 * preferences are read once in the constructor. Each bind resets the recycled row's styles,
 * visibility and date padding, then hides fields whose values are null or empty. It then loads the
 * image with Picasso, applies the read style and then the large text sizes, and forwards row
 * clicks to the OnClickListener with the bound position. The list is stored without a copy, so
 * changes its owner makes appear after a notify call.
 */
package com.pritatra.newslibrary.ui.source;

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

public class LatestNewsFragmentAdapter extends RecyclerView.Adapter<LatestNewsFragmentAdapter.ViewHolder> {
  private static final String TAG = LatestNewsFragmentAdapter.class.getSimpleName();

  /**
   * The caller's own list, used as is; getItemCount and every bind read it, so it must not be
   * null.
   */
  private List<Article> mArticles;
  private Context mContext;
  private OnClickListener mListener;
  /**
   * Read once at construction, so a later preference change needs a new adapter to take effect.
   */
  private final boolean mPreferenceLargeTextSize;
  private final boolean mPreferenceBlockFeedImage;

  /**
   * ViewHolder for RecyclerView
   */
  public class ViewHolder extends RecyclerView.ViewHolder {
    public RelativeLayout relativeLayout;
    public TextView sourceTextView;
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
      sourceTextView = (TextView) itemView.findViewById(R.id.article_source);
      titleTextView = (TextView) itemView.findViewById(R.id.article_title);
      dateTextView = (TextView) itemView.findViewById(R.id.article_date);
      descriptionTextView = (TextView) itemView.findViewById(R.id.article_description);
      imageView = (ImageView) itemView.findViewById(R.id.article_image);
      // Saved from the inflated layout before any bind alters it, so a row that zeroed the date
      // padding can have it restored on its next bind.
      datePaddingTop = dateTextView.getPaddingTop();
      datePaddingBottom = dateTextView.getPaddingBottom();
    }
  }

  /**
   * OnClickListener interface
   */
  public interface OnClickListener {
    /**
     * Called with the position the clicked row was bound at.
     */
    void onClick(int position);
  }

  /**
   * LatestNewsFragmentAdapter constructor
   *
   * @param context          Instance of {@link Context}
   * @param onClickListener  Instance of {@link OnClickListener}
   * @param articles         The {@link List<Article>} of latest articles to bind to each row.
   */
  public LatestNewsFragmentAdapter(Context context, OnClickListener onClickListener,
                                   List<Article> articles) {
    this.mContext = context;
    this.mListener = onClickListener;
    this.mArticles = articles;

    // Get User Preferences
    mPreferenceLargeTextSize = UserPreferencesUtils.getPrefLargeTextSize(context);
    mPreferenceBlockFeedImage = UserPreferencesUtils.getPrefBlockImage(context);
  }

  @Override
  public LatestNewsFragmentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.row_latest_news_list_adapter, parent, false);
    LatestNewsFragmentAdapter.ViewHolder vh = new LatestNewsFragmentAdapter.ViewHolder(v);
    return vh;
  }

  @Override
  public void onBindViewHolder(final LatestNewsFragmentAdapter.ViewHolder holder, final int position) {
    // Apply Bold style to texts
    holder.titleTextView.setTextAppearance(mContext, R.style.CardViewTitleTextBold);
    holder.titleTextView.setVisibility(View.VISIBLE);
    holder.descriptionTextView.setTextAppearance(mContext, R.style.CardViewDescriptionText);
    holder.descriptionTextView.setVisibility(View.VISIBLE);
    holder.dateTextView.setTextAppearance(mContext, R.style.CardViewDateText);
    holder.dateTextView.setVisibility(View.VISIBLE);
    // Rows are recycled, so every bind resets styles, visibility and the original date padding;
    // otherwise a field hidden or restyled for an earlier article would carry over.
    holder.dateTextView.setPadding(0, holder.datePaddingTop, 0, holder.datePaddingBottom);

    // Get full article
    Article article = mArticles.get(position);

    // Set source field
    String val = article.getSource();
    holder.sourceTextView.setVisibility(View.VISIBLE);
    // Null and empty values are treated the same way: the view is set to GONE so the row collapses
    // around it.
    if ((val != null) && (!val.equals(""))) {
      holder.sourceTextView.setText(val);
    } else {
      holder.sourceTextView.setVisibility(View.GONE);
    }

    // Set title field
    val = article.getTitle();
    if ((val != null) && (!val.equals(""))) {
      // Parsed as HTML so that markup and entities in feed titles render as text.
      holder.titleTextView.setText(Html.fromHtml(val));
    } else {
      holder.titleTextView.setVisibility(View.GONE);
    }

    // Set date field
    val = article.getDate();
    if ((val != null) && (!val.equals(""))) {
      holder.dateTextView.setText(val);
    } else {
      holder.dateTextView.setVisibility(View.GONE);
    }

    // Set description field
    val = article.getDescription();
    if ((val != null) && (!val.equals(""))) {
      holder.descriptionTextView.setText(article.getDescription());
    } else {
      // Without a description the date loses its vertical padding so the row has no empty space at
      // the bottom; the padding reset at the start of each bind restores it.
      holder.dateTextView.setPadding(0, 0, 0, 0);
      holder.descriptionTextView.setVisibility(View.GONE);
    }

    // Set image field
    holder.imageView.setVisibility(View.VISIBLE);
    val = article.getImage();
    // Needs both a non-empty URL and the block-image preference turned off; otherwise the image
    // view is hidden.
    if((val != null) && (!val.equals("")) &&  (!mPreferenceBlockFeedImage)) {
      double imageSize = 256 * 192;
      // 256 × 192 = 49152; its square root is about 221.7, which rounds up to 222, giving a 222 ×
      // 222 target square.
      int size = (int)Math.ceil(Math.sqrt(imageSize));

      Picasso.with(mContext)
          .load(val)
          .placeholder(R.drawable.newspaper_article_placeholder)
          .resize(size, size)
          .centerInside()
              .into(holder.imageView);
    } else {
      holder.imageView.setVisibility(View.GONE);
    }

    // Apply the read style to already read articles
    if (article.getRead()) {
      // Read articles take the Selected styles over the defaults set above; since
      // setTextAppearance also sets text size, this runs before the large-size step so that step
      // still wins.
      holder.titleTextView.setTextAppearance(mContext, R.style.CardViewTitleTextBoldSelected);
      holder.descriptionTextView.setTextAppearance(mContext, R.style.CardViewTextSelected);
      holder.dateTextView.setTextAppearance(mContext, R.style.CardViewTextSelected);
    }

    // Check user preferences
    if (mPreferenceLargeTextSize) {
      // Runs last among the styling steps so the large sizes are not overwritten by a later
      // setTextAppearance.
      holder.titleTextView.setTextSize(Constants.sizeLargeTextTitleFeedActivity);
      holder.dateTextView.setTextSize(Constants.sizeLargeTextDateFeedActivity);
      holder.descriptionTextView.setTextSize(Constants.sizeLargeTextDescriptionFeedActivity);
    }

    // set on click listener
    holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Passes the position fixed at bind time; the listener looks up the article itself.
        mListener.onClick(position);
      }
    });
  }

  @Override
  public int getItemCount() {
    // An empty list yields zero rows.
    return mArticles.size();
  }
}

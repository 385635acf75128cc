/*
 * Binds a list of favorite Articles to RecyclerView rows inflated from
 * row_latest_news_list_adapter, one row per list entry. The constructor reads the large-text and
 * block-image preferences once, so a preference change shows only in a newly built adapter. Each
 * bind first resets the recycled row to its default styles, visibility and date padding. It then
 * hides every field whose article value is null or empty, loads the image with Picasso, and
 * forwards row clicks to the OnClickListener with the bound position. The list is stored, not
 * copied, so changes its owner makes show after a notify call.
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

public class FavoriteFragmentAdapter extends RecyclerView.Adapter<FavoriteFragmentAdapter.ViewHolder> {
  private static final String TAG = FavoriteFragmentAdapter.class.getSimpleName();

  private final Context mContext;
  private final OnClickListener mListener;
  /**
   * Read directly by getItemCount and every bind, so it must not be null, and bind positions index
   * straight into it.
   */
  private final List<Article> mFavoriteArticles;
  /**
   * Both preferences stay fixed for the adapter's life because they are read only in the
   * constructor.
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
      // Captured from the freshly inflated layout, before any bind changes it, so the padding can
      // be restored after a row without a description zeroed it.
      datePaddingTop = dateTextView.getPaddingTop();
      datePaddingBottom = dateTextView.getPaddingBottom();
    }
  }

  /**
   * OnClickListener interface
   */
  public interface OnClickListener {
    /**
     * Receives the adapter position the row was bound at; the listener resolves it against its own
     * copy of the data.
     */
    void onClick(int position);
  }

  /**
   * FavoriteFragmentAdapter construtor
   *
   * @param context        Instance of {@link Context}
   * @param onClickListener Instance of {@link OnClickListener}
   * @param favoriteArticles    The {@link List<Article>} of favorites articles to bind to each
   *                       row.
   */
  public FavoriteFragmentAdapter(Context context, OnClickListener onClickListener,
                             List<Article> favoriteArticles) {
    this.mContext = context;
    this.mListener = onClickListener;
    this.mFavoriteArticles = favoriteArticles;

    // Get User Preferences
    mPreferenceLargeTextSize = UserPreferencesUtils.getPrefLargeTextSize(context);
    mPreferenceBlockFeedImage = UserPreferencesUtils.getPrefBlockImage(context);
  }

  @Override
  public FavoriteFragmentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.row_latest_news_list_adapter, parent, false);
    FavoriteFragmentAdapter.ViewHolder vh = new FavoriteFragmentAdapter.ViewHolder(v);
    return vh;
  }

  @Override
  public void onBindViewHolder(final FavoriteFragmentAdapter.ViewHolder holder, final int position) {
    // Apply Bold style to texts
    holder.titleTextView.setTextAppearance(mContext, R.style.CardViewTitleTextBold);
    holder.titleTextView.setVisibility(View.VISIBLE);
    holder.descriptionTextView.setTextAppearance(mContext, R.style.CardViewDescriptionText);
    holder.descriptionTextView.setVisibility(View.VISIBLE);
    holder.dateTextView.setTextAppearance(mContext, R.style.CardViewDateText);
    holder.dateTextView.setVisibility(View.VISIBLE);
    // Recycled holders keep whatever an earlier bind left, so visibility, styles and the date
    // padding are reset here before the new article is applied.
    holder.dateTextView.setPadding(0, holder.datePaddingTop, 0, holder.datePaddingBottom);

    // Get full article
    Article article = mFavoriteArticles.get(position);

    // Set source field
    String val = article.getSource();
    holder.sourceTextView.setVisibility(View.VISIBLE);
    // A null or empty source sets GONE, so the view takes no space in the row rather than leaving
    // a blank gap.
    if ((val != null) && (!val.equals(""))) {
      holder.sourceTextView.setText(val);
    } else {
      holder.sourceTextView.setVisibility(View.GONE);
    }

    // Set title field
    val = article.getTitle();
    holder.titleTextView.setVisibility(View.VISIBLE);
    if ((val != null) && (!val.equals(""))) {
      // The title is parsed as HTML, so entities and simple tags in feed titles render as
      // formatted text instead of raw markup.
      holder.titleTextView.setText(Html.fromHtml(article.getTitle()));
    } else {
      holder.titleTextView.setVisibility(View.GONE);
    }

    // Set date field
    val = article.getDate();
    holder.dateTextView.setVisibility(View.VISIBLE);
    if ((val != null) && (!val.equals(""))) {
      holder.dateTextView.setText(val);
    } else {
      holder.dateTextView.setVisibility(View.GONE);
    }

    // Set description field
    val = article.getDescription();
    holder.descriptionTextView.setVisibility(View.VISIBLE);
    if ((val != null) && (!val.equals(""))) {
      holder.descriptionTextView.setText(article.getDescription());
    } else {
      // With no description below it, the date drops its top and bottom padding so the row closes
      // up; the reset at the start of the next bind puts it back.
      holder.dateTextView.setPadding(0, 0, 0, 0);
      holder.descriptionTextView.setVisibility(View.GONE);
    }

    // Set image field
    holder.imageView.setVisibility(View.VISIBLE);
    val = article.getImage();
    // An image loads only when a URL is present and the user has not blocked feed images; in every
    // other case the image view is removed from the layout.
    if((val != null) && (!val.equals("")) && (!mPreferenceBlockFeedImage)) {
      double imageSize = 256 * 192;
      // 256 × 192 = 49152, whose square root is about 221.7, rounded up to 222, so images are
      // fitted into a 222 × 222 pixel square of about the same area.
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

    // Check user preferences
    if (mPreferenceLargeTextSize) {
      // These come after the setTextAppearance calls, which also set text size, so the large sizes
      // override the sizes from the styles.
      holder.titleTextView.setTextSize(Constants.sizeLargeTextTitleFeedActivity);
      holder.dateTextView.setTextSize(Constants.sizeLargeTextDateFeedActivity);
      holder.descriptionTextView.setTextSize(Constants.sizeLargeTextDescriptionFeedActivity);
    }

    // set on click listener
    holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Uses the position captured when this row was bound, not one looked up at click time.
        mListener.onClick(position);
      }
    });
  }

  @Override
  public int getItemCount() {
    // Zero entries give an empty list, and no binds happen.
    return mFavoriteArticles.size();
  }
}

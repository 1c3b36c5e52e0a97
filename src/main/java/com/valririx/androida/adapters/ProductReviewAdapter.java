/*
 * Shows product reviews in a ListView through the classic convertView plus tag-holder pattern. The
 * list stays null until setReviewsRecords copies one in and calls notifyDataSetChanged; getCount
 * and getItem guard against that null state. Each getView sets the row margins, lets the supplied
 * listener style the rating bar, then fills name, formatted timestamp, comment, rating and a
 * generated initials avatar. Rows report themselves as disabled, so the list is display-only.
 */
package com.valririx.androida.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.valririx.androida.R;
import com.valririx.androida.data.remote.response.data.catalog.Review;
import com.valririx.androida.ui.customviews.InitialNameImageDrawable;
import com.valririx.androida.utils.TimeUtils;

import java.util.ArrayList;

public class ProductReviewAdapter extends BaseAdapter {
    private final LayoutInflater mInflater;
    /**
     * Null until the first setReviewsRecords call; getView indexes it directly and relies on
     * getCount having returned 0 while it is null.
     */
    private ArrayList<Review> mReviewList;
    private final Context context;
    private final RatingBarStyleChangeListener ratingBarStyleChangeListener;


    public ProductReviewAdapter(Context context, RatingBarStyleChangeListener ratingBarStyleChangeListener) {
        this.ratingBarStyleChangeListener = ratingBarStyleChangeListener;
        this.context = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount() {
        // Any exception is logged and the count falls back to 0.
        try {
            if (mReviewList != null) {
                return mReviewList.size();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (mReviewList != null) {
            // Out-of-range positions throw inside the try, so they are logged and give null
            // instead of crashing.
            try {
                return mReviewList.get(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    public void setReviewsRecords(ArrayList<Review> newsList) {
        // A new ArrayList is made so that later changes to the caller's list are not seen until
        // the next call. A null argument throws from the ArrayList constructor.
        mReviewList = new ArrayList<Review>(newsList);
        notifyDataSetChanged();
    }

    @Override
    public boolean isEnabled(int position) {
        // Every row is disabled, so the list gives no click or selection feedback for reviews.
        return false;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReviewHolder holder;
        // Views are inflated and looked up only for new rows; recycled rows reuse the holder
        // stored in the view's tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.product_review_recent_list_row, parent, false);
            holder = new ReviewHolder();
            holder.product_reviews_row = convertView.findViewById(R.id.product_reviews_row);
            holder.tvUserName = (TextView) convertView.findViewById(R.id.tv_product_review_username);
            holder.tvTimestamp = (TextView) convertView.findViewById(R.id.tv_product_review_timestamp);
            holder.tvComment = (TextView) convertView.findViewById(R.id.tv_product_review_comment);
            holder.ivUserAvatar = (ImageView) convertView.findViewById(R.id.iv_product_review_avatar);
            holder.rbRating = (RatingBar) convertView.findViewById(R.id.rb_product_review_rating_bar);
            convertView.setTag(holder);
        } else {
            holder = (ReviewHolder) convertView.getTag();
        }

        // New params are built on every bind and replace any earlier ones, so a recycled row that
        // once sat last loses its extra bottom margin when shown elsewhere. Only the final row
        // gets that bottom margin; every row gets the top margin.
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (position == mReviewList.size() - 1) {
            layoutParams.topMargin = context.getResources().getDimensionPixelOffset(R.dimen.activity_vertical_margin);
            layoutParams.bottomMargin = context.getResources().getDimensionPixelOffset(R.dimen.fragment_sign_in_title_marginbottom);
            holder.product_reviews_row.setLayoutParams(layoutParams);
        } else {
            layoutParams.topMargin = context.getResources().getDimensionPixelOffset(R.dimen.activity_vertical_margin);
            holder.product_reviews_row.setLayoutParams(layoutParams);
        }

        // The caller decides the rating bar's look, and it is applied again on each bind because
        // the holder may be recycled.
        ratingBarStyleChangeListener.setRatingStyle(holder.rbRating);

        // The creation time is passed to TimeUtils as epoch milliseconds in string form.
        final String formattedTStamp = TimeUtils.getDateInReviewFormat(String.valueOf(mReviewList.get(position).getCreatedAt().getMillis()));
        holder.tvUserName.setText(mReviewList.get(position).getCustomerName());


        // empty text when the date could not be formatted
        holder.tvTimestamp.setText(TextUtils.isEmpty(formattedTStamp) ? "" : formattedTStamp);
        holder.tvComment.setText(mReviewList.get(position).getComment());
        holder.rbRating.setRating(mReviewList.get(position).getQualityRating());
        // Builds a rectangular drawable showing the reviewer's initials, bold and upper-cased in
        // white on a fixed background colour, sized from a dimension resource.
        final InitialNameImageDrawable build = InitialNameImageDrawable.builder().beginConfig()
                .fontSize(context.getResources().getDimensionPixelSize(R.dimen.list_product_review_image_text_size))
                .textColor(Color.WHITE)
                .bold().toUpperCase().endConfig().rect()
                .build(mReviewList.get(position).getInitials(), context.getResources().getColor(R.color.product_review_initial_avatar_color));
        holder.ivUserAvatar.setImageDrawable(build);

        return convertView;
    }

    /**
     * Caches the row's child views so getView skips findViewById on recycled rows.
     */
    class ReviewHolder {
        View product_reviews_row;
        TextView tvUserName;
        TextView tvTimestamp;
        TextView tvComment;
        ImageView ivUserAvatar;
        RatingBar rbRating;
    }

    /**
     * Lets the host decide how each row's rating bar is styled.
     */
    public interface RatingBarStyleChangeListener {
        void setRatingStyle(RatingBar ratingBar);
    }
}

/*
 * Drives an expandable category list. Each group is a SlideMenuCategories entry and its children
 * come from that entry's children list. Subclasses supply layouts, view IDs and colours through
 * the abstract hooks, so one binding routine serves more than one screen. Group rows show the
 * HTML-decoded name, the configured colour and a plus or minus indicator. Tapping a group heading
 * fires a search-category sales-tracking request and opens the product listing for that category.
 * Child rows show only the decoded child name. getGroup and getChild return null and every ID is
 * 0, so data is read only through the list given to the constructor.
 */
package com.valririx.androida.adapters;

import android.app.Activity;
import android.os.AsyncTask;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valririx.androida.R;
import com.valririx.androida.data.remote.response.data.SlideMenuCategories;
import com.valririx.androida.onlinesalestracking.OnlineSalesRequest;
import com.valririx.androida.ui.landingscreen.LandingScreenActivity;
import com.valririx.androida.utils.Utility;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;

import java.util.List;

public abstract class ChildCategoriesAdapterBase extends BaseExpandableListAdapter{
     private final List<SlideMenuCategories> mSubCategories;
     private final Activity mActivity;
     private final LayoutInflater mInflater;

    /**
     * The activity must be a LandingScreenActivity because the heading click casts to it. The list
     * is kept by reference, not copied.
     */
    ChildCategoriesAdapterBase(Activity activity, List<SlideMenuCategories> subCategories){
        this.mActivity = activity;
        this.mSubCategories =  subCategories;
        mInflater = mActivity.getLayoutInflater();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        GroupViewHolder holder;
        if (view == null) {
            view = mInflater.inflate(getCustomLayout(), null);
            holder = new GroupViewHolder();

            holder.tvHeading = (TextView) view.findViewById(getHeading());
            // Child rows fill tvHeading and ivCategoryIcon only, so ivIndicator stays null in
            // their holder.
            holder.ivCategoryIcon = (ImageView) view.findViewById(getIndicatorIcon());
            view.setTag(holder);

        } else {
            holder = (GroupViewHolder) view.getTag();
        }
        // Indexes group first, then child. Each group's children list must be non-null here and in
        // getChildrenCount.
        holder.tvHeading.setText(Utility.fromHtml(mSubCategories.get(groupPosition).children.get(childPosition).name));

        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // An empty children list gives a group with no rows, and getGroupView then hides its
        // indicator.
        return mSubCategories.get(groupPosition).children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public int getGroupCount() {
        return mSubCategories.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        GroupViewHolder holder;
        if (view == null) {
            view = mInflater.inflate(getGroupCustomLayout(), null);
            holder = new GroupViewHolder();

            holder.tvHeading = (TextView) view.findViewById(getGroupHeading());
            holder.ivIndicator = (ImageView) view.findViewById(getGroupIndicatorIcon());
            holder.ivCategoryIcon = (ImageView) view.findViewById(getGroupCategoryIcon());
            view.setTag(holder);

        } else {
            holder = (GroupViewHolder) view.getTag();
        }
        holder.tvHeading.setText(Utility.fromHtml(mSubCategories.get(groupPosition).name));

        // Colour is resolved on each bind, so a recycled view takes the current subclass value
        // again.
        holder.tvHeading.setTextColor(ContextCompat.getColor(mActivity, getGroupHeadingColor()));
        // A new listener is set on every bind and captures the current groupPosition, so a
        // recycled heading opens the group it now shows.
        holder.tvHeading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the name and ID again at click time, builds the tracking request's single
                // parameter, and runs it. After that it opens the product listing through the
                // landing activity's fragmentNavigator.
                String categoryName = mSubCategories.get(groupPosition).name;
                String categoryId = mSubCategories.get(groupPosition).category_id;
                OnlineSalesRequest request = new OnlineSalesRequest();
                String[] params = {request.searchCategoryRequest("", categoryName, categoryId)};
                // Runs through the instrumentation wrapper when the request is an AsyncTask
                if (!(request instanceof AsyncTask)) {
                    request.execute(params);
                } else {
                    AsyncTaskInstrumentation.execute((AsyncTask) request, params);
                }
                ((LandingScreenActivity)mActivity).fragmentNavigator.openProductListingPage(mSubCategories.get(groupPosition).category_id, mSubCategories.get(groupPosition).name);
            }
        });

        // Groups with children show an enabled indicator: minus when expanded, plus when
        // collapsed. Groups without children get a hidden, disabled indicator.
        if (mSubCategories.get(groupPosition).children.size() > 0) {
            holder.ivIndicator.setEnabled(true);
            holder.ivIndicator.setVisibility(View.VISIBLE);
            if (isExpanded)
                holder.ivIndicator.setImageResource(R.drawable.category_display_minus_icon);
            else holder.ivIndicator.setImageResource(R.drawable.category_display_plus_icon);
        } else {
            holder.ivIndicator.setImageResource(R.drawable.category_display_minus_icon);
            holder.ivIndicator.setVisibility(View.GONE);
            holder.ivIndicator.setEnabled(false);
        }
        return view;
    }

    @Override
    public boolean hasStableIds() {
        // Matches the constant 0 IDs, which could not identify items across data changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Layout resource returned by each subclass for child rows.
     */
    protected abstract int getCustomLayout();

    protected abstract int getGroupCustomLayout();

    /**
     * The view-ID hooks must point to views in the layouts the subclass returns, or the casts and
     * setText calls get null.
     */
    protected abstract int getGroupHeading();

    protected abstract int getGroupIndicatorIcon();

    protected abstract int getHeading();

    protected abstract int getIndicatorIcon();

    protected abstract int getGroupCategoryIcon();

    protected abstract int getHeadingColor();

    protected abstract int getGroupHeadingColor();

    /**
     * One holder type serves both group and child rows; each row type fills only the views it
     * looks up.
     */
    private static class GroupViewHolder {
        TextView tvHeading;
        ImageView ivIndicator;
        ImageView ivCategoryIcon;
    }
}

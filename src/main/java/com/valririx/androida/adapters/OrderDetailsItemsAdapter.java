/*
 * Shows placed order items as rows of quantity, name and amount, and treats the first list entry
 * as a header row. Views are reused through a holder stored in the view's tag, and each bind sets
 * the text and typeface of all three columns.
 */
package com.valririx.androida.adapters;

import android.graphics.Typeface;
import androidx.fragment.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valririx.androida.R;
import com.valririx.androida.data.remote.response.data.PlacedItems;
import com.valririx.androida.utils.CurrencyUtil;

import java.text.DecimalFormat;
import java.util.List;

public class OrderDetailsItemsAdapter extends BaseAdapter {
	/**
	 * Used only for quantities; with the separator hidden, a parsed quantity of 2.0 prints as 2.
	 */
	final DecimalFormat format = new DecimalFormat();
	final FragmentActivity mActivity;
	private final LayoutInflater inflater;
	private final List<PlacedItems> mPlacedItems;
	private String[] mKeys;

	public OrderDetailsItemsAdapter(FragmentActivity activity,List<PlacedItems> placeditems ) {
		format.setDecimalSeparatorAlwaysShown(false);
		this.mActivity = activity;
		inflater = activity.getLayoutInflater();
		this.mPlacedItems = placeditems;
	}

	@Override
	public int getCount() {
		return mPlacedItems.size();
	}

	@Override
	public Object getItem(int index) {
		// Returns the position, not the PlacedItems entry.
		return index;
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View contentView, ViewGroup arg2) {
		ItemListHolder itemListHolder;

		if (contentView != null) {
			itemListHolder = (ItemListHolder) contentView.getTag();
		} else {		
			// Inflated without a parent, so the root layout parameters in the XML are not applied.
			contentView = inflater.inflate(R.layout.fragment_order_detail_items, null);
			itemListHolder = new ItemListHolder(); 
			itemListHolder.tvQunatity = (TextView) contentView.findViewById(R.id.fragment_order_details_tv_qty);
			itemListHolder.tvName = (TextView) contentView.findViewById(R.id.fragment_order_details_tv_name);
			itemListHolder.tvAmount = (TextView) contentView.findViewById(R.id.fragment_order_details_tv_amount);
			contentView.setTag(itemListHolder);
		}		

		// Entry 0 is shown as given, in bold, with no number parsing, so it can hold column
		// titles. Every later entry must hold numeric price and quantity strings, since
		// Float.parseFloat throws NumberFormatException otherwise.
		if(index ==0){	
			
			itemListHolder.tvAmount.setText(mPlacedItems.get(index).price);
			itemListHolder.tvName.setText(mPlacedItems.get(index).name);
			itemListHolder.tvQunatity.setText(mPlacedItems.get(index).qty_ordered);	
			itemListHolder.tvAmount.setTypeface(null,  Typeface.BOLD);
			itemListHolder.tvName.setTypeface(null,  Typeface.BOLD);
			itemListHolder.tvQunatity.setTypeface(null,  Typeface.BOLD);
		}else{
			itemListHolder.tvAmount.setText(CurrencyUtil.formatCurrency(Float.parseFloat(mPlacedItems.get(index).price)) );
			itemListHolder.tvName.setText(mPlacedItems.get(index).name);
			itemListHolder.tvQunatity.setText(format.format(Float.parseFloat(mPlacedItems.get(index).qty_ordered)));
			// Typefaces are reset to normal because a recycled view may have been the bold first
			// row.
			itemListHolder.tvAmount.setTypeface(null,  Typeface.NORMAL);
			itemListHolder.tvName.setTypeface(null,  Typeface.NORMAL);
			itemListHolder.tvQunatity.setTypeface(null,  Typeface.NORMAL);
		}
		return contentView;
	}
}

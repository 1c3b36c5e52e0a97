/*
 * Lists checkout payment methods as radio-button rows and keeps one selected position, starting
 * from the code saved in user preferences. Each row shows a title, an icon chosen by the method's
 * type, and an optional label built from the method's HTML label text. Choosing a row updates the
 * selection, tells the listener and redraws the list, so only the selected row is checked. The
 * listener also supplies the amount strings used to rewrite labels when a wallet is in use.
 */
package com.valririx.androida.adapters;

import android.content.Context;
import androidx.fragment.app.FragmentActivity;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valririx.androida.App;
import com.valririx.androida.R;
import com.valririx.androida.data.remote.response.checkout.PaymentMethod;
import com.valririx.androida.ui.checkoutstepthree.PaymentOptionSelectedListner;
import com.valririx.androida.utils.CompatibilityUtil;
import com.valririx.androida.utils.UserPreferences;
import com.valririx.androida.utils.Utility;

import java.util.List;

import javax.inject.Inject;

public class PaymentOptionAdapter extends BaseAdapter {

	/**
	 * Defaults to 0, so the first method is selected when no saved code matches.
	 */
	private int selectPosition;

	@Inject
	Context context;

	@Inject
	UserPreferences userPreferences;

	private final LayoutInflater inflater;
	private final List<PaymentMethod> payments;
	private final PaymentOptionSelectedListner listener;
	/**
	 * These three views point at the row being bound right now. getView sets them before the
	 * helpers that read them run, so they are valid only within one bind.
	 */
	private TextView paymentMethodLabel;
	private TextView valririxMeLabel;
	private RelativeLayout kongmeLayout;

	public PaymentOptionAdapter(FragmentActivity activity,
								List<PaymentMethod> paymentMethods, PaymentOptionSelectedListner listener) {
		App.getDependencyComponent().inject(this);
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.listener = listener;
		payments = paymentMethods;

		// The loop checks every method without stopping, so if several codes match the saved one
		// case-insensitively, the last match wins.
		if(!userPreferences.getSelectedPayment().isEmpty()) {
			for(int i = 0; i < payments.size(); i++) {
				if(userPreferences.getSelectedPayment().equalsIgnoreCase(payments.get(i).getCode())) {
					selectPosition = i;
				}
			}
		}
	}

	public int getSelectPosition() {
		return selectPosition;
	}

	/**
	 * Changes the selection without calling the listener.
	 */
	public void setSelectPosition(int selectPosition) {
		this.selectPosition = selectPosition;
		notifyDataSetChanged();
	}

	/**
	 * Empties the list passed to the constructor, since the adapter holds that same object.
	 */
	public void clear() {
		payments.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return payments.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View rowView, ViewGroup parent) {
		PaymentMethod paymentMethod = payments.get(position);
		paymentMethod.getCode();
		if (rowView == null) {
			rowView = inflater.inflate(R.layout.payment_details_row, parent,false);
		}
		final RadioButton radioButton = (RadioButton)rowView.findViewById(R.id.rb_payment);
		final TextView titleView = (TextView)rowView.findViewById(R.id.tv_payment_title);
		paymentMethodLabel = (TextView) rowView.findViewById(R.id.tv_payment_label);
		kongmeLayout = (RelativeLayout) rowView.findViewById(R.id.valririx_me_wrapper);
		valririxMeLabel = (TextView) rowView.findViewById(R.id.valririx_me_label);
		rowView.setEnabled(true);
		radioButton.setVisibility(View.VISIBLE);

		// PriraLor and Interswitch rows show no title text, only the icon drawable set just below.
		titleView.setText(paymentMethod.isPriraLor() || paymentMethod.isInterswitch() ? "" : paymentMethod.getTitle());

		// The order matters: the label method sets the label's visibility, and the icon method
		// runs afterwards so that a KongMe method can hide the label again.
		setPaymentLabel(paymentMethodLabel,paymentMethod);
		setPaymentMethodIcon(paymentMethod,titleView);

		radioButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Only a click that leaves the button checked reports to the listener. Both paths
				// move the selection here and redraw, so the button ends up matching
				// selectPosition.
				if(radioButton.isChecked()){
					selectPosition = position;
					listener.paymentSelected(position,paymentMethod);
					notifyDataSetChanged();
				}else{
					selectPosition = position;
					notifyDataSetChanged();
				}
			}
		});

		// Runs on every bind so that recycled rows drop an old check mark.
		radioButton.setChecked((position == selectPosition ? true : false));

		return rowView;
	}

	private void setPaymentMethodIcon(PaymentMethod paymentMethod, TextView titleView) {
		if(paymentMethod.isGTMoney()){
			titleView.setCompoundDrawablesWithIntrinsicBounds(CompatibilityUtil.getDrawable(context.getResources(), R.drawable.gtmoney), null, null, null);
		}else if(paymentMethod.isGTPay()){
			titleView.setCompoundDrawablesWithIntrinsicBounds(CompatibilityUtil.getDrawable(context.getResources(), R.drawable.gtbank), null, null, null);
		}else if(paymentMethod.isInterswitch() || paymentMethod.isKpayGateway()) {
			titleView.setCompoundDrawablesWithIntrinsicBounds(CompatibilityUtil.getDrawable(context.getResources(),
					R.drawable.atm), null, null, null);
			kongmeLayout.setVisibility(View.GONE);
		} else if (paymentMethod.isPriraLor()) {
			titleView.setCompoundDrawablesWithIntrinsicBounds(CompatibilityUtil.getDrawable(context.getResources(), R.drawable.header), null, null, null);
		} else if (paymentMethod.isKongMe()) {
			//hide label
			paymentMethodLabel.setVisibility(View.GONE);
			kongmeLayout.setVisibility(View.VISIBLE);
			valririxMeLabel.setOnClickListener(v -> {
				showKongMeDescription(v.getContext());
			});
			titleView.setCompoundDrawablesWithIntrinsicBounds(null,null,CompatibilityUtil.getDrawable(context.getResources(), R.drawable.kongame),null);
		} else {
			titleView.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
		}
	}

	/**
	 * The layout is inflated from the application context, while the dialog is built on the tapped
	 * view's context. The close image dismisses the dialog, which is also cancelable.
	 */
	private void showKongMeDescription(Context context) {
		View container = LayoutInflater.from(App.getContext()).inflate(R.layout.valririx_me_description, null);
		AlertDialog alertDialog = new AlertDialog.Builder(context)
				.setView(container)
				.setCancelable(true)
				.create();
		ImageView ivDismiss = (ImageView) container.findViewById(R.id.btn_close);
		ivDismiss.setOnClickListener(v -> alertDialog.dismiss());
		alertDialog.show();
	}

	private void setPaymentLabel(TextView paymentLabel, PaymentMethod paymentMethod){
		// The HTML label is turned into plain text first, and an empty result hides the label.
		String label = Utility.fromHtml(paymentMethod.getPaymentLabel()).toString();
		boolean labelEmpty = TextUtils.isEmpty(label);
		paymentLabel.setVisibility(labelEmpty ? View.GONE : View.VISIBLE);
		// When the wallet flag is set, the old amount string in the label is swapped for the
		// amount due. For example, with label Pay 1,000 now, old amount 1,000 and amount due 400,
		// the text becomes Pay 400 now.
		if(!labelEmpty && PaymentMethod.Companion.isUseWallet()){
			paymentLabel.setText(label.replace(
					listener.getOldAmountWithSymbol(),
					listener.getFormattedAmountDue()
			));
		} else{
			paymentLabel.setText(label);
		}
	}

}

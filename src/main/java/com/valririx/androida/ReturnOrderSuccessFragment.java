/*
 * Shows the confirmation after a return request: a two-part styled message containing the "rmaid"
 * argument, and a button that pops the stack back via popCurrentFragment with the order details
 * fragment's name. The arguments must contain "rmaid", which is formatted into the second part of
 * the message.
 */
package com.valririx.androida;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valririx.androida.ui.base.BaseFragment;
import com.valririx.androida.ui.order.orderdetails.OrderDetailsFragment;

public class ReturnOrderSuccessFragment extends BaseFragment implements View.OnClickListener {

	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		inflateViews(inflater, container);
		return rootView;
	}

	private void inflateViews(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.fragment_create_return_success, container, false);
		TextView returnNumberTxt = (TextView) rootView.findViewById(R.id.rma_number);
		String rmaid = getArguments().getString("rmaid");
		CharSequence message = buildMessage(getString(R.string.msg_return_success_sub1), String.format(getString(R.string.msg_return_success_sub2), rmaid));

		returnNumberTxt.setText(message, TextView.BufferType.SPANNABLE);

		View btn = rootView.findViewById(R.id.btn_back_to_orders);
		btn.setOnClickListener(this);

	}

	/**
	 * Joins the two strings through the "{0}{1}" template. start1 is always 0, and start2 is read
	 * after "{0}" is replaced, so it equals string1.length(). For example, "Done" and "No. 5" give
	 * "DoneNo. 5", with the big style on 0–4 and the small style on 4–9. The second span is
	 * skipped when string2 is null or empty.
	 */
	private SpannableString buildMessage(String string1, String string2) {
		String template = "{0}{1}";

		int start1 = template.indexOf("{0}");
		template = template.replace("{0}", string1);

		int start2 = template.indexOf("{1}");
		if (string2 != null && !string2.equals("")) template = template.replace("{1}", string2);

		SpannableString formatedSpannableString = new SpannableString(template);

		formatedSpannableString.setSpan(new TextAppearanceSpan(mActivity, R.style.RertOrderSuccess_BigText), start1, start1 + string1.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		if (string2 != null && !string2.equals(""))
			formatedSpannableString.setSpan(new TextAppearanceSpan(mActivity, R.style.RertOrderSuccess_SmallText), start2, start2 + string2.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		return formatedSpannableString;

	}

	@Override
	public String getScreenName() {
		return "Return_Order_Success";
	}

	/**
	 * Always reports this screen as terminal.
	 */
	public boolean isTerminalScreen() {
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back_to_orders:
			mActivity.popCurrentFragment(OrderDetailsFragment.class.getName());
			break;

		default:
			break;
		}

	}
}

/*
 * Shows the reasons for cancelling an order as single-choice rows, along with a free-text reason
 * box, and passes user actions to a presenter. The presenter is attached and initialised from
 * onCreateView with the fragment arguments. It then drives the screen through the view methods:
 * adding reason rows and dividers, toggling the loading animation and the container, asking for
 * confirmation, showing a toast and opening order details. The chosen row is kept in
 * selectedReason, and each row's tag holds its CancelReason, whose selected flag is kept in step
 * with the row's check state. Taps on the cancel button arrive through the ButterKnife binding
 * made in onCreateView and released in onDestroyView.
 */
package com.valririx.androida.ui.cancelorder;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valririx.androida.R;
import com.valririx.androida.data.remote.response.data.cancelorder.CancelReason;
import com.valririx.androida.ui.base.BaseFragment;
import com.valririx.androida.ui.customviews.GifMovieView;
import com.valririx.androida.ui.order.orderdetails.OrderDetailsFragment;

import javax.inject.Inject;

public class CancelOrderFragment extends BaseFragment implements CancelOrderContract.CancelOrderView {

    private static final String SCREEN_NAME = "Cancel_Order";
    @Inject
    CancelOrderContract.CancelOrderPresenter presenter;
    private View mainView;
    private LinearLayout cancelReasonContainer;
    /**
     * Screen density cached in onCreate, used to turn dp sizes into pixels for rows and dividers.
     */
    private float density;
    /**
     * Row currently checked, or null until the user taps a reason; the click listener and the
     * confirm dialog both read its CancelReason tag.
     */
    private CheckedTextView selectedReason;
    private Unbinder binder;
    private GifMovieView cancel_reasons_loading_gv;
    private EditText edt_reason;

    /**
     * Single-choice handling: tapping an unchecked row unchecks the previous row, hides its check
     * mark and clears its selected flag, then checks the tapped row. Tapping the row that is
     * already checked does nothing, so a choice can be changed but never cleared.
     */
    private View.OnClickListener onReasonSelected = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CheckedTextView tempReason = (CheckedTextView) v;
            if (!tempReason.isChecked()) {
                if (selectedReason != null) {
                    selectedReason.setChecked(false);
                    selectedReason.setCheckMarkDrawable(new ColorDrawable(Color.TRANSPARENT));
                    ((CancelReason) selectedReason.getTag()).selected = false;
                }
                tempReason.setChecked(true);
                tempReason.setCheckMarkDrawable(R.drawable.return_order_check_mark_selector);
                selectedReason = tempReason;
                ((CancelReason) selectedReason.getTag()).selected = true;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen here, before onCreateView uses the presenter.
        getUserComponent().inject(this);
        density = mActivity.getResources().getDisplayMetrics().density;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are inflated and looked up before the presenter is attached and initialised, so
        // any view method it calls during init finds the container and the loading view ready.
        prepareViews(inflater, container);
        presenter.attachView(this);
        presenter.init(getArguments());
        // Binds the cancel button's click to handleCancelOrderClickAction; the Unbinder is kept
        // for onDestroyView.
        binder = ButterKnife.bind(this, mainView);
        return mainView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the button listener; binder is set only in onCreateView, so this relies on that
        // call having run.
        binder.unbind();
        presenter.onDestroy();
    }


    private void prepareViews(LayoutInflater inflater, ViewGroup container) {
        mainView = inflater.inflate(R.layout.fragment_cancel_order, container, false);
        cancelReasonContainer = (LinearLayout) mainView.findViewById(R.id.container_cancel_item_reason);
        edt_reason = (EditText) mainView.findViewById(R.id.edt_reason);
        cancel_reasons_loading_gv = (GifMovieView) mainView.findViewById(R.id.gif_progress_smiley);
        cancel_reasons_loading_gv.setMovieResource(R.drawable.smiler_progress);
    }

    @Override
    public void showCancelConfirmDialog(final String reasonStatus) {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mActivity);
        alertDialog.setTitle(R.string.cancel_title);
        alertDialog.setMessage(R.string.cancel_message);
        // The negative button only closes the dialog.
        alertDialog.setNegativeButton(R.string.cancel_negative, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // cancel action
            }
        });
        // The selection is read when the button is pressed, not when the dialog opens. If no row
        // is chosen, both the label and the status id are sent as empty strings, and reasonStatus
        // is passed through unchanged.
        alertDialog.setPositiveButton(R.string.cancel_positive, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String reasonText = selectedReason != null ? ((CancelReason) selectedReason.getTag()).label : "";
                String statusId = selectedReason != null ? ((CancelReason) selectedReason.getTag()).status : "";
                presenter.handleCancelDialogClickAction(statusId, reasonText, reasonStatus);
            }
        });
        alertDialog.show();
    }

    /**
     * Public so the button binding can call it; sends the typed text and the selected row, which
     * may be null, to the presenter, which decides what follows.
     */
    public void handleCancelOrderClickAction() {
        String reason = edt_reason.getText().toString();
        presenter.handleCancelOrderClickAction(reason, selectedReason);
    }

    @Override
    public void updateCancelReasonView(CancelReason reasonDesc) {
        // Rows are appended in call order, so the order of the presenter's calls sets their order
        // on screen.
        View productCancelReasonView = getProductCancelReasonView(reasonDesc);
        if (productCancelReasonView != null) {
            cancelReasonContainer.addView(productCancelReasonView);
        }
    }

    private View getProductCancelReasonView(CancelReason reasonDesc) {

        // Returns null when the fragment is not attached, since the row is built from mActivity;
        // callers then add nothing.
        if (!isAdded()) {
            return null;
        }

        // 10 dp in pixels, for example density 2.0 gives 20 px; the left side stays unpadded.
        int padding = (int) (density * 10.0f);
        CheckedTextView productCancelReason = new CheckedTextView(mActivity);
        LinearLayout.LayoutParams reasonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        productCancelReason.setLayoutParams(reasonParams);
        productCancelReason.setPadding(0, padding, padding, padding);
        productCancelReason.setText(reasonDesc.label);
        productCancelReason.setCheckMarkDrawable(R.drawable.return_order_check_mark_selector);
        productCancelReason.setGravity(Gravity.CENTER_VERTICAL);
        productCancelReason.setOnClickListener(onReasonSelected);
        // The tag carries the CancelReason that the click listener and the confirm dialog read
        // back.
        productCancelReason.setTag(reasonDesc);
        // The typeface asset path comes from a string resource and is loaded again for each row.
        productCancelReason.setTypeface(Typeface.createFromAsset(mActivity.getResources().getAssets(),
                mActivity.getString(R.string.roboto_regular)));
        // Size is in scaled pixels, the unit setTextSize(float) uses.
        productCancelReason.setTextSize(16.0f);
        return productCancelReason;
    }

    public View getDivider() {

        if (!isAdded()) {
            return null;
        }

        View divider = new View(mActivity);
        // One dp tall, truncated to whole pixels: density 3.0 gives 3 px.
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (density * 1.0f));
        divider.setLayoutParams(dividerParams);
        divider.setBackgroundColor(mActivity.getResources().getColor(R.color.return_order_devider_color));
        return divider;
    }

    @Override
    public void addDivider() {
        // Same attachment guard as the reason rows; no divider is added while detached.
        View divider = getDivider();
        if (divider != null) {
            cancelReasonContainer.addView(divider);
        }

    }

    @Override
    public void hideCancelReasonContainer() {
        hideView(cancelReasonContainer);
    }

    @Override
    public void showCancelReasonsLoadingView() {
        showView(cancel_reasons_loading_gv);
    }

    @Override
    public void hideCancelReasonsLoadingView() {
        hideView(cancel_reasons_loading_gv);
    }


    @Override
    public void showCancelReasonContainer() {
        showView(cancelReasonContainer);
    }

    @Override
    public void showCancellationRequestSentMessage() {
        String message = mActivity.getResources().getString(R.string.cancellation_request_sent);
        showLongToast(message);
    }

    @Override
    public void pushOrderDetailsFragment(Bundle bundle) {
        OrderDetailsFragment orderDetailsFragment = new OrderDetailsFragment();
        orderDetailsFragment.setArguments(bundle);
        mActivity.pushFragments(orderDetailsFragment, true);
    }

    @Override
    public String getScreenName() {
        return SCREEN_NAME;
    }
}

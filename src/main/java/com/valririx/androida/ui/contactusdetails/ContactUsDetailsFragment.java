/*
 * Shows contact details as HTML text. It takes them from the fragment arguments under the "data"
 * key when present, and otherwise lets the presenter fetch them. The presenter is injected in
 * onCreate and attached in onCreateView. In onDestroyView it is released only if this fragment is
 * still its view.
 */
package com.valririx.androida.ui.contactusdetails;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valririx.androida.App;
import com.valririx.androida.R;
import com.valririx.androida.ui.base.BaseFragment;

import javax.inject.Inject;

public class ContactUsDetailsFragment extends BaseFragment implements ContactUsDetailsContract.ContactUsDetailsView {

    private static final String SCREEN_NAME = "Contact_Us";

    @Inject
    ContactUsDetailsContract.ContactUsDetailsPresenter presenter;

    private TextView detailsText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection happens in onCreate, so the presenter is set before onCreateView uses it.
        App.getDependencyComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        View rootView = inflater.inflate(R.layout.fragment_contact_us_details, container, false);
        detailsText = rootView.findViewById(R.id.contact_us_detail);
        presenter.attachView(this);
        // A missing arguments bundle or key passes null, which the presenter treats like empty
        // text and requests the details remotely.
        presenter.loadContactDetails(getArguments() != null ? getArguments().getString("data") : null);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Passes itself so that a presenter shared with another details view is not cleared when
        // this one goes.
        presenter.onDestroy(this);
    }

    @Override
    public void showContactDetails(String content) {
        // The content is parsed as HTML, so markup from the response or the arguments shows as
        // styled text rather than raw tags.
        detailsText.setText(Html.fromHtml(content));
    }

    @Override
    public String getScreenName() {
        return SCREEN_NAME;
    }
}

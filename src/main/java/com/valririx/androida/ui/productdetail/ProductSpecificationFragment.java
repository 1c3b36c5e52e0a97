/*
 * Shows a product's specifications as a vertical list in which each group title row is followed by
 * its label/value rows. onCreate reads the product id from the fragment arguments. prepareViews
 * then asks ProductSpecificationHelper for a stored copy under that id and renders it at once;
 * otherwise it leaves the GIF loader showing and sends GetProductSpecificationsRequest. onResponse
 * stores the payload under the same id, hides the loader and renders. setAdapter filters the
 * groups and the GENERAL group's labels, then getGroupView and getChildView inflate rows into
 * specification_container, and getChildView relies on list_of_unwated_labels having been filled in
 * onCreate.
 */
package com.valririx.androida.ui.productdetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valririx.androida.R;
import com.valririx.androida.data.local.ProductSpecificationHelper;
import com.valririx.androida.data.remote.OldValririxApiCallBackWebService;
import com.valririx.androida.data.remote.request.catalog.GetProductSpecificationsRequest;
import com.valririx.androida.data.remote.response.catalog.GetProductSpecificationResponse;
import com.valririx.androida.data.remote.response.data.ProductSpecifactionItems;
import com.valririx.androida.data.remote.response.data.ProductSpecification;
import com.valririx.androida.data.remote.response.data.Specfication;
import com.valririx.androida.ui.base.BaseFragment;
import com.valririx.androida.ui.customviews.GifMovieView;
import com.valririx.androida.utils.Utility;
import com.valririx.comms.OnResponseListener;
import com.valririx.comms.WebServiceResponse;
import com.valririx.comms.WebserviceRequest;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ProductSpecificationFragment extends BaseFragment implements OnResponseListener {

    private static final String SCREEN_NAME = "Product_Specification";
    private View mainView;
    private LayoutInflater inflate;
    private LinearLayout specification_container;
    private ProductSpecification mProductSpecification;
    private String productId = "";

    private LinearLayout specificationgifLayout;
    private ProductSpecificationHelper productSpecificationHelper;
    /**
     * Exact, case-sensitive labels whose child row is swapped for the placeholder no-child layout.
     * The list is filled once in onCreate, before any view is built.
     */
    private final ArrayList<String> list_of_unwated_labels = new ArrayList<>();

    @Override
    public void onCreate(final Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

        // Kept as a field because getGroupView and getChildView inflate rows outside onCreateView,
        // where no inflater is passed in.
        inflate = LayoutInflater.from(mActivity);
        productSpecificationHelper = ProductSpecificationHelper.getInstance(mActivity);

        // Must run before onCreateView, because prepareViews looks up the local store by
        // productId.
        loadProductId();


        // Both spellings of the ticket label are listed because isValidProductLabel uses
        // List.contains, which compares case-sensitively: "Ticket types" and "Ticket Types" each
        // match only themselves.
        list_of_unwated_labels.add("Master Category");
        list_of_unwated_labels.add("Master Subcategory");
        list_of_unwated_labels.add("Master Subsubcategory");
        list_of_unwated_labels.add("Mirakl Seller Sku");
        list_of_unwated_labels.add("Ticket types");
        list_of_unwated_labels.add("Ticket Types");

    }

    /**
     * Leaves productId as the empty string when there are no arguments or no productId key.
     */
    private void loadProductId() {


        if(getArguments() != null) {

          if (getArguments().containsKey("productId")) {

             productId = getArguments().getString("productId");
         }
        }

    }

    private void prepareViews(LayoutInflater inflater, ViewGroup container) {

        mainView = inflater.inflate(R.layout.fragment_product_specification, container, false);
        specificationgifLayout =  (LinearLayout)mainView.findViewById(R.id.gifloader_specification);
        final GifMovieView view = (GifMovieView) mainView.findViewById(R.id.gifimg);
        view.setMovieResource(R.drawable.smiler_progress);
        final DecimalFormat df = new DecimalFormat();
        df.setDecimalSeparatorAlwaysShown(false);
        specification_container = (LinearLayout) mainView.findViewById(R.id.specification_container);


        // A stored copy skips the network call and hides the loader at once. On the server path
        // the loader stays visible until onResponse hides it.
        if (productSpecificationHelper.isExistProductSpecification(productId)) {

            mProductSpecification = productSpecificationHelper.getProductSpecifications(productId);
        }
         // Null here means either nothing was stored or the helper returned null, and in both
         // cases the data is requested from the server.
         if (mProductSpecification == null) {
             //call server;
             getProductSpecification();

        } else {

             specificationgifLayout.setVisibility(View.GONE);
             setAdapter(mProductSpecification);
        }
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        prepareViews(inflater, container);

        return mainView;
    }


    @Override
    public void onResume() {
        super.onResume();
        mActivity.hideSlidingMenu();
    }

    /**
     * Requests the product specifications from the server
     */
    private void getProductSpecification()
    {
        // Reads the id from the arguments again rather than from the productId field, so
        // getArguments() must be non-null when this runs.
        final String productId = getArguments().getString("productId");
        OldValririxApiCallBackWebService.call(mActivity,this,new GetProductSpecificationsRequest(productId));
    }



    /**
     * Adds a group row and its child rows to the container for each non-empty specification group
     */
    private void setAdapter(ProductSpecification productSpecification)
    {
        // Keeps the rendered data in the field, so it also holds server results. The GENERAL
        // filtering below rewrites that group's items in place inside this object.
        this.mProductSpecification = productSpecification;
        final ArrayList<ProductSpecifactionItems> listDataHeader = new ArrayList<>();
        List<Specfication> specfication_list;
        // A group is kept only when it is non-null, its items list is non-null and non-empty, and
        // its title is non-null. Skipped groups add no rows at all.
        if (mProductSpecification != null && mProductSpecification.productSpecs != null && mProductSpecification.productSpecs.size() > 0) {


            for (int diff_items = 0; diff_items < mProductSpecification.productSpecs.size(); diff_items++) {

                //not null condition
                if (mProductSpecification.productSpecs.get(diff_items) == null ||
                        mProductSpecification.productSpecs.get(diff_items).items == null ||
                        mProductSpecification.productSpecs.get(diff_items).items.size() == 0 ||
                        mProductSpecification.productSpecs.get(diff_items).title == null) {


                } else {

                    // For the GENERAL group, matched in any case, labels equal to the five names
                    // below (ignoring case) are dropped and the group's items are replaced with
                    // the rest. For example, Brand, Master Category, Colour becomes Brand, Colour.
                    if (mProductSpecification.productSpecs.get(diff_items).title.equalsIgnoreCase("GENERAL")) {

                        specfication_list = new ArrayList<>();

                        List<Specfication> passed_specfication_list = mProductSpecification.productSpecs.get(diff_items).items;


                        Specfication e;

                        for (int i = 0; i < passed_specfication_list.size(); i++) {

                            if (!passed_specfication_list.get(i).label.equalsIgnoreCase("Master Category") && !passed_specfication_list.get(i).label.equalsIgnoreCase("Master Subcategory") && !passed_specfication_list.get(i).label.equalsIgnoreCase("Master Subsubcategory") && !passed_specfication_list.get(i).label.equalsIgnoreCase("Master Last Category") && !passed_specfication_list.get(i).label.equalsIgnoreCase("Mirakl Seller Sku")) {

                                e = passed_specfication_list.get(i);
                                specfication_list.add(e);
                            }

                        }

                        // After this a GENERAL group can end up with zero items and is still
                        // added, which gives a title row with no children.
                        mProductSpecification.productSpecs.get(diff_items).setItems(specfication_list);

                    }


                    listDataHeader.add(mProductSpecification.productSpecs.get(diff_items));

                }

            }
        }
        List<Specfication> listChild;
        // Rows are appended to specification_container in group order, one group row and then each
        // of its child rows; the container is not cleared first.
        if (!listDataHeader.isEmpty()) {

            for (ProductSpecifactionItems specification : listDataHeader) {

                specification_container.addView(getGroupView(specification));

                listChild = specification.items;

                for (Specfication child : listChild) {
                    specification_container.addView(getChildView(child));
                }

            }
        }
    }

    private View getGroupView(final ProductSpecifactionItems productSpecs)
    {
        // Inflated with a null parent, so layout_* attributes on the root of
        // product_specification_group are not applied.
        View view= inflate.inflate(R.layout.product_specification_group, null);

        TextView product_specification_group=(TextView)view.findViewById(R.id.product_specification_group);
        String label= productSpecs.title;
        product_specification_group.setText(label);

        return view;
    }

    private View getChildView(final Specfication childItem)
    {
        View view;
        // A label in list_of_unwated_labels still produces a row, using the placeholder
        // product_specification_no_child layout, so each item yields exactly one view.
        if(isValidProductLabel(childItem.label))
        {
            view = inflate.inflate(R.layout.product_specification_child, null);
            TextView product_specification_label=(TextView)view.findViewById(R.id.product_specification_child_tv_label);
            TextView product_specification_value=(TextView)view.findViewById(R.id.product_specification_child_tv_value);

            // The value passes through Utility.fromHtml, so markup in it is rendered rather than
            // shown as text, while the label is set as plain text.
            product_specification_value.setText(Utility.fromHtml(childItem.value));
            product_specification_label.setText(childItem.label);
        }else{

            view = inflate.inflate(R.layout.product_specification_no_child, null);

        }
        return view;
    }

    /**
     * Returns true unless the label exactly matches an entry of list_of_unwated_labels. For
     * example, "ticket types" in lower case counts as valid.
     */
    public boolean  isValidProductLabel (String label){

        return   !list_of_unwated_labels.contains(label);


    }
    @Override
    public void onResponse(final WebServiceResponse response, final WebserviceRequest request) {
        // Any other response type is ignored, and the loader is left as it is.
        if (response instanceof GetProductSpecificationResponse) {

            final GetProductSpecificationResponse productSpecResponse = (GetProductSpecificationResponse) response;
            // On failure the loader is hidden and nothing is stored or rendered, so the container
            // stays empty.
            if (productSpecResponse.isFailed()) {
                specificationgifLayout.setVisibility(View.GONE);

            } else {
                // The raw payload is saved under productId before rendering, so a later visit to
                // the same product takes the local path in prepareViews.
                productSpecificationHelper.insertProductSpecificationData(productId,response.getPayload());
                specificationgifLayout.setVisibility(View.GONE);

                final List<ProductSpecifactionItems> specs = productSpecResponse.getProductSpecs();
                // Wraps the groups in a new ProductSpecification so setAdapter treats server data
                // and stored data the same way.
                ProductSpecification productSpecification = new ProductSpecification();

                productSpecification.productSpecs = specs;

                setAdapter(productSpecification);
            }
        }
    }

    @Override
    public String getScreenName () {
        return SCREEN_NAME;
    }

}

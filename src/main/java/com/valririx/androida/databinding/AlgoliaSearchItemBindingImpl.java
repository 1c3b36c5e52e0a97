/*
 * Implements the search item binding: at construction it walks the inflated tree once, maps 13
 * slots to views, fills the parent's fields and schedules a first bind. Binding state lives in
 * mDirtyFlags, guarded by synchronizing on this. invalidateAll sets bit 0x1 and requestRebind
 * schedules a pass, which executeBindings runs by taking and clearing the flags. It then attaches
 * four Algolia attribute paths to the name, price, quantity-sold and seller views. With no
 * variables and no observable fields, invalidateAll is the only method here that sets that bit.
 */
package com.valririx.androida.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

import com.valririx.androida.R;

@SuppressWarnings("ALL")
public class AlgoliaSearchItemBindingImpl extends AlgoliaSearchItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slot indices for views that have an id but no binding expression; slots 1
     * to 4 are filled from binding tags instead, and slot 0 is the root.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.product_image, 5);
        sViewsWithIds.put(R.id.product_image_separator, 6);
        sViewsWithIds.put(R.id.product_price, 7);
        sViewsWithIds.put(R.id.product_free_delivery, 8);
        sViewsWithIds.put(R.id.available_for_pickup_text, 9);
        sViewsWithIds.put(R.id.express_delivery_text, 10);
        sViewsWithIds.put(R.id.warehouse_location_group, 11);
        sViewsWithIds.put(R.id.delivery_truck_image, 12);
    }
    /**
     * The root ConstraintLayout from slot 0, kept here so its binding tag can be cleared.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public AlgoliaSearchItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 13 must cover the highest slot, 12 for delivery_truck_image, plus one; a
        // smaller value would leave views out of the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private AlgoliaSearchItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument casts one slot to the type the parent field declares; the indices must
        // match sViewsWithIds and the layout's binding tags, or a ClassCastException or a wrong
        // view results.
        super(bindingComponent, root, 0
            , (com.valririx.androida.ui.customviews.algoliawidgets.PickupTextView) bindings[9]
            , (android.widget.ImageView) bindings[12]
            , (com.valririx.androida.ui.customviews.algoliawidgets.ExpressTextView) bindings[10]
            , (com.valririx.androida.ui.customviews.algoliawidgets.FreeShippingTextView) bindings[8]
            , (com.valririx.androida.ui.customviews.algoliawidgets.SearchImageView) bindings[5]
            , (android.view.View) bindings[6]
            , (com.valririx.androida.ui.customviews.algoliawidgets.ProductNameView) bindings[1]
            , (com.valririx.androida.ui.customviews.algoliawidgets.PriceView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (com.valririx.androida.ui.customviews.algoliawidgets.QuantitySoldView) bindings[3]
            , (com.valririx.androida.ui.customviews.algoliawidgets.SellerNameView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the binding tags that located these views; only the root and the four
        // expression-bound views carry such tags.
        this.mboundView0.setTag(null);
        this.productName.setTag(null);
        this.productPriceDummy.setTag(null);
        this.productQuantitySold.setTag(null);
        this.productSellerName.setTag(null);
        // Marks the root as belonging to this binding, then invalidateAll queues the first
        // executeBindings so the attribute paths get attached.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock, so an invalidation that arrives during
        // binding sets a fresh bit and is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after invalidateAll, dirtyFlags is 0x1 and the four bindings run; on a later
        // call with no new invalidation dirtyFlags is 0 and nothing runs.
        if ((dirtyFlags & 0x1L) != 0) {
            // The first flag argument is true only for name and seller.name; dotted paths such as
            // stock.quantity_sold refer to nested attributes of a hit.
            com.algolia.instantsearch.ui.databinding.BindingHelper.bindAttribute(this.productName, "name", ((java.lang.Boolean) true), ((java.lang.Integer) null), ((java.lang.String) null), ((java.lang.String) null), ((java.lang.String) null));
            com.algolia.instantsearch.ui.databinding.BindingHelper.bindAttribute(this.productPriceDummy, "price", ((java.lang.Boolean) null), ((java.lang.Integer) null), ((java.lang.String) null), ((java.lang.String) null), ((java.lang.String) null));
            com.algolia.instantsearch.ui.databinding.BindingHelper.bindAttribute(this.productQuantitySold, "stock.quantity_sold", ((java.lang.Boolean) null), ((java.lang.Integer) null), ((java.lang.String) null), ((java.lang.String) null), ((java.lang.String) null));
            com.algolia.instantsearch.ui.databinding.BindingHelper.bindAttribute(this.productSellerName, "seller.name", ((java.lang.Boolean) true), ((java.lang.Integer) null), ((java.lang.String) null), ((java.lang.String) null), ((java.lang.String) null));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

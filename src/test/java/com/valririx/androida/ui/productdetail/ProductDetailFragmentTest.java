package com.valririx.androida.ui.productdetail;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.valririx.androida.R;
import com.valririx.androida.ui.landingscreen.LandingScreenActivity;
import com.valririx.androida.utils.CurrencyUtil;
import com.valririx.standin.Browser;
import com.valririx.standin.Catalog;
import com.valririx.standin.ShopServer;
import com.valririx.standin.TestServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A product's page shows what the shop's API answers for the product (product). */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailFragmentTest {

    private static final ShopServer SERVER = TestServer.SERVER;

    @After
    public void dropTheSharedPage() {
        // the app keeps one product page for all product links
        ProductDetailFragment.clearProductDetailInstance();
    }

    @Test
    public void aProductPageShowsItsNamePricesAndSeller() throws Exception {
        Catalog.Product galaxy = SERVER.catalog().product(1002);
        View page = openProduct("1002");
        Browser.await("no product shown", () -> !text(page, R.id.fragment_product_detail_tv_product_name).isEmpty());

        assertEquals(galaxy.brand + " " + galaxy.name, text(page, R.id.fragment_product_detail_tv_product_name));
        // on a deal: the deal's price, and the regular price beside it
        assertEquals(CurrencyUtil.formatCurrency(galaxy.finalPrice()), text(page, R.id.fragment_product_detail_tv_product_price));
        assertEquals(CurrencyUtil.formatCurrency(galaxy.price), text(page, R.id.fragment_product_detail_tv_product_price_regular));
        assertEquals(galaxy.sellerName, text(page, R.id.tv_seller_name));
    }

    @Test
    public void anUnknownProductShowsTheServersError() throws Exception {
        openProduct("9999");
        Browser.await("no error shown", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("There is no product 9999.", ShadowToast.getTextOfLatestToast());
    }

    /** Opens a product's page from the landing screen, as a product link does. */
    private static View openProduct(String sku) throws InterruptedException {
        LandingScreenActivity landing = Robolectric.buildActivity(LandingScreenActivity.class).setup().get();
        landing.fragmentNavigator.openProductDetail(sku);
        Browser.await("no product page", () -> landing.getCurrentFragment() instanceof ProductDetailFragment
                && landing.getCurrentFragment().getView() != null);
        return landing.getCurrentFragment().getView();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}

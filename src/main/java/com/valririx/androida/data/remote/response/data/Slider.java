/*
 * Home-page slider item read from JSON that can also be serialized. Its link string encodes a
 * destination: getLinkType classifies the prefix, getSkuFromLink strips it to an identifier, and
 * openLinkType combines both to call the matching navigator method after reporting the click. Text
 * getters turn blank values into empty strings, so callers never receive null from them.
 */
package com.valririx.androida.data.remote.response.data;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.valririx.androida.Analytics.GtmUtils;
import com.valririx.androida.ui.base.BaseContract;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;

public class Slider implements Serializable {
    /**
     * Link type codes returned by getLinkType; the private zero value means the link matched no
     * known prefix.
     */
    public static final int LINK_TYPE_CATEGORY = 1;
    public static final int LINK_TYPE_PRODUCT = 2;
    public static final int LINK_TYPE_AIRTIME = 3;
    public static final int LINK_TYPE_TOP_CATEGORY = 4;
    public static final int LINK_TYPE_TV = 5;
    public static final int LINK_TYPE_PRIRALOR = 6;
    public static final int LINK_TYPE_SELLER_STORE = 7;
    private static final int LINK_TYPE_DEFAULT = 0;
    /**
     * Prefixes are matched case-sensitively against the start of link.
     */
    private static final String LINK_TV = "tv";
    private static final String LINK_CATEGORY = "C";
    private static final String LINK_PRODUCT = "P";
    private static final String LINK_AIRTIME = "R";
    private static final String LINK_PRIRALOR = "K";
    private static final String LINK_SELLER_STORE = "CS";
    private static final long serialVersionUID = 5404360460523442966L;
    @SerializedName("title")
    private String title;
    @SerializedName("link")
    private String link;
    @SerializedName("filename")
    private String filename;
    @SerializedName("image_alt")
    private String imageAlt;
    @SerializedName("ga_event_category")
    private String gaEventCategory;
    @SerializedName("ga_event_action")
    private String gaEventAction;

    /**
     * StringUtils.isBlank treats null, empty and whitespace-only values alike, so each of these
     * getters returns an empty string for all three.
     */
    public String getTitle() {
        return !StringUtils.isBlank(title) ? title : "";
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return !StringUtils.isBlank(link) ? link : "";
    }

    public String getFilename() {
        return !StringUtils.isBlank(filename) ? filename : "";
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getImageAlt() {
        return !StringUtils.isBlank(imageAlt) ? imageAlt : "";
    }

    public void setImageAlt(String imageAlt) {
        this.imageAlt = imageAlt;
    }

    public String getGaEventCategory() {
        return !StringUtils.isBlank(gaEventCategory) ? gaEventCategory : "";
    }

    public void setGaEventCategory(String gaEventCategory) {
        this.gaEventCategory = gaEventCategory;
    }

    public String getGaEventAction() {
        return !StringUtils.isBlank(gaEventAction) ? gaEventAction : "";
    }

    public void setGaEventAction(String gaEventAction) {
        this.gaEventAction = gaEventAction;

    }

    /**
     * The checks run in a fixed order and the first hit wins. The seller-store prefix CS must be
     * tested before the category prefix C, because a link like CS42 also starts with C and would
     * otherwise be taken as a category. A null or empty link keeps the default type.
     */
    private int getLinkType() {
        int linkType = LINK_TYPE_DEFAULT;
        if (!TextUtils.isEmpty(link)) {
            if (link.startsWith(LINK_SELLER_STORE)) {
                linkType = LINK_TYPE_SELLER_STORE;
            } else if (link.startsWith(LINK_CATEGORY)) {
                linkType = LINK_TYPE_CATEGORY;
            } else if (link.startsWith(LINK_PRODUCT)) {
                linkType = LINK_TYPE_PRODUCT;
            } else if (link.startsWith(LINK_AIRTIME)) {
                linkType = LINK_TYPE_AIRTIME;
            } else if (link.startsWith(LINK_PRIRALOR)) {
                linkType = LINK_TYPE_PRIRALOR;
            } else if (link.matches("[0-9]+")) {
                linkType = LINK_TYPE_TOP_CATEGORY;
            } else if (link.startsWith(LINK_TV)) {
                linkType = LINK_TYPE_TV;
            }
        }
        return linkType;
    }

    /**
     * Turns the link into the identifier passed to the navigator; types without a case here get
     * link back unchanged, including a null link.
     */
    private String getSkuFromLink() {
        int linkType = getLinkType();
        switch (linkType) {
            case LINK_TYPE_CATEGORY:
            case LINK_TYPE_PRODUCT:
            case LINK_TYPE_AIRTIME:
                // Strip Type
                return StringUtils.trim(link).substring(1);
            case LINK_TYPE_TOP_CATEGORY:
            case LINK_TYPE_SELLER_STORE:
                // For digit links the replace changes nothing, so 123 stays 123, while a seller
                // link CS42 gives 42; replace removes every CS in the string, not just the prefix.
                return StringUtils.trim(link).replace(LINK_SELLER_STORE, "");
            default:
                break;
        }

        return link;
    }

    /**
     * Compares the raw title ignoring case; a null title gives false.
     */
    private boolean isAllCategories() {
        return StringUtils.equalsIgnoreCase(title, "All Categories");
    }

    public void openLinkType(BaseContract.FragmentNavigator navigator) {

        // The click is reported before anything else, so it is tracked even when no navigation
        // follows.
        GtmUtils.trackSliderClickEvent(this);

        // The title check runs before the link is read, so a slider titled All Categories opens
        // all categories whatever its link holds.
        if (isAllCategories()) {
            navigator.openAllCategories();
            return;
        }

        // Here return and break both end the method; an unknown or empty link leaves without
        // navigating.
        int type = getLinkType();
        switch (type) {
            case LINK_TYPE_PRODUCT:
                navigator.onHomePageSliderClick(getSkuFromLink());
                return;
            case LINK_TYPE_CATEGORY:
                navigator.openProductListingPage(getSkuFromLink(), getTitle());
                return;
            case LINK_TYPE_TOP_CATEGORY:
                navigator.openProductListingPage(getSkuFromLink(), getTitle());
                break;
            case LINK_TYPE_AIRTIME:
                navigator.openMobileRechargeFragment(getSkuFromLink());
                break;
            case LINK_TYPE_TV:
                // The TV link is passed whole, since getSkuFromLink has no case for that type.
                navigator.openTVFragment(getSkuFromLink());
                break;
            case LINK_TYPE_PRIRALOR:
                // Takes no identifier, so anything after the K prefix is ignored.
                navigator.openPriraLorFragment();
                break;
            case LINK_TYPE_SELLER_STORE:
                navigator.openSellerStore(getSkuFromLink());
                break;
            default:
                break;
        }
    }
}

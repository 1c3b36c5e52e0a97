/*
 * Fetches the saved list through a remote request, turns the response into product details and
 * keeps two local stores in step: one of product skus and one holding the whole response JSON as
 * page 1. Results and failures reach the caller only through the listener set by
 * initInteractionListener, so it must be set before requests are made. Parsing a response records
 * only skus not yet stored, then stores the JSON so the list can later be rebuilt from the
 * database. The time helpers decide whether the stored data is old enough to sync or refresh
 * again.
 */
package com.valririx.androida.ui.favourite

import com.google.gson.Gson
import com.valririx.androida.data.local.FavouriteIdDBHelper
import com.valririx.androida.data.local.FavouriteItemDBHelper
import com.valririx.androida.networkmodule.ApiGatewayResponse
import com.valririx.androida.data.remote.request.wishlist.SavedListDeleteItemRequest
import com.valririx.androida.data.remote.request.wishlist.SavedListGetItemsRequest
import com.valririx.androida.data.remote.response.data.catalog.ProductDetail
import com.valririx.androida.data.remote.response.savedlist.SavedListItemsResponse
import com.valririx.androida.data.remote.response.wishlist.WishListData
import com.valririx.comms.OnResponseListener
import com.valririx.comms.WebServiceResponse
import com.valririx.comms.WebserviceRequest
import javax.inject.Inject
import org.joda.time.DateTime

class FavouriteModel @Inject constructor(
    var manager: FavouriteManager,
    var savedListGetItemsRequest: SavedListGetItemsRequest,
    var deleteSavedItemRequest: SavedListDeleteItemRequest,
    var favouriteIdDBHelper: FavouriteIdDBHelper,
    var favouriteItemDBHelper: FavouriteItemDBHelper
) : FavouriteContract.Model {

    /**
     * Stays null until initInteractionListener runs; until then every callback below is dropped
     * without notice.
     */
    var savedListRequestListener: FavouriteContract.Model.SavedListRequestListener? = null

    companion object {
        const val HTTP_OK_RESPONSE = 200
    }

    /**
     * Gives no return value: the parsed list reaches savedListRequestListener, and responses that
     * are not ApiGatewayResponse are ignored.
     */
    override fun getSavedListItems(page: Int) {
        savedListGetItemsRequest.getSavedList(object : OnResponseListener {
            override fun onResponse(webServiceResponse: WebServiceResponse, request: WebserviceRequest) {

                if (webServiceResponse is ApiGatewayResponse) {

                    if (webServiceResponse.httpResponseStatusCode != HTTP_OK_RESPONSE) {
                        savedListRequestListener?.onSavedListRequestFailure(webServiceResponse.errorsAsText)
                    }
                    if (webServiceResponse is SavedListItemsResponse) {
                        savedListRequestListener?.onSavedListRequestSuccess(
                            parseSavedListItemsResponse(webServiceResponse)
                        )
                    }
                }
            }
        }, "default")
    }

    @Synchronized
    override fun removeItem(productId: String, listener: OnResponseListener?) {
        // @Synchronized covers only issuing the request; this callback runs later, outside the
        // lock.
        deleteSavedItemRequest.deleteSavedListItem(object : OnResponseListener {
            override fun onResponse(webServiceResponse: WebServiceResponse, request: WebserviceRequest) {
                if (webServiceResponse is ApiGatewayResponse) {
                    // On 200 the stored response JSON is cleared, but the sku store is left as it
                    // is. The model listener refreshes first, then the caller's listener gets the
                    // raw response. On any other status only the model listener hears of it.
                    if (webServiceResponse.httpResponseStatusCode == HTTP_OK_RESPONSE) {
                        favouriteItemDBHelper.delete()
                        savedListRequestListener?.updateWishList()
                       listener?.onResponse(webServiceResponse, request)
                    } else {
                        savedListRequestListener?.onSavedListRequestFailure(webServiceResponse.errorsAsText)
                    }
                }
            }
        }, "default", productId)
    }

    override fun addOrRemoveItem(isAdding : Boolean, position : Int, productId : String){}

    override fun initInteractionListener(savedListRequestListener: FavouriteContract.Model.SavedListRequestListener) {
        this.savedListRequestListener = savedListRequestListener
    }

    /**
     * Stores the full response under page 1, the page getFavouriteItems reads back.
     */
    override fun parseSavedListItemsResponse(response: SavedListItemsResponse): List<ProductDetail> {
        val savedList = arrayListOf<ProductDetail>()
        savedList.addAll(getProductsFromSavedList(response))
        syncProductIdsToDb(savedList)
        saveWishlistData(Gson().toJson(response), 1)
        return savedList
    }

    /**
     * A null response, null items, null entries and entries without a product are all skipped, so
     * the result is an empty list, never null.
     */
    fun getProductsFromSavedList(savedListItems: SavedListItemsResponse?): List<ProductDetail> {
        val savedList = arrayListOf<ProductDetail>()
        savedListItems?.items?.let { items ->
            items.forEach { savedListItem ->
                savedListItem?.let { item ->
                    if (item.product != null) {
                        savedList.add(item.product)
                    }
                }
            }
        }
        return savedList
    }


    override fun parseSavedListDbResponse(response: String?): List<ProductDetail> {
        // Gson returns null for a null string, which getProductsFromSavedList turns into an empty
        // list.
        return getProductsFromSavedList(Gson().fromJson(response, SavedListItemsResponse::class.java))
    }

    /**
     * Adds only skus not already stored. For example, stored [A, B] and response [B, C] saves just
     * [C]. Skus dropped from the remote list are never removed here, and an empty list changes
     * nothing.
     */
    fun syncProductIdsToDb(savedList: List<ProductDetail>) {
        if (savedList.isNotEmpty()) {
            val oldList = arrayListOf<String>()
            oldList.addAll(getProductsAddedToSavedList())
            val productIdsInSavedList = savedList
                 .filter { product -> !oldList.contains(product.sku) }
                 .map { product -> product.sku }
            if (productIdsInSavedList.isNotEmpty()) {
                val fullList = productIdsInSavedList.toTypedArray()
                bulkSaveDbData(fullList)
            }
        }
    }

    /**
     * Returns the same sku data as getProductsAddedToWishList.
     */
    override fun getProductsAddedToSavedList(): ArrayList<String> {
        return favouriteIdDBHelper.data
    }

    @Synchronized
    override fun saveWishlistData(response: String, page: Int) {
        favouriteItemDBHelper.insert(response, page)
    }

    override fun getProductsAddedToWishList(): ArrayList<String> {
        return favouriteIdDBHelper.data
    }

    // Items are always stored as a single page
    override fun getFavouriteItems(page: Int): String {
        // The page argument is ignored.
        return favouriteItemDBHelper.getData(1)
    }

    /**
     * Clears both the response store and the sku store.
     */
    override fun clearWishlistData() {
        favouriteItemDBHelper.delete()
        clearIDDbData()
    }

    override fun clearIDDbData() {
        favouriteIdDBHelper.delete()
    }

    @Synchronized
    override fun bulkSaveDbData(productIds: Array<String>) {
        favouriteIdDBHelper.bulkSave(productIds)
    }

    override fun bulkSaveDbData(data: String) {

        favouriteIdDBHelper.bulkSave(data)
    }


    override fun getNumPagesFromResponse(response: String): Int {
        return try {
            // Any failure, including a missing data object, gives 0 pages.
            Gson().fromJson(response, WishListData::class.java).data.numPages
        } catch (e: Throwable) {
            0
        }
    }

    override fun isSixHoursElapsedFromLastSync(time: Long): Boolean {
        // A time of 0 means never synced and gives false. A sync at 08:00 gives true only after
        // 14:00.
        return if (time != 0L) {
            val lastSyncDateTime = DateTime(time)
            lastSyncDateTime.plusHours(6).isBeforeNow
        } else false
    }

    override fun isManualRefreshTimeExpired(time: Long): Boolean {
        val currentTimeMillis = System.currentTimeMillis()
        // A time below 1 always counts as expired. Otherwise 3600000 ms is one hour, so a refresh
        // 30 minutes ago gives false and one 61 minutes ago gives true.
        return if (time < 1) true else currentTimeMillis - time > 3600000
    }

}

package com.valririx.androida.onlinesalestracking.interfaces;

import com.valririx.androida.onlinesalestracking.model.OnlineSalesTrackingResponse;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

/** The sales tracking service's advertised products; the cookie names the device ("_ubid_cookie=…"). */
public interface OnlineSalesNetworkService {

    @GET("products/home")
    Observable<OnlineSalesTrackingResponse> getHomeProductListing(@Header("Cookie") String cookie);

    @GET("products/featured")
    Observable<OnlineSalesTrackingResponse> getFeaturedProducts(@Header("Cookie") String cookie, @Query("platform_id") String platformId,
                                                                @Query("category") String category);

    @GET("products/category")
    Observable<OnlineSalesTrackingResponse> getCategoryProducts(@Header("Cookie") String cookie, @Query("category") String category);

    @GET("products/search")
    Observable<OnlineSalesTrackingResponse> getSearchedProducts(@Header("Cookie") String cookie, @Query("q") String keyword);
}

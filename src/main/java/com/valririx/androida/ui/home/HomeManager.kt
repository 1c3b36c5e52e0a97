/*
 * Builds one GraphQL query for the home screen and sends it through ApiGatewayWebService with the
 * caller's listener. getHomeData puts up to three top-level fields into the query builder in a
 * fixed order: the cms field, the recommendations field when gtmRecommendationsConfig allows it,
 * and the getAllMobileDataForHomepage field. Each field comes from a getter that builds a new
 * GraphQLField on every read, so the query uses the config as it stands at call time. The built
 * query is reduced to its query string and wrapped in a GetHomeDataRequest.
 */
package com.valririx.androida.ui.home

import android.content.Context
import com.valririx.androida.networkmodule.ApiGatewayWebService
import com.valririx.androida.data.remote.request.catalog.GetHomeDataRequest
import com.valririx.androida.gtm.GtmReccomendationsConfig
import com.valririx.comms.OnResponseListener
import com.valririx.comms.graphql.GraphQLArgument
import com.valririx.comms.graphql.GraphQLField
import com.valririx.comms.graphql.GraphQLParam
import com.valririx.comms.graphql.GraphQLQuery
import javax.inject.Inject

class HomeManager @Inject constructor(private val context: Context,
                                      private val recommendationsFactory: RecommendationsFactory,
                                      private val gtmRecommendationsConfig: GtmReccomendationsConfig) {

  /**
   * Selects four cms lists. sliders, top_categories and mid_sliders share the six-param selection
   * from getSliderField, while top_offers asks for its own eleven product and deal params.
   */
  private val cmsField: GraphQLField
    get() {
      return GraphQLField.newField()
        .setName("cms")
        .field(getSliderField("sliders"))
        .field(getSliderField("top_categories"))
        .field(GraphQLField.newField()
          .setName("top_offers")
          .param(GraphQLParam.newParam().setName("product_id").build())
          .param(GraphQLParam.newParam().setName("name").build())
          .param(GraphQLParam.newParam().setName("price").build())
          .param(GraphQLParam.newParam().setName("final_price").build())
          .param(GraphQLParam.newParam().setName("brand").build())
          .param(GraphQLParam.newParam().setName("image").build())
          .param(GraphQLParam.newParam().setName("deal_timeto").build())
          .param(GraphQLParam.newParam().setName("qty_sold").build())
          .param(GraphQLParam.newParam().setName("deal_qty").build())
          .param(GraphQLParam.newParam().setName("percent_off").build())
          .param(GraphQLParam.newParam().setName("sold_percent").build())
          .build())
        .field(getSliderField("mid_sliders"))
        .build()
    }


  /**
   * Sends six fixed arguments, each with an explicit argument type. search_terms has the LIST type
   * but its value is given as one string that is already formatted. The selection asks for popular
   * category carousels (a title plus content data) and for the products returned by
   * get_products_by_category, with fourteen params each.
   */
  private val newCategoriesField: GraphQLField
    get() {
      return GraphQLField.newField()
        .setName("getAllMobileDataForHomepage")
        .argument(GraphQLArgument.newArgument()
          .setName("store_id")
          .setValue(1)
          .setType(GraphQLArgument.GraphQLArgumentType.NUMBER)
          .build())
        .argument(GraphQLArgument.newArgument()
          .setName("banners_slug")
          .setValue("2-home")
          .setType(GraphQLArgument.GraphQLArgumentType.STRING)
          .build())
        .argument(GraphQLArgument.newArgument()
          .setName("placement")
          .setValue("ios.home_page.slider")
          .setType(GraphQLArgument.GraphQLArgumentType.STRING)
          .build())
        .argument(GraphQLArgument.newArgument()
          .setName("number_of_recommendation")
          .setValue(5)
          .setType(GraphQLArgument.GraphQLArgumentType.NUMBER)
          .build())
        .argument(GraphQLArgument.newArgument()
          .setName("mobile_request")
          .setValue(1)
          .setType(GraphQLArgument.GraphQLArgumentType.NUMBER)
          .build())
        .argument(GraphQLArgument.newArgument()
          .setName("search_terms")
          .setValue("[\"category.category_id:7539\", \"category.category_id:1304\",\"category.category_id:5261\",\"category.category_id:5480\"]")
          .setType(GraphQLArgument.GraphQLArgumentType.LIST)
          .build())
        .field(GraphQLField.newField()
          .setName("popular_categories")
          .field(GraphQLField.newField()
            .setName("content_data")
            .field(GraphQLField.newField()
              .setName("carousel")
              .param(GraphQLParam.newParam().setName("title").build())
              .field(GraphQLField.newField()
                .setName("content")
                .param(GraphQLParam.newParam().setName("data").build())
                .build())
              .build())
            .build()).build())
        .field(GraphQLField.newField()
          .setName("get_products_by_category")
          .field(GraphQLField.newField()
            .setName("products")
            .param(GraphQLParam.newParam().setName("sku").build())
            .param(GraphQLParam.newParam().setName("name").build())
            .param(GraphQLParam.newParam().setName("brand").build())
            .param(GraphQLParam.newParam().setName("image_thumbnail").build())
            .param(GraphQLParam.newParam().setName("image_full").build())
            .param(GraphQLParam.newParam().setName("images").build())
            .param(GraphQLParam.newParam().setName("product_type").build())
            .param(GraphQLParam.newParam().setName("status").build())
            .param(GraphQLParam.newParam().setName("price").build())
            .param(GraphQLParam.newParam().setName("is_free_shipping").build())
            .param(GraphQLParam.newParam().setName("special_price").build())
            .param(GraphQLParam.newParam().setName("original_price").build())
            .param(GraphQLParam.newParam().setName("final_price").build())
            .param(GraphQLParam.newParam().setName("deal_price").build())
            .build())
          .build())
        .build()
    }


  private val recommendationsField: GraphQLField?
    get() {
      // Recommendations are requested only when gtmRecommendationsConfig.isAllowed is true.
      // Otherwise null tells getHomeData to leave the field out of the query.
      return if (gtmRecommendationsConfig.isAllowed) {
        recommendationsFactory.buildHomeRecommendations()
      } else {
        null
      }
    }

  fun getHomeData(listener: OnResponseListener) {
    // The cms field is added unconditionally and goes in before any other field.
    val builder = GraphQLQuery.newQuery()
      .field(cmsField)
    // The getter runs once for this test and again to build the field that is added, and each run
    // reads the config anew.
    if (recommendationsField != null) {
      builder.field(recommendationsField)
    }
    if (newCategoriesField != null) {
      builder.field(newCategoriesField)
    }
    val query = builder.build()
    val queryString = query.queryString


    // Only the query string travels in the request. ApiGatewayWebService.call receives it together
    // with the context and the listener.
    val request = GetHomeDataRequest(queryString)
    ApiGatewayWebService.call(context, listener, request)
  }

  /**
   * Shared selection for every slider-style list: display title, image filename, alt text, link
   * and the two ga_event values.
   */
  private fun getSliderField(sliderName: String): GraphQLField {
    return GraphQLField.newField()
      .setName(sliderName)
      .param(GraphQLParam.newParam().setName("title").build())
      .param(GraphQLParam.newParam().setName("filename").build())
      .param(GraphQLParam.newParam().setName("image_alt").build())
      .param(GraphQLParam.newParam().setName("link").build())
      .param(GraphQLParam.newParam().setName("ga_event_category").build())
      .param(GraphQLParam.newParam().setName("ga_event_action").build())
      .build()
  }

  companion object {
    private const val LIMIT = 4
  }
}

/*
 * Builds the GraphQL "recommendations" field for three placements: home slider, product detail and
 * order. Each public method chooses a placement string, a product id list and a category id, then
 * passes them to one private builder. The builder adds a placement argument, a "context" compound
 * argument holding products and categories, the requested sub-fields, and an optional user or
 * guest argument read from UserPreferences. A category id that does not parse as a number falls
 * back to the root category.
 */
package com.valririx.androida.ui.home;

import android.text.TextUtils;

import com.valririx.androida.utils.UserPreferences;
import com.valririx.comms.graphql.GraphQLArgument;
import com.valririx.comms.graphql.GraphQLCompoundArgument;
import com.valririx.comms.graphql.GraphQLField;
import com.valririx.comms.graphql.GraphQLParam;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class RecommendationsFactory {

  private final UserPreferences preferences;

  /**
   * Sent unchanged as the value of the placement argument.
   */
  private static final String PLACEMENT_HOME = "android.home_page.slider";
  private static final String PLACEMENT_PRODUCT_DETAIL = "android.product_details";
  private static final String PLACEMENT_ORDER = "android.order";
  /**
   * Category used for the home and order placements, and the fallback in convertToIntList when
   * parsing fails.
   */
  private static final String ROOT_CATEGORY = "2";


  /**
   * Constructor
   * @param preferences {@link UserPreferences} for pulling account specific details needed in
   * the graphql request object
   */
  @Inject
  public RecommendationsFactory(UserPreferences preferences) {

    this.preferences = preferences;
  }

  /**
   * Builds the recommendations {@link GraphQLField} for the home page slider.
   * @return {@link GraphQLField} field
   */
  public GraphQLField buildHomeRecommendations() {

    // The home placement has no product context, so null is passed as the products value.
    return buildRecommendationsGraphQlField(null, PLACEMENT_HOME, ROOT_CATEGORY);
  }

  /**
   * Builds the recommendations {@link GraphQLField} for the product details page.
   * @param productId       {@link String} id of product to build recommendations for
   * @param categoryId      {@link String} id of category current user is in
   * @return {@link GraphQLField} field
   */
  public GraphQLField buildProductRecommendations(String productId, String categoryId) {

    // Wraps the single id in a list; a null productId still produces a one-element list.
    List<String> products = new ArrayList<>(1);
    products.add(productId);
    return buildRecommendationsGraphQlField(products,
            PLACEMENT_PRODUCT_DETAIL,
            categoryId);
  }

  /**
   * Builds the recommendations {@link GraphQLField} for an order.
   * @param orderIds        list of {@link String} ids of the products in the order
   * @return {@link GraphQLField} field
   */
  public GraphQLField buildOrderRecommendations(List<String> orderIds) {

    return buildRecommendationsGraphQlField(orderIds, PLACEMENT_ORDER, ROOT_CATEGORY);
  }

  private GraphQLField buildRecommendationsGraphQlField(List<String> skus, String placement,
          String categoryId) {

    // The identity arguments are built first but added after the fixed arguments, in the loop
    // below.
    List<GraphQLArgument> arguments = buildRecommendationArgument();

    GraphQLField.Builder fieldBuilder = GraphQLField.newField()
            .setName("recommendations")
            .argument(
                    GraphQLArgument.newArgument()
                            .setName("placement")
                            .setValue(placement)
                            .setType(GraphQLArgument.GraphQLArgumentType.STRING)
                            .build()
            )
            .compoundArgument(
                    GraphQLCompoundArgument.newCompoundArgument()
                            .setName("context")
                            .argument(
                                    GraphQLArgument.newArgument()
                                            .setName("products")
                                            .setValue(skus)
                                            .setType(GraphQLArgument.GraphQLArgumentType.NUMBER)
                                            .build()
                            )
                            .argument(
                                    GraphQLArgument.newArgument()
                                            .setName("categories")
                                            .setValue(convertToIntList(categoryId))
                                            .setType(GraphQLArgument.GraphQLArgumentType.NUMBER)
                                            .build()
                            )
                            .build()
            )
            .field(GraphQLField.newField()
                    .setName("placement")
                    .param(GraphQLParam.newParam().setName("label").build())
                    .build()
            )
            .field(GraphQLField.newField()
                    .setName("products")
                    .param(GraphQLParam.newParam().setName("sku").build())
                    .param(GraphQLParam.newParam().setName("name").build())
                    .param(GraphQLParam.newParam().setName("original_price").build())
                    .param(GraphQLParam.newParam().setName("price").build())
                    .param(GraphQLParam.newParam().setName("brand").build())
                    .param(GraphQLParam.newParam().setName("image_thumbnail").build())
                    .param(GraphQLParam.newParam().setName("image_full").build())
                    .build()
            );

    // When the list is empty, the field is built with no user or guest argument.
    for (GraphQLArgument arg : arguments) {
      fieldBuilder.argument(arg);
    }

    return fieldBuilder.build();
  }

  private List<GraphQLArgument> buildRecommendationArgument() {

    long userId;
    String guestId;
    try {
      // Long.valueOf throws NumberFormatException for a null or non-numeric id, which switches to
      // the guest path. For example, "42" gives userId 42 and an empty guestId.
      userId = Long.valueOf(preferences.getUserId());
      guestId = "";
    } catch (NumberFormatException pr) {
      guestId = preferences.getGuestId();
      userId = 0;
    }

    List<GraphQLArgument> suggestionArgs = new ArrayList<GraphQLArgument>(1);

    // A parsed id of 0 or below also ends up here, but guestId was set to "" in that path. So "0"
    // produces an empty list, not a guest argument.
    if (userId > 0) {
      suggestionArgs.add(new GraphQLArgument("user", userId,
              GraphQLArgument.GraphQLArgumentType.NUMBER));
    } else if (!TextUtils.isEmpty(guestId)) {
      suggestionArgs.add(new GraphQLArgument("guest", guestId,
              GraphQLArgument.GraphQLArgumentType.STRING));
    }

    return suggestionArgs;
  }

  /**
   * Returns a raw List holding one Long. For example, "15" gives [15], while null or "x" gives
   * [2].
   */
  private static List convertToIntList(String integerStr) {

    List<Long> list = new ArrayList<>(1);
    try {
      long intValue = Long.valueOf(integerStr);
      list.add(intValue);
    } catch (NumberFormatException numberException) {
      list.add(Long.valueOf(ROOT_CATEGORY));
    }

    return list;
  }
}

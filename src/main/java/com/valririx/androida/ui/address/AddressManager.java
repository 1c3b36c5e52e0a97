/*
 * Builds GraphQL queries and mutations on the logged-in customer's addresses and sends them
 * through the API gateway. Fetching, adding and updating each start a field named by the request
 * type; adding and updating attach the address as arguments, and updating also puts the numeric id
 * first. addressRequest then appends the customer profile subfields used by the login, builds the
 * query string and sends it with the stored access token. The answer goes to the caller's
 * OnResponseListener.
 */
package com.valririx.androida.ui.address;

import android.content.Context;
import android.text.TextUtils;

import com.valririx.androida.data.remote.request.user.UserAddressRequest;
import com.valririx.androida.networkmodule.ApiGatewayWebService;
import com.valririx.androida.ui.login.LoginRequestManager;
import com.valririx.androida.utils.UserPreferences;
import com.valririx.comms.OnResponseListener;
import com.valririx.comms.graphql.GraphQLArgument;
import com.valririx.comms.graphql.GraphQLField;
import com.valririx.comms.graphql.GraphQLQuery;

import javax.inject.Inject;

public class AddressManager {

    private final Context context;

    /**
     * Set by field injection after the constructor has run, so it is still null inside the
     * constructor and must be set before any request is sent.
     */
    @Inject
    UserPreferences userPreferences;

    /**
     * Takes only the context; the factory fills userPreferences right after constructing the
     * instance.
     */
    @Inject
    public AddressManager(Context context) {
        this.context = context;
    }

    public void getUserAddresses(OnResponseListener responseListener) {
        GraphQLField.Builder field = GraphQLField.newField()
                .setName(UserAddressRequest.RequestType.GET.getValue());
        addressRequest(responseListener, field, UserAddressRequest.RequestType.GET);
    }

    public void addAddress(OnResponseListener responseListener, CustomerAddress customerAddress) {
        GraphQLField.Builder field = GraphQLField.newField()
                .setName(UserAddressRequest.RequestType.ADD.getValue());
        addAddressArguments(field, customerAddress);
        addressRequest(responseListener, field, UserAddressRequest.RequestType.ADD);
    }

    public void updateAddress(OnResponseListener responseListener, CustomerAddress customerAddress) {
        GraphQLField.Builder field = GraphQLField.newField()
                .setName(UserAddressRequest.RequestType.UPDATE.getValue())
                .argument(GraphQLArgument.newArgument()
                        .setName("id")
                        .setValue(customerAddress.getId())
                        .setType(GraphQLArgument.GraphQLArgumentType.NUMBER)
                        .build());
        addAddressArguments(field, customerAddress);
        addressRequest(responseListener, field, UserAddressRequest.RequestType.UPDATE);
    }

    /**
     * Text fields go through stringArgument, so a missing value becomes an empty string. region_id
     * and area_id are NUMBER arguments whose empty value is passed as null instead: a regionId of
     * "" is sent as null, never as an empty number. is_default is passed as a BOOLEAN.
     */
    private void addAddressArguments(GraphQLField.Builder field, CustomerAddress address) {
        field.argument(stringArgument("firstname", address.getFirstName()))
                .argument(stringArgument("lastname", address.getLastName()))
                .argument(stringArgument("telephone", address.getTelephone()))
                .argument(stringArgument("street", address.getStreet()))
                .argument(stringArgument("city", address.getCity()))
                .argument(stringArgument("landmark", address.getLandmark()))
                .argument(GraphQLArgument.newArgument()
                        .setName("region_id")
                        .setValue(TextUtils.isEmpty(address.getRegionId()) ? null : address.getRegionId())
                        .setType(GraphQLArgument.GraphQLArgumentType.NUMBER)
                        .build())
                .argument(GraphQLArgument.newArgument()
                        .setName("area_id")
                        .setValue(TextUtils.isEmpty(address.getAreaId()) ? null : address.getAreaId())
                        .setType(GraphQLArgument.GraphQLArgumentType.NUMBER)
                        .build())
                .argument(GraphQLArgument.newArgument()
                        .setName("is_default")
                        .setValue(address.isDefault())
                        .setType(GraphQLArgument.GraphQLArgumentType.BOOLEAN)
                        .build());
    }

    /**
     * Null and empty values both become "", so every STRING argument carries a value; for example,
     * a null landmark is sent as an empty string.
     */
    private GraphQLArgument stringArgument(String name, String value) {
        return GraphQLArgument.newArgument()
                .setName(name)
                .setValue(TextUtils.isEmpty(value) ? "" : value)
                .setType(GraphQLArgument.GraphQLArgumentType.STRING)
                .build();
    }

    /**
     * Shared by all three request types; the field must already hold its name and any arguments,
     * since the customer subfields are appended after them.
     */
    private void addressRequest(OnResponseListener responseListener, GraphQLField.Builder field,
                                UserAddressRequest.RequestType requestType) {
        // the answer is the customer's profile with their addresses, as the login's customer
        LoginRequestManager.Companion.buildCustomerField().getFields().forEach(field::field);

        // The flag passed to getQueryString is false only for GET and true for ADD and UPDATE.
        String query = GraphQLQuery.newQuery()
                .field(field.build())
                .build()
                .getQueryString(requestType != UserAddressRequest.RequestType.GET);

        // The request carries the built query, the stored access token and the request type.
        UserAddressRequest request = new UserAddressRequest(query,
                userPreferences.getUserAccountAccessToken(), requestType);
        ApiGatewayWebService.call(context, responseListener, request);
    }
}

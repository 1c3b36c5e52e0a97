/*
 * Sends a customer-details update to the API gateway as a GraphQL query. buildCustomerField
 * assembles an updateCustomerDetails field that carries the new names, phone and current password
 * as arguments. The same field asks back for the customer's id, email, names, active flag,
 * verification status and address fields. updateProfile turns that field into a query string and
 * passes it, with the access token, to ApiGatewayWebService, which delivers the response to the
 * given listener.
 */
package com.valririx.androida.ui.profile

import android.content.Context
import com.valririx.androida.networkmodule.ApiGatewayRequest
import com.valririx.androida.networkmodule.ApiGatewayWebService
import com.valririx.androida.data.remote.request.user.UpdateProfileRequest
import com.valririx.androida.ui.address.CustomerAddress
import com.valririx.androida.utils.UserPreferences
import com.valririx.comms.OnResponseListener
import com.valririx.comms.graphql.GraphQLArgument
import com.valririx.comms.graphql.GraphQLCompoundArgument
import com.valririx.comms.graphql.GraphQLField
import com.valririx.comms.graphql.GraphQLParam
import com.valririx.comms.graphql.GraphQLQuery
import javax.inject.Inject

class ProfileManager @Inject constructor(val context: Context, val userPreferences: UserPreferences) {

	fun updateProfile(listener: OnResponseListener, userAccountAccessToken: String, firstName: String, lastName: String) {
		// The short form uses the injected context and passes null for both telephone and
		// password, so only the names are supplied as values.
		updateProfile(context, listener, userAccountAccessToken, firstName, lastName, null, null)
	}

	/**
	 * The context parameter here, not the injected property, is the one handed to the web service
	 * call.
	 */
	fun updateProfile(context: Context, listener: OnResponseListener, userAccountAccessToken: String, firstName: String, lastName: String, telephone: String?, password: String?
					  ) {
		val queryMap = GraphQLQuery.newQuery()
			.field(buildCustomerField(firstName, lastName, telephone, password))
			.build()
			.getQueryString(true)

		ApiGatewayWebService.call(context, listener, UpdateProfileRequest(queryMap, userAccountAccessToken) as ApiGatewayRequest)
	}

	private fun buildCustomerField(firstName: String, lastName: String, telephone: String?, password: String?): GraphQLField {
		// The current password goes inside a compound password argument rather than at the top
		// level. All arguments are typed as strings, including phone and current_password, which
		// are null when called through the short updateProfile.
		return GraphQLField.newField().setName("updateCustomerDetails")
			.argument(
				GraphQLArgument.newArgument().setName("firstname")
					.setValue(firstName).setType(GraphQLArgument.GraphQLArgumentType.STRING).build()
			)
			.argument(
				GraphQLArgument.newArgument().setName("lastname")
					.setValue(lastName).setType(GraphQLArgument.GraphQLArgumentType.STRING).build()
			)
			.argument(
				GraphQLArgument.newArgument().setName("phone")
					.setValue(telephone).setType(GraphQLArgument.GraphQLArgumentType.STRING).build()
			)
			.compoundArgument(
				GraphQLCompoundArgument.newCompoundArgument().setName("password")
					.argument(
						GraphQLArgument.newArgument().setName("current_password").setValue(password).setType(GraphQLArgument.GraphQLArgumentType.STRING).build()
					).build()
			)
			.param(
				GraphQLParam.newParam().setName("id").build()
			)
			.param(
				GraphQLParam.newParam().setName("email").build()
			)
			.param(
				GraphQLParam.newParam().setName("firstname").build()
			)
			.param(
				GraphQLParam.newParam().setName("lastname").build()
			)
			.param(
				GraphQLParam.newParam().setName("is_active").build()
			)
			.field(
				GraphQLField.newField().setName("verification_status")
					.param(
						GraphQLParam.newParam().setName("is_verified").build()
					)
					.param(
						GraphQLParam.newParam().setName("phone_number").build()
					).build()
			)
			.field(CustomerAddress.getAddressField())
			.build()
	}
}

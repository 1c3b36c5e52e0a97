/*
 * Builds and sends the GraphQL signup mutation. sendRegisterUserRequest first replaces an empty
 * email with one derived from the phone number. It then assembles the signup field with its
 * arguments and requested sub-fields, renders it to a query string and wraps it in a
 * SignupRequest. A Netcore signup event is fired with the final email before the request goes out
 * through ApiGatewayWebService, which reports back to the caller's listener.
 */
package com.valririx.androida.ui.signup;

import android.content.Context;
import android.text.TextUtils;

import com.valririx.androida.networkmodule.ApiGatewayWebService;
import com.valririx.androida.data.remote.request.user.SignupRequest;
import com.valririx.androida.netcore.NetcoreManager;
import com.valririx.androida.ui.login.LoginRequestManager;
import com.valririx.comms.OnResponseListener;
import com.valririx.comms.graphql.GraphQLArgument;
import com.valririx.comms.graphql.GraphQLArgument.GraphQLArgumentType;
import com.valririx.comms.graphql.GraphQLField;
import com.valririx.comms.graphql.GraphQLQuery;

import javax.inject.Inject;

public class SignupManager {

  /**
   * Suffix appended to the phone number when no email was entered.
   */
  private static final String DEFAULT_EMAIL = "@shopper-mail.example";

  private final Context context;

  @Inject
  public SignupManager(Context context) {
    this.context = context;
  }

  /**
   * Package-private, so only code in this package can start a registration. The result arrives
   * asynchronously at onResponseListener, not as a return value.
   */
  void sendRegisterUserRequest(OnResponseListener onResponseListener, String email,
      String password, String firstName, String lastName, String phone) {
    /**
     * If the email is empty, build one from the customer phone number and the default domain
     */
    email = rewriteEmptyEmail(email, phone);
    GraphQLField fields = buildGraphQLField(email, firstName, lastName, password, phone);

    String query = GraphQLQuery.newQuery()
        .field(fields)
        .build()
        .getQueryString(true);
    SignupRequest signupRequest = new SignupRequest(query, true);
    NetcoreManager netcoreManager = new NetcoreManager();
    // The analytics event is sent before the network call and gets the rewritten email, so it
    // fires even if the request later fails.
    netcoreManager.signUpEvent(context, firstName, lastName, email, phone);

    ApiGatewayWebService.call(context, onResponseListener, signupRequest);
  }

  private GraphQLField buildGraphQLField(String email, String firstName,
                                         String lastName, String password,
                                         String phone) {
    // The single password is sent as both password and password_confirmation. Any comparison with
    // the confirm field has to happen before this method is called. The selection asks for the
    // token plus the customer fields defined by LoginRequestManager.
    return GraphQLField.newField()
        .setName("signup")
        .argument(GraphQLArgument.newArgument().setName("firstname").setValue(firstName).setType(
            GraphQLArgumentType.STRING).build())
        .argument(GraphQLArgument.newArgument().setName("lastname").setValue(lastName).setType(
            GraphQLArgumentType.STRING).build())
        .argument(GraphQLArgument.newArgument().setName("email").setValue(email).setType(
            GraphQLArgumentType.STRING).build())
        .argument(GraphQLArgument.newArgument().setName("password").setValue(password).setType(
            GraphQLArgumentType.STRING).build())
        .argument(GraphQLArgument.newArgument().setName("password_confirmation").setValue(password).setType(
            GraphQLArgumentType.STRING).build())
        .argument(GraphQLArgument.newArgument().setName("telephone").setValue(phone).setType(
            GraphQLArgumentType.STRING).build())
        .field(GraphQLField.newField()
            .setName("token")
            .build())
        .field(LoginRequestManager.Companion.buildCustomerField())
        .build();
  }

  /**
   * TextUtils.isEmpty is true for both null and "". For example, email "" with phone "555" returns
   * "555" followed by DEFAULT_EMAIL. A non-empty email is returned unchanged.
   */
  private static String rewriteEmptyEmail(String email, String telephone) {
    if(TextUtils.isEmpty(email)){
      email = telephone + DEFAULT_EMAIL;
    }
    return email;
  }
}

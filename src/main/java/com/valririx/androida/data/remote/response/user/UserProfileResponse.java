/*
 * Gson model of a user profile reply with identity fields, account flags, a nested verification
 * block and an address list. Phone and verified state are read through VerificationStatus. The
 * default address is the first list entry flagged default, and the address text and phone getters
 * both build on that lookup. Error text replaces one known error code with a localized message.
 */
package com.valririx.androida.data.remote.response.user;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.valririx.androida.App;
import com.valririx.androida.R;
import com.valririx.androida.networkmodule.ApiGatewayResponse;
import com.valririx.androida.data.remote.response.data.RequestError;
import com.valririx.androida.ui.address.CustomerAddress;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * "id": "147",
 "firstname": "first",
 "lastname": "last",
 "is_active": "true",
 "has_yudala_account": "false"
 */
public class UserProfileResponse extends ApiGatewayResponse {

    @SerializedName("id")
    private String id;

    @SerializedName("email")
    private String email;

    @SerializedName("firstname")
    private String firstname;

    @SerializedName("lastname")
    private String lastname;

    @SerializedName("username")
    private String username;

    @SerializedName("is_active")
    private boolean isActive;

    @SerializedName("has_yudala_account")
    private boolean hasYudalaAccount;

    @SerializedName("verification_status")
    private VerificationStatus verificationStatus;

    @SerializedName("addresses")
    private ArrayList<CustomerAddress> addresses = new ArrayList<>();

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstname;
    }

    public String getLastName() {
        return lastname;
    }

    public String getUserName() {
        return username;
    }

    public boolean isActive() {
        return isActive;
    }

    public boolean hasYudalaAccount() {
        return hasYudalaAccount;
    }

    public VerificationStatus getVerificationStatus() {
        return verificationStatus;
    }

    public boolean isVerified() {
        return verificationStatus != null && verificationStatus.isVerified;
    }

    public String getPhone() {
        // Returns "" when the verification block is absent, but may return null when the block is
        // present without a phone number.
        return verificationStatus == null ? "" : verificationStatus.phoneNumber;
    }

    public ArrayList<CustomerAddress> getAddresses() {
        // Never returns null: a null or empty list becomes a new empty list, while a non-empty
        // list is returned as the field itself.
        return addresses != null && !addresses.isEmpty() ? addresses : new ArrayList<CustomerAddress>();
    }

    public CustomerAddress getDefaultAddress() {
        // Returns the first address whose isDefault is true, or null when none is flagged or the
        // list is null or empty.
        if (addresses != null && !addresses.isEmpty()) {
            for (CustomerAddress address : addresses) {
                if (address.isDefault()) {
                    return address;
                }
            }
        }
        return null;
    }

    public String getDefaultAddressText() {
        CustomerAddress address = getDefaultAddress();
        if (address != null) {
            // Street and area are joined directly, then city, region and country follow after ",
            // "; e.g. street "12 Main St", area "North", city "A", region "B", country "C" gives
            // "12 Main StNorth, A, B, C". Area, region and country are expected to be non-null.
            return
                    address.getStreet()
                            + address.getArea().getName()
                            + ", "
                            + address.getCity() + ", "
                            + address.getRegion().getName() + ", "
                            + address.getCountry().getName();
        }
        return null;
    }

    public String getDefaultAddressPhone() {
        CustomerAddress defaultAddress = getDefaultAddress();
        return defaultAddress != null ? defaultAddress.getTelephone() : null;
    }

    @Override
    public String getErrorsAsText() {
        StringBuilder errorMessageBuilder = new StringBuilder();
        // Appends one line per gateway error, each followed by the platform line separator, so any
        // non-empty result ends with a separator.
        for (RequestError error : getApiGatewayErrorResponse().getErrors()) {
            // INCORRECT_PASSWORD_ERROR becomes the localized err_profile_password text; any other
            // code keeps the server message.
            if (error.getCode().equals("INCORRECT_PASSWORD_ERROR")) {
                errorMessageBuilder.append(App.getContext().getString(R.string.err_profile_password));
            } else {
                errorMessageBuilder.append(error.getMessage());
            }
            errorMessageBuilder.append(System.getProperty("line.separator"));
        }
        return errorMessageBuilder.toString();
    }

    @Override
    public boolean isEmpty() {
        // A reply without an id counts as empty.
        return TextUtils.isEmpty(id);
    }

    public boolean hasAddress() {
        return !getAddresses().isEmpty();
    }

    /**
     * Maps the nested verification_status object; its flag drives isVerified and its number is the
     * profile phone.
     */
    class VerificationStatus implements Serializable {
        @SerializedName("is_verified")
        public boolean isVerified;

        @SerializedName("phone_number")
        public String phoneNumber;
    }
}

/*
 * Carries the customer's details for opening an account and is only written here, through its
 * setters. Gson serialises the fields: the four with SerializedName go out under snake_case keys,
 * and the rest under their field names.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

/** A new KPay account as the customer entered it; the account (or card) that it pays from is in the subclasses. */
public abstract class RegistrationPayload {

    @SerializedName("first_name")
    private String firstName;
    @SerializedName("last_name")
    private String lastName;
    @SerializedName("bank_code")
    private String bankCode;
    @SerializedName("date_of_birth")
    private String dateOfBirth;
    private String bvn;
    private String phone;
    private String email;
    private String pin;
    private String source;

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    /**
     * Takes the date as text, such as the year-month-day string from
     * RegistrationData.getDateOfBirthText.
     */
    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public void setBvn(String bvn) {
        this.bvn = bvn;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setSource(String source) {
        this.source = source;
    }
}

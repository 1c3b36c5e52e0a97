package unnamed;

/** A KPay account as a payment is made from it: the account id and the phone its codes are texted to. */
public class BankAccount extends KPayAccount {

    /**
     * Both getters return the id, because an account is known by its phone number.
     */
    public String getAccountId() {
        return getId();
    }

    public String getPhoneNumber() {
        return getId();
    }
}

/*
 * Keeps a registration's answers between its steps: the current step, the chosen bank and the
 * customer's names, card, account number, bvn, phone, birth date and PIN. The bank is the pivot:
 * while it is null the data counts as empty, and the bank code, bank name and card check come back
 * null or false instead of throwing. Dates are held as Joda DateTime values and printed as
 * fixed-pattern text only when asked for.
 */
package unnamed;

import com.valririx.androida.kpay.activity.KPayRegistrationStepThree.Step;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

/** What the customer entered on the registration's steps so far, and the step they are on. */
public class RegistrationData {

    /**
     * A new registration begins on the first step, and setStep moves it along.
     */
    private Step step = Step.STEP1;
    private AccountItem bank;
    private String firstName;
    private String lastName;
    private String cardNumber;
    private DateTime cardExpiry;
    private String cvv;
    private String accountNumber;
    private String bvn;
    private String phone;
    private DateTime dateOfBirth;
    private String pin;

    public Step getStep() {
        return step;
    }

    public void setStep(Step step) {
        this.step = step;
    }

    public AccountItem getBank() {
        return bank;
    }

    public void setBank(AccountItem bank) {
        this.bank = bank;
    }

    public String getBankCode() {
        return bank == null ? null : bank.getCode();
    }

    public String getBankName() {
        return bank == null ? null : bank.getName();
    }

    /**
     * True only when a bank is chosen and that bank asks for a card, so with no bank the card
     * fields are not wanted.
     */
    public boolean usesCard() {
        return bank != null && bank.requiresCard();
    }

    /**
     * Only the bank decides emptiness: names or card fields set without a bank still leave this
     * true.
     */
    public boolean isEmpty() {
        return bank == null;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public DateTime getCardExpiry() {
        return cardExpiry;
    }

    public void setCardExpiry(DateTime cardExpiry) {
        this.cardExpiry = cardExpiry;
    }

    /**
     * Two-digit month, a slash, then the last two digits of the year. Returns null when no expiry
     * is set.
     */
    public String getCardExpiryText() {
        return cardExpiry == null ? null : DateTimeFormat.forPattern("MM/yy").print(cardExpiry);
    }

    public String getCvv() {
        return cvv;
    }

    public void setCvv(String cvv) {
        this.cvv = cvv;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getBvn() {
        return bvn;
    }

    public void setBvn(String bvn) {
        this.bvn = bvn;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public DateTime getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(DateTime dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    /**
     * Four-digit year, then zero-padded month and day joined by hyphens. Returns null when no
     * birth date is set.
     */
    public String getDateOfBirthText() {
        return dateOfBirth == null ? null : DateTimeFormat.forPattern("yyyy-MM-dd").print(dateOfBirth);
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }
}

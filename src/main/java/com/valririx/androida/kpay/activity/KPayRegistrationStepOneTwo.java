/*
 * Drives the first part of a multi-step payment-account sign-up page: bank choice with account or
 * card details, then phone, date of birth and PIN, then a confirmation view that submits the data.
 * One RegistrationData object and the currentStep field are shared by every method. Clicks,
 * date-picker results and network responses all return through this class and end in refreshStep,
 * which redraws the layout for the current step. The submit button runs advanceStep, which
 * validates, saves the visible fields, and moves to the next step or sends the registration
 * request. A successful registration response hands the data and verification details to a
 * KPayRegistrationStepThree page.
 */
package com.valririx.androida.kpay.activity;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.valririx.androida.R;
import com.valririx.androida.extensions.ViewKt;
import com.valririx.androida.comms.response.kpay.KPayErrorResponse;
import com.valririx.androida.kpay.PriraLorSession;
import com.valririx.androida.kpay.activity.KPayRegistrationStepThree.Step;
import com.valririx.comms.OnResponseListener;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

import unnamed.RequestSender;
import unnamed.AccountPayload;
import unnamed.CardPayload;
import unnamed.RegistrationPayload;
import unnamed.AccountLookupRequest;
import unnamed.RegistrationRequest;
import unnamed.AccountItem;
import unnamed.BankListData;
import unnamed.RegistrationResult;
import unnamed.KPayUserInfo;
import unnamed.BankListResponse;
import unnamed.RegistrationResponse;
import unnamed.DatePicker2;
import unnamed.BankSelectListener;
import unnamed.BankListUpdater;
import unnamed.AccountListState;
import unnamed.RegistrationData;
import unnamed.KPayUtils;
import com.valririx.androida.utils.UserPreferences;
import unnamed.AppUtils;
import com.valririx.comms.WebServiceResponse;
import com.valririx.comms.WebserviceRequest;

/**
 * The page passes itself as the click listener, the date-picker listener, the login callback and
 * the response listener, so all these callbacks land on this one instance and share its fields.
 */
public class KPayRegistrationStepOneTwo extends KPayBase implements OnClickListener,
        DatePicker2.DatePickerListener, PriraLorSession.Callback, OnResponseListener {
    private TextView                                  bannerText;
    private TextView                                  headerText;
    /**
     * Kept so showBankPicker can tell whether its dialog is still on screen and avoid stacking a
     * second one.
     */
    private AlertDialog                               bankDialog;
    private LinearLayout                              stepContainer;
    /**
     * Collects the entries of every step and supplies them to the summaries and the request. It is
     * null until a bank is picked or a payload is restored, and a new bank selection replaces it
     * with a fresh object.
     */
    private RegistrationData                          registrationData;
    /**
     * Selects which layout refreshStep shows. It starts at STEP1 unless bindViews restores another
     * step from the payload.
     */
    private Step                                      currentStep        = Step.STEP1;
    private ViewGroup stepOneLayout, stepTwoLayout, stepConfirmLayout;

    private EditText  firstNameInput, lastNameInput, accountNumberInput, cardNumberInput, cvvInput,
            bvnInput, phoneInput, pinInput;
    private TextView cardExpiryText, showPinToggle, accountInfoText, personalInfoText, nameTitleText;
    private View termsDivider, secureFooter, selectBankTitle, selectBankHint, cardInfoContainer;
    private LinearLayout dobContainer;
    private Button submitButton, editInfoButton;
    private TextView privacyPolicyText, dobDayText, dobMonthText, dobYearText, bvnToastText, cvvToastText,
            bankNameText;
    /**
     * Current PIN visibility state. Each toggle click replaces it with the value returned by
     * AppUtils.togglePasswordVisibility.
     */
    private boolean pinVisible = true;

    /**
     * Bank list read from the session in bindViews and re-read in onSuccess after a login.
     * showBankPicker does nothing while it or its bank list is null.
     */
    private AccountListState bankList;

    public KPayRegistrationStepOneTwo() {
    }

    public KPayRegistrationStepOneTwo(Bundle bundle) {
        super(bundle);
    }

    @Override
    public void trackView() {
        KPayUtils.trackScreen(fragment.mActivity);
        super.trackView();
    }

    @Override
    public String getScreenName() {
        return "registration";
    }

    /**
     * Binds every view, restores any saved step and entries, draws the step, then starts the login
     * and account lookup. The views must be bound before refreshStep, because every show method
     * writes to them.
     */
    @Override
    public void bindViews() {
        bannerText = (TextView) container.findViewById(R.id.tv_kpay_registration_step1_2_banner);
        headerText = (TextView) container.findViewById(R.id.tv_kpay_registration_step1_2_header);
        stepContainer = (LinearLayout) container
                .findViewById(R.id.kpay_registration_step_container);
        stepOneLayout = (ViewGroup) container.findViewById(R.id.step_one);
        stepTwoLayout = (ViewGroup) container.findViewById(R.id.step_two);
        stepConfirmLayout = (ViewGroup) container.findViewById(R.id.step_confirm);
        submitButton = (Button) container.findViewById(R.id.btn_kpay_reg_action);
        privacyPolicyText = (TextView) container.findViewById(R.id.tv_privacy_policy);
        termsDivider = container.findViewById(R.id.v_terms_divider);
        secureFooter = container.findViewById(R.id.ll_kpay_reg_secure_footer);

        bankNameText = (TextView) stepOneLayout.findViewById(R.id.tv_bank_list);
        selectBankTitle = stepOneLayout.findViewById(R.id.tv_select_bank_title);
        selectBankHint = stepOneLayout.findViewById(R.id.tv_select_bank_hint);
        nameTitleText = (TextView) stepOneLayout.findViewById(R.id.tv_kpay_reg_name_title);
        firstNameInput = (EditText) stepOneLayout.findViewById(R.id.et_kpay_reg_firstname);
        lastNameInput = (EditText) stepOneLayout.findViewById(R.id.et_kpay_reg_lastname);
        accountNumberInput = (EditText) stepOneLayout
                .findViewById(R.id.et_kpay_reg_account_number);
        cardInfoContainer = stepOneLayout.findViewById(R.id.ll_card_info_container);
        cardNumberInput = (EditText) stepOneLayout.findViewById(R.id.et_kpay_reg_card_number);
        cardExpiryText = (TextView) stepOneLayout.findViewById(R.id.tv_kpay_reg_card_expiry);
        cvvInput = (EditText) stepOneLayout.findViewById(R.id.et_kpay_reg_cvv);
        cvvToastText = (TextView) stepOneLayout.findViewById(R.id.cvv_toast);
        bvnInput = (EditText) stepOneLayout.findViewById(R.id.et_kpay_reg_bvn);
        bvnToastText = (TextView) stepOneLayout.findViewById(R.id.bvn_toast);

        phoneInput = (EditText) stepTwoLayout.findViewById(R.id.et_kpay_reg_phone);
        dobContainer = (LinearLayout) stepTwoLayout.findViewById(R.id.tv_kpay_reg_dob);
        dobDayText = (TextView) stepTwoLayout.findViewById(R.id.tv_kpay_reg_dob_dd);
        dobMonthText = (TextView) stepTwoLayout.findViewById(R.id.tv_kpay_reg_dob_mm);
        dobYearText = (TextView) stepTwoLayout.findViewById(R.id.tv_kpay_reg_dob_yyyy);
        pinInput = (EditText) stepTwoLayout.findViewById(R.id.et_kpay_reg_pin);
        showPinToggle = (TextView) stepTwoLayout.findViewById(R.id.tv_show_pin);

        accountInfoText = (TextView) stepConfirmLayout.findViewById(R.id.tv_kpay_reg_account_info);
        personalInfoText = (TextView) stepConfirmLayout
                .findViewById(R.id.tv_kpay_reg_personal_info);
        editInfoButton = (Button) stepConfirmLayout.findViewById(R.id.btn_kpay_reg_edit_info);

        bankNameText.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        privacyPolicyText.setOnClickListener(this);
        cardExpiryText.setOnClickListener(this);
        cvvToastText.setOnClickListener(this);
        bvnToastText.setOnClickListener(this);
        dobContainer.setOnClickListener(this);
        showPinToggle.setOnClickListener(this);
        editInfoButton.setOnClickListener(this);

        // May be null here. It is read again in onSuccess once the login started below completes.
        bankList = PriraLorSession.getInstance().getAccountList();
        applyTermsSpans();

        // Cleared first, so a page without a payload always begins with no entries. A payload from
        // another page restores both the entries and the step they were on.
        registrationData = null;
        if (getPayload() != null) {
            registrationData = (RegistrationData) getPayload();
            currentStep = registrationData.getStep();
            // Clears the inherited payload field after its data has been copied into
            // registrationData.
            payload = null;
        }

        // Draws the restored step before either network call starts, so the layout does not wait
        // on a response.
        refreshStep();

        // A login is requested only when the session has no account list yet. Its success callback
        // is onSuccess, which refreshes bankList.
        if (!PriraLorSession.getInstance().hasAccountList()) {
            PriraLorSession.getInstance().requestLogin(fragment.mActivity, true, this);
        }

        // The lookup result comes back through onResponse.
        fetchAccountDetails();
    }

    /**
     * Builds a simple list dialog of bank names. It returns silently while no list is loaded or
     * while the previous dialog is still showing.
     */
    private void showBankPicker() {
        if (bankList == null || bankList.getBanks() == null) {
            return;
        }

        if (bankDialog != null && bankDialog.isShowing()) {
            return;
        }

        // The names keep the order of bankList.getBanks(), so the position of a tapped item
        // matches the position of that bank in the list.
        String[] bankNames = new String[bankList.getBanks().size()];
        for (int i = 0; i < bankList.getBanks().size(); i++) {
            bankNames[i] = bankList.getBanks().get(i).getName();
        }

        Builder builder = new Builder(context);
        builder.setTitle(context.getString(R.string.select_bank));
        builder.setCancelable(true);
        builder.setItems(bankNames, new BankSelectListener(this));
        bankDialog = builder.show();
    }

    private void hideBanner() {
        if (bannerText != null) {
            bannerText.setText("");
            bannerText.setVisibility(View.GONE);
        }
    }

    /**
     * Colours and bolds the two link phrases inside a fixed sentence. Every offset is derived from
     * the phrase lengths.
     */
    private void applyTermsSpans() {
        String termsText = "By Signing up to PriraLor you accept our \n"
                + "Terms of Service and Privacy Policy.";

        // This is the length of the first line including its trailing newline ("By Signing up to
        // PriraLor you accept our " is 41 characters, plus 1 for the newline). The offsets work
        // out to 42–58 for the first phrase and 63–77 for the second. Changing the sentence means
        // recomputing this value.
        int startIndex = 42;
        int endIndex = startIndex + "Terms of Service".length();
        int start2Index = endIndex + " and ".length();
        int end2Index = start2Index + "Privacy Policy".length();

        SpannableString spannyBoy = new SpannableString(termsText);
        // color the "terms of service"
        spannyBoy.setSpan(new ForegroundColorSpan(context.getResources().getColor(
                        R.color.valririx_blue_text)), startIndex, endIndex,
                0);

        // color the "privacy policy"
        spannyBoy.setSpan(new ForegroundColorSpan(context.getResources().getColor(
                        R.color.valririx_blue_text)), start2Index, end2Index,
                0);

        // make "terms of service" bold
        spannyBoy.setSpan(new StyleSpan(Typeface.BOLD), startIndex, endIndex,
                0);

        // make "privacy policy" bold
        spannyBoy.setSpan(new StyleSpan(Typeface.BOLD), start2Index, end2Index,
                0);
        privacyPolicyText.setText(spannyBoy, BufferType.SPANNABLE);
    }

    /**
     * Redraws the header, the step indicator and the visible layout for currentStep, then clears
     * any banner. An error from the previous step therefore never carries over to the new one.
     */
    private void refreshStep() {
        updateHeader();
        KPayRegistrationStepThree.updateStepIndicator(context, stepContainer, currentStep);
        updateStepView();
        hideBanner();
    }

    /**
     * Only the three handled steps change the layout. Any other step value leaves the views as
     * they are.
     */
    private void updateStepView() {
        if (currentStep == null) {
            return;
        }

        switch (currentStep) {
            case STEP1:
                showStepOne();
                break;

            case STEP2:
                showStepTwo();
                break;

            case CONFIRM_INFO:
                showConfirm();
                break;

            default:
                break;
        }
    }

    /**
     * Each show method rechecks the step, so calling one while on another step changes nothing.
     * Step one hides the terms text and keeps the secure footer visible.
     */
    private void showStepOne() {
        if ((currentStep == null) || (currentStep != Step.STEP1)) {
            return;
        }

        stepOneLayout.setVisibility(View.VISIBLE);
        stepTwoLayout.setVisibility(View.GONE);
        stepConfirmLayout.setVisibility(View.GONE);
        showStepOneFields();
        privacyPolicyText.setVisibility(View.GONE);
        termsDivider.setVisibility(View.GONE);
        secureFooter.setVisibility(View.VISIBLE);
    }

    /**
     * Shows bank picker if no bank is selected or bank fields if already
     * selected
     */
    private void showStepOneFields() {
        // The bank stored as the bank view's tag takes priority. registrationData is consulted
        // only when no tag is set, for example right after a payload restore.
        AccountItem selectedBank = null;

        if ((bankNameText != null) && (bankNameText.getTag() != null)) {
            selectedBank = (AccountItem) bankNameText.getTag();
        }

        // Restores both the tag and the label, so later checks on the tag (updateHeader,
        // saveStepOne) see the restored bank.
        if ((selectedBank == null) && (registrationData != null)
                && (registrationData.getBank() != null)) {
            selectedBank = registrationData.getBank();
            bankNameText.setTag(selectedBank);
            bankNameText.setText(selectedBank.getName());
        }

        boolean hasSelectedBank = selectedBank != null;

        // Without a bank, only the picker prompt is shown. Every detail field and the submit
        // button are hidden, so step one cannot be submitted before a bank is chosen.
        if (!hasSelectedBank) {
            selectBankHint.setVisibility(View.VISIBLE);
            selectBankTitle.setVisibility(View.VISIBLE);
            updateHeader();

            nameTitleText.setVisibility(View.GONE);
            firstNameInput.setVisibility(View.GONE);
            lastNameInput.setVisibility(View.GONE);
            accountNumberInput.setVisibility(View.GONE);
            cardInfoContainer.setVisibility(View.GONE);
            bvnInput.setVisibility(View.GONE);
            bvnToastText.setVisibility(View.GONE);
            submitButton.setVisibility(View.GONE);
            return;
        }

        selectBankHint.setVisibility(View.GONE);
        selectBankTitle.setVisibility(View.GONE);
        nameTitleText.setVisibility(View.VISIBLE);
        firstNameInput.setVisibility(View.VISIBLE);
        lastNameInput.setVisibility(View.VISIBLE);

        // Saved values are written back only when non-empty. An empty saved value leaves whatever
        // the field already holds.
        if ((registrationData != null) && !TextUtils.isEmpty(registrationData.getFirstName())) {
            firstNameInput.setText(registrationData.getFirstName());
        }

        if ((registrationData != null) && !TextUtils.isEmpty(registrationData.getLastName())) {
            lastNameInput.setText(registrationData.getLastName());
        }

        // The bank decides which detail group is shown: card number, expiry and CVV, or a plain
        // account number. Each branch hides the other group.
        if (selectedBank.requiresCard()) {
            nameTitleText.setText(context.getString(R.string.kpay_step_two_name_card));

            accountNumberInput.setVisibility(View.GONE);
            cardInfoContainer.setVisibility(View.VISIBLE);

            if ((registrationData != null) && !TextUtils.isEmpty(registrationData.getCardNumber())) {
                cardNumberInput.setText(registrationData.getCardNumber());
            }

            // Routed through onDateSelected so the expiry text is formatted the same way as a
            // picked date. This works because currentStep is STEP1 here, which selects the expiry
            // branch.
            if ((registrationData != null) && (registrationData.getCardExpiry() != null)) {
                cardExpiryText.setTag(registrationData.getCardExpiry());
                onDateSelected(registrationData.getCardExpiry());
            }

            if ((registrationData != null) && !TextUtils.isEmpty(registrationData.getCvv())) {
                cvvInput.setText(registrationData.getCvv());
            }
        } else {

            nameTitleText.setText(context.getString(R.string.kpay_name_bank_prompt));
            accountNumberInput.setVisibility(View.VISIBLE);
            cardInfoContainer.setVisibility(View.GONE);

            if ((registrationData != null) && !TextUtils.isEmpty(registrationData.getAccountNumber())) {
                accountNumberInput.setText(registrationData.getAccountNumber());
            }
        }

        // The BVN field and its tooltip show for both card and account banks.
        bvnInput.setVisibility(View.VISIBLE);
        bvnToastText.setVisibility(View.VISIBLE);

        if ((registrationData != null) && !TextUtils.isEmpty(registrationData.getBvn())) {
            bvnInput.setText(registrationData.getBvn());
        }

        submitButton.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the personal-details layout together with the terms text and divider, then refills any
     * saved phone, date of birth and PIN.
     */
    private void showStepTwo() {
        if ((currentStep == null) || (currentStep != Step.STEP2)) {
            return;
        }

        stepOneLayout.setVisibility(View.GONE);
        stepTwoLayout.setVisibility(View.VISIBLE);
        stepConfirmLayout.setVisibility(View.GONE);
        privacyPolicyText.setVisibility(View.VISIBLE);
        termsDivider.setVisibility(View.VISIBLE);
        secureFooter.setVisibility(View.VISIBLE);

        if ((registrationData != null) && !TextUtils.isEmpty(registrationData.getPhone())) {
            phoneInput.setText(registrationData.getPhone());
        }

        // currentStep is STEP2 here, so onDateSelected takes its date-of-birth branch and fills
        // the day, month and year boxes.
        if ((registrationData != null) && (registrationData.getDateOfBirth() != null)) {
            dobContainer.setTag(registrationData.getDateOfBirth());
            onDateSelected(registrationData.getDateOfBirth());
        }

        if ((registrationData != null) && !TextUtils.isEmpty(registrationData.getPin())) {
            pinInput.setText(registrationData.getPin());
        }
    }

    /**
     * Hides every entry layout and the footers, and fills the two summary texts from
     * registrationData.
     */
    private void showConfirm() {
        if ((currentStep == null) || (currentStep != Step.CONFIRM_INFO)) {
            return;
        }

        stepOneLayout.setVisibility(View.GONE);
        stepTwoLayout.setVisibility(View.GONE);
        stepConfirmLayout.setVisibility(View.VISIBLE);
        privacyPolicyText.setVisibility(View.GONE);
        termsDivider.setVisibility(View.GONE);
        secureFooter.setVisibility(View.GONE);
        accountInfoText.setText(buildConfirmText());
        personalInfoText.setText(buildPersonalSummary());

        // The edit button appears only while a banner with text is visible. refreshStep clears the
        // banner just before this runs, so on a normal arrival the button stays hidden until
        // onResponse shows an error.
        if (bannerText.isShown() && !TextUtils.isEmpty(bannerText.getText())) {
            editInfoButton.setVisibility(View.VISIBLE);
        } else {
            editInfoButton.setVisibility(View.GONE);
        }
    }

    /**
     * Returns an empty string when there is no data or the data reports itself empty. Otherwise it
     * returns the card or account summary, depending on the bank.
     */
    private CharSequence buildConfirmText() {
        return (registrationData != null) && !registrationData.isEmpty() ? isCardPayment() ? buildCardSummary()
                : buildAccountSummary()
                : "";
    }

    /**
     * Builds the summary as one span per line, with a bold label and a blank line after each entry
     * except the last. The label texts come from string resources.
     */
    private CharSequence buildCardSummary() {
        String nameLabel = context.getString(R.string.name_on_atm_card);
        String nameValue = registrationData.getFirstName() + " " + registrationData.getLastName();
        SpannableString nameLabelSpan = new SpannableString(nameLabel + " " + nameValue
                + "\n\n");
        // The name line is joined with a single space, so only the label itself is bolded.
        nameLabelSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, nameLabel.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        String bankLabel = context.getString(R.string.bank);
        String bankValue = registrationData.getBankName();
        SpannableString bankLabelSpan = new SpannableString(bankLabel + ": " + bankValue
                + "\n\n");
        // Lines joined with ": " bold one extra character to include the colon. For example, a
        // label of length 4 bolds indexes 0 to 5.
        bankLabelSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, bankLabel.length() + 1,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        String accountLabel = context.getString(R.string.tag_atm_card_number);
        // The card number is masked before display. The expiry below is printed from the saved
        // DateTime with the same pattern used for the expiry field.
        String accountValue = KPayUtils.maskCardNumber(registrationData.getCardNumber());
        SpannableString accountLabelSpan = new SpannableString(accountLabel + ": "
                + accountValue + "\n\n");
        accountLabelSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, accountLabel.length() + 1,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        String expiryDateLabel = context.getString(R.string.card_expiry_date);
        String expiryDateValue = DateTimeFormat.forPattern("MM/YY").print(
                registrationData.getCardExpiry());
        SpannableString expiryDateLabelSpan = new SpannableString(expiryDateLabel + ": "
                + expiryDateValue + "\n\n");
        expiryDateLabelSpan.setSpan(new StyleSpan(Typeface.BOLD), 0,
                expiryDateLabel.length() + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        String bvnLabel = context.getString(R.string.bvn_label);
        String bvnValue = registrationData.getBvn();
        SpannableString bvnLabelSpan = new SpannableString(bvnLabel + " " + bvnValue);
        bvnLabelSpan
                .setSpan(new StyleSpan(Typeface.BOLD), 0, bvnLabel.length(), SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
        return TextUtils.concat(nameLabelSpan, bankLabelSpan, accountLabelSpan,
                expiryDateLabelSpan, bvnLabelSpan);

    }

    /**
     * Same layout as the card summary, but with the plain account number and no expiry.
     */
    private CharSequence buildAccountSummary() {
        String nameLabel = context.getString(R.string.account_name);
        String nameValue = registrationData.getFirstName() + " " + registrationData.getLastName();
        SpannableString nameLabelSpan = new SpannableString(nameLabel + ": " + nameValue
                + "\n\n");
        // Unlike the card summary, the name line here uses ": ", so the bold span covers the label
        // plus its colon.
        nameLabelSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, nameLabel.length() + 1,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        String bankLabel = context.getString(R.string.bank);
        String bankValue = registrationData.getBankName();
        SpannableString bankLabelSpan = new SpannableString(bankLabel + ": " + bankValue
                + "\n\n");
        bankLabelSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, bankLabel.length() + 1,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        String accountLabel = context.getString(R.string.account_number);
        String accountValue = registrationData.getAccountNumber();
        SpannableString accountLabelSpan = new SpannableString(accountLabel + ": "
                + accountValue + "\n\n");
        accountLabelSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, accountLabel.length() + 1,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        String bvnLabel = context.getString(R.string.bvn_label);
        String bvnValue = registrationData.getBvn();
        SpannableString bvnLabelSpan = new SpannableString(bvnLabel + " " + bvnValue);
        bvnLabelSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, bvnLabel.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return TextUtils.concat(nameLabelSpan, bankLabelSpan, accountLabelSpan, bvnLabelSpan);
    }

    /**
     * Returns an empty string unless registrationData holds data. Otherwise it returns the masked
     * phone, the stored sign-in email and the date of birth, each on its own line.
     */
    private CharSequence buildPersonalSummary() {
        CharSequence separator = "\n\n";
        CharSequence personalInfo = "";

        if ((registrationData != null) && !registrationData.isEmpty()) {
            String phoneLabel = context.getString(R.string.phone_number);
            String phoneValue = KPayUtils.maskPhoneNumber(registrationData.getPhone());
            SpannableString phoneLabelSpan = new SpannableString(phoneLabel + ": "
                    + phoneValue + separator);
            phoneLabelSpan
                    .setSpan(new StyleSpan(Typeface.BOLD), 0, phoneLabel.length() + 1, SpannableString.SPAN_INCLUSIVE_INCLUSIVE);

            String emailLabel = context.getString(R.string.fragment_sign_in_email_hint);
            // The email is not entered on this page. It is read from user preferences, as it is
            // for the registration request.
            String emailValue = UserPreferences.getInstance(context).getEmail();
            SpannableString emailLabelSpan = new SpannableString(emailLabel + " "
                    + emailValue + separator);
            emailLabelSpan
                    .setSpan(new StyleSpan(Typeface.BOLD), 0, emailLabel.length(), SpannableString.SPAN_INCLUSIVE_INCLUSIVE);

            String dobLabel = context.getString(R.string.dob_label);
            // Prints the saved DateTime in day/month/two-character-year form. The date-of-birth
            // boxes use a four-character year instead.
            String dobValue = DateTimeFormat.forPattern("dd/MM/YY").print(
                    registrationData.getDateOfBirth());
            SpannableString dobLabelSpan = new SpannableString(dobLabel + " " + dobValue);
            dobLabelSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, dobLabel.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            personalInfo = TextUtils.concat(phoneLabelSpan, emailLabelSpan, dobLabelSpan);
        }

        return personalInfo;
    }

    /**
     * Requires currentStep to be non-null. On step one the header reads as a prompt until a bank
     * tag exists, then switches to the banking-info title. On any step after two the header is
     * hidden.
     */
    private void updateHeader() {
        if (headerText != null) {
            headerText.setVisibility(View.VISIBLE);

            if (currentStep.equals(Step.STEP1)) {
                headerText.setText((bankNameText != null) && (bankNameText.getTag() != null) ? context
                        .getString(R.string.banking_info) : context
                        .getString(R.string.select_bank));
            } else if (currentStep.equals(Step.STEP2)) {
                headerText.setText(context.getString(R.string.personal_info));
            } else {
                headerText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * An empty string means valid. Only STEP1 and STEP2 have checks, so a null step or
     * CONFIRM_INFO always passes.
     */
    private String validateStep(Step step) {
        String errorMsg = "";
        if (step == null) {
            return errorMsg;
        }

        switch (step) {
            case STEP1:
                errorMsg = validateStepOne();
                break;
            case STEP2:
                errorMsg = validateStepTwo();
                break;
            default:
                break;
        }
        return errorMsg;
    }

    /**
     * Returns the same step when validation fails, which lets onClick detect the failure by
     * equality. On success it saves or submits for the given step and returns Step.nextStep of it.
     */
    private Step advanceStep(Step step) {
        if (step == null) {
            return step;
        }

        String errorMsg = validateStep(step);
        if (!TextUtils.isEmpty(errorMsg)) {
            KPayCompletePurchase.showMessage(context, bannerText, errorMsg);
            // Scrolls to the top so the banner that now holds the error is in view.
            container.scrollTo(0, 0);
        } else {
            hideBanner();
            switch (step) {
                case STEP1:
                    saveStepOne();
                    break;
                case STEP2:
                    saveStepTwo();
                    break;
                case CONFIRM_INFO:
                    submitRegistration();
                    break;
                default:
                    break;
            }

            step = Step.nextStep(step);
        }

        return step;
    }

    /**
     * Steps back within this page while Step.previousStep gives a step. When it returns null,
     * control passes to the base navigation.
     */
    @Override
    public void goBack() {
        Step previousStep = Step.previousStep(currentStep);
        if (previousStep == null) {
            super.goBack();
        } else {
            currentStep = previousStep;
            refreshStep();
        }
    }

    /**
     * Copies the visible step-one fields into registrationData, which must already exist (a bank
     * selection or a payload creates it). Only the card or the account fields are saved, matching
     * the group shown.
     */
    public void saveStepOne() {
        registrationData.setFirstName(firstNameInput.getText().toString());
        registrationData.setLastName(lastNameInput.getText().toString());

        if (isCardPayment()) {
            registrationData.setCardNumber(cardNumberInput.getText().toString());
            registrationData.setCardExpiry((DateTime) cardExpiryText.getTag());
            registrationData.setCvv(cvvInput.getText().toString());
        } else {
            registrationData.setAccountNumber(accountNumberInput.getText().toString());
        }

        registrationData.setBvn(bvnInput.getText().toString());
        // The tag is the bank chosen in the picker or restored in showStepOneFields.
        registrationData.setBank((AccountItem) bankNameText.getTag());
    }

    /**
     * Replaces registrationData with a new object holding only the bank. Entries saved before a
     * bank change are therefore dropped.
     */
    private void applySelectedBank(AccountItem selectedAccount) {
        registrationData = new RegistrationData();
        registrationData.setBank(selectedAccount);
    }

    /**
     * The date comes from the container's tag, not from the three text boxes, so a value set only
     * through onDateSelected is what gets saved.
     */
    private void saveStepTwo() {
        registrationData.setPhone(phoneInput.getText().toString());

        registrationData.setDateOfBirth((DateTime) dobContainer.getTag());
        registrationData.setPin(pinInput.getText().toString());
    }

    /**
     * Sends an account lookup with the stored email and the session password. The password becomes
     * an empty string when there is no session or when the session's password is null.
     */
    private void fetchAccountDetails() {
        String password = "";
        if (PriraLorSession.getInstance().getCurrentSession() != null) {
            password = PriraLorSession.getInstance().getCurrentSession().password;
        }

        RequestSender.send(context, fragment.mActivity.getValidServiceInstance(), this,
                new AccountLookupRequest(false, UserPreferences.getInstance(context).getEmail(), password == null ? ""
                        : password));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_kpay_registration;
    }

    /**
     * The submit button goes through advanceStep. The privacy link opens the terms page, the edit
     * button jumps back to step one, and the remaining views open the bank picker, date pickers or
     * tooltips, or toggle the PIN.
     */
    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.btn_kpay_reg_action:
                Step nextStep = advanceStep(currentStep);
                // An unchanged step means validation failed and the banner already shows why, so
                // nothing is redrawn.
                if ((nextStep == null) || currentStep.equals(nextStep)) {
                    return;
                }

                currentStep = nextStep;
                // The keyboard is hidden before the redraw, so the new step is not covered by it.
                ViewKt.hideSoftKeyboard(fragment);
                refreshStep();
                break;

            case R.id.tv_privacy_policy:
                // Saves the step-two entries and marks them as STEP2 before leaving. bindViews
                // uses that mark to reopen step two when a page is built from this data.
                saveStepTwo();
                registrationData.setStep(Step.STEP2);
                fragment.showPageByClassWithArgs(KPayTermOfService.class, registrationData);
                break;

            case R.id.btn_kpay_reg_edit_info:
                // Jumps straight to step one. The entered data is kept, so showStepOneFields
                // refills the fields.
                currentStep = Step.STEP1;
                refreshStep();
                break;

            case R.id.tv_bank_list:
                showBankPicker();
                break;

            case R.id.tv_kpay_reg_card_expiry:

                DatePicker2.DatePickerBuilder dateBuilder = new DatePicker2.DatePickerBuilder();
                // Expiry can be picked from today up to ten years ahead. The current tag, if any,
                // is preselected, and the choice returns through onDateSelected.
                dateBuilder.setListener(this).setMinDate(DateTime.now()).setMaxDate(DateTime.now().plusYears(10))
                        .setSelectedDate(cardExpiryText.getTag() != null ? (DateTime) cardExpiryText.getTag()
                                : null).build()
                        .show(fragment.mActivity.getSupportFragmentManager(),
                                fragment.mActivity.getString(R.string.card_expiry_date));
                break;

            case R.id.cvv_toast:
                KPayUtils.showTooltip(context, R.layout.kpay_register_cvv_toast, cvvToastText);
                break;

            case R.id.bvn_toast:
                KPayUtils.showTooltip(context, R.layout.kpay_register_bvn_toast, bvnToastText);
                break;

            case R.id.tv_kpay_reg_dob:

                DatePicker2.DatePickerBuilder dobDateBuilder = new DatePicker2.DatePickerBuilder();
                // Date of birth can be picked between 120 years ago and today. The choice returns
                // through onDateSelected, which uses currentStep to tell it apart from a card
                // expiry.
                dobDateBuilder.setListener(this).setMaxDate(DateTime.now()).setMinDate(DateTime.now().minusYears(120))
                        .setSelectedDate(dobContainer.getTag() != null ? (DateTime) dobContainer.getTag() : null)
                        .build().show(fragment.mActivity.getSupportFragmentManager(),
                        fragment.mActivity.getString(R.string.dob_label));
                break;

            case R.id.tv_show_pin:
                // The helper receives the current state and returns the new one, which is stored
                // for the next click.
                pinVisible = AppUtils.togglePasswordVisibility(pinInput, pinVisible);
                break;
        }
    }

    /**
     * Builds a card or an account payload depending on the bank, fills in the shared personal
     * fields, and sends it. The reply comes back through onResponse as a RegistrationResponse or
     * an error.
     */
    private void submitRegistration() {
        RegistrationPayload registration;

        if (isCardPayment()) {
            registration = new CardPayload();
            ((CardPayload) registration).setCardNumber(registrationData.getCardNumber());
            ((CardPayload) registration).setCardExpiry(registrationData.getCardExpiryText());
            ((CardPayload) registration).setCvv(registrationData.getCvv());
        } else {
            registration = new AccountPayload();
            ((AccountPayload) registration).setAccountNumber(registrationData.getAccountNumber());
        }

        registration.setFirstName(registrationData.getFirstName());
        registration.setLastName(registrationData.getLastName());
        registration.setBankCode(registrationData.getBankCode());
        registration.setDateOfBirth(registrationData.getDateOfBirthText());
        registration.setBvn(registrationData.getBvn());
        registration.setPhone(registrationData.getPhone());
        registration.setEmail(UserPreferences.getInstance(context).getEmail());
        registration.setPin(registrationData.getPin());
        // The source value is a fixed string written into every request.
        registration.setSource("valririx224");

        RequestSender.send(context, fragment.mActivity.getValidServiceInstance(), this,
                new RegistrationRequest(registration));
    }

    /**
     * Checks the fields in display order and stops at the first failure, focusing that field and
     * returning its message. Only the group for the selected bank type is checked, and the BVN is
     * checked only when everything before it passed.
     */
    public String validateStepOne() {
        String message = "";

        if (TextUtils.isEmpty(firstNameInput.getText().toString().trim())) {
            firstNameInput.requestFocus();
            message = "Please enter First name";
        } else if (TextUtils.isEmpty(lastNameInput.getText().toString().trim())) {
            lastNameInput.requestFocus();
            message = "Please enter Last name";
        } else if (!isCardPayment()) {
            if (TextUtils.isEmpty(accountNumberInput.getText().toString().trim())) {
                accountNumberInput.requestFocus();
                message = "Please enter bank account number";
            } else if (accountNumberInput.getText().toString().trim().length() != context
                    .getResources().getInteger(R.integer.maximum_kpay_account)) {
                accountNumberInput.requestFocus();
                message = "Please enter valid bank account number";
            }
        } else if (TextUtils.isEmpty(cardNumberInput.getText().toString().trim())) {
            cardNumberInput.requestFocus();
            message = "Please enter your card number";
        } else if (cardNumberInput.getText().toString().trim().length() != context
                .getResources().getInteger(R.integer.maximum_kpay_card)) {
            cardNumberInput.requestFocus();
            message = "Please enter valid card number";
        } else if (TextUtils.isEmpty(cardExpiryText.getText().toString().trim())
                || (cardExpiryText.getTag() == null)) {
            cardExpiryText.requestFocus();
            message = "Please enter your card expiry date";
        } else if (TextUtils.isEmpty(cvvInput.getText().toString().trim())) {
            cvvInput.requestFocus();
            message = "Please enter your card cvv number";
        } else if (cvvInput.getText().toString().trim().length() != context.getResources()
                .getInteger(R.integer.maximum_kpay_cvv)) {
            cvvInput.requestFocus();
            message = "Please enter valid cvv number";
        }

        // Returns early so an earlier field's message and focus are not replaced by the BVN
        // checks.
        if (!TextUtils.isEmpty(message)) {
            return message;
        }

        if (TextUtils.isEmpty(bvnInput.getText().toString().trim())) {
            bvnInput.requestFocus();
            message = "Please enter BVN number";
        } else if (bvnInput.getText().toString().trim().length() != context.getResources()
                .getInteger(R.integer.maximum_kpay_bvn)) {
            bvnInput.requestFocus();
            message = "Please enter valid BVN number";
        }

        return message;
    }

    /**
     * Same first-failure pattern as step one. The phone and PIN must match their configured
     * lengths exactly, and the date of birth counts as present only when the container has a
     * DateTime tag.
     */
    public String validateStepTwo() {
        String message = "";

        if (TextUtils.isEmpty(phoneInput.getText().toString().trim())) {
            phoneInput.requestFocus();
            message = "Please enter Phone number";
        } else if (phoneInput.getText().toString().trim().length() != context.getResources()
                .getInteger(R.integer.maximum_allowed_phone_digits)) {
            phoneInput.requestFocus();
            message = "Please enter valid phone number";
        } else if (dobContainer.getTag() == null) {
            dobContainer.requestFocus();
            message = "Please enter Date of birth";
        } else if (TextUtils.isEmpty(pinInput.getText().toString().trim())) {
            pinInput.requestFocus();
            message = "Please enter your pin";
        } else if (pinInput.getText().toString().trim().length() != context.getResources()
                .getInteger(R.integer.maximum_kpay_pin)) {
            pinInput.requestFocus();
            message = "Please enter valid pin";
        }
        return message;
    }

    /**
     * Handles bank lists, registration results and error responses, and passes anything else to
     * the base page.
     */
    @Override
    public void onResponse(WebServiceResponse response, WebserviceRequest request) {

        if (response instanceof BankListResponse) {

            BankListData bankListData = ((BankListResponse) response).getResult().getData();
            // The bank list update is posted with runOnUiThread because it touches views.
            fragment.mActivity.runOnUiThread(new BankListUpdater(this, bankListData));

        } else if (response instanceof RegistrationResponse) {

            RegistrationResult result = ((RegistrationResponse) response).getResult();
            RegistrationRequest registrationRequest = (RegistrationRequest) request;

            // Creates and stores session state when none exists, so the id and token from the
            // result always have somewhere to live.
            KPayUserInfo userState = PriraLorSession.getInstance().getState();
            if (userState == null) {
                userState = new KPayUserInfo();
                PriraLorSession.getInstance().setState(userState);
            }

            userState.setId(result.getId());
            userState.setToken(result.getToken());

            // This local variable shadows the fragment field, which is why the next lines use
            // this.fragment to reach the host.
            KPayRegistrationStepThree fragment = new KPayRegistrationStepThree(result.getVerification().getPhoneNumber(),
                    result.getVerification().getReference(), false);

            // Marks the data as confirmed before handing it to the next page together with the
            // verification phone and reference.
            registrationData.setStep(Step.CONFIRM_INFO);
            this.fragment.showPageWithArgs(fragment, registrationData);

        } else if (response instanceof KPayErrorResponse) {
            KPayErrorResponse errorResponse = (KPayErrorResponse) response;
            String errorMessage = errorResponse.getMessage();

            // Only a registration request hides the progress indicator here.
            if (request instanceof RegistrationRequest) {
                KPayUtils.hideProgress(fragment.mActivity);
            }

            // NO_PROMO_BANNER is ignored. The four listed types are left to the base page. Every
            // other error is shown in the banner with the page scrolled to the top, and the edit
            // button made visible so the user can return to step one.
            switch (errorResponse.getErrorType()) {
                case NO_PROMO_BANNER:
                    break;

                case CONNECT_BANK:
                case ACCOUNT_SUSPENDED:
                case CATASTROPHIC_FAILURE:
                case ERROR_IGNORE:
                    super.onResponse(response, request);
                    break;

                default:
                    KPayCompletePurchase.showMessage(fragment.mActivity, bannerText, errorMessage);
                    container.scrollTo(0, 0);
                    editInfoButton.setVisibility(View.VISIBLE);
                    break;
            }
        } else {
            super.onResponse(response, request);
        }
    }

    /**
     * Reuses currentStep to tell which picker produced the date: STEP1 means card expiry, any
     * other step means date of birth. The view tag gets the DateTime either way, and the
     * validators and save methods read it from there.
     */
    @Override
    public String onDateSelected(DateTime date) {
        if (currentStep.equals(Step.STEP1)) {
            String cardExpiry = DateTimeFormat.forPattern("MM/YY").print(date);
            cardExpiryText.setText(cardExpiry);
            cardExpiryText.setTag(date);
        } else {
            // Splits a fixed-width string into boxes. For example, 5 March 1990 prints as
            // "05031990", giving "05", "03" and "1990".
            String dobValue = DateTimeFormat.forPattern("ddMMYYYY").print(date);
            dobContainer.setTag(date);
            dobDayText.setText(dobValue.substring(0, 2));
            dobMonthText.setText(dobValue.substring(2, 4));
            dobYearText.setText(dobValue.substring(4));
        }

        return "";
    }

    /**
     * False while no data exists. Until a bank is chosen the page therefore behaves as the
     * account-number variant.
     */
    private boolean isCardPayment() {
        return (registrationData != null) && registrationData.usesCard();
    }

    /**
     * Login callback. It re-reads the bank list that bindViews may have found missing.
     */
    @Override
    public void onSuccess() {
        bankList = PriraLorSession.getInstance().getAccountList();
    }

    /**
     * Assumes every error delivered here is a KPayErrorResponse. The message is shown only once
     * the banner view is bound.
     */
    @Override
    public void onError(WebServiceResponse response, WebserviceRequest request) {
        KPayErrorResponse errorResponse = (KPayErrorResponse) response;
        if (bannerText != null) {
            KPayCompletePurchase.showMessage(fragment.mActivity, bannerText, errorResponse.getMessage());
        }
    }

    // Accessor used by the bank list's listener.
    public static void selectBank(KPayRegistrationStepOneTwo page, AccountItem bank) {
        // The tag is set before applySelectedBank and refreshStep run, so showStepOneFields and
        // updateHeader see a selected bank and reveal the detail fields.
        page.bankNameText.setTag(bank);
        page.bankNameText.setText(bank.getName());
        page.applySelectedBank(bank);
        page.refreshStep();
    }
}

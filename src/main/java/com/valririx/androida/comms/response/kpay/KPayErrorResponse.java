/*
 * Turns a KPay service code string into an ErrorType category that callers can act on.
 * getErrorType reads the code held by the inherited response. resolveErrorType then routes it by
 * its first letter: codes starting with E go to mapErrorCode, codes starting with M go to
 * mapMessageCode, and both mappers fall back to GENERAL_ERROR for codes they do not list. An empty
 * or null code resolves to ERROR_IGNORE. All matching ignores case, and the class keeps no state
 * beyond what it inherits.
 */
package com.valririx.androida.comms.response.kpay;

import android.text.TextUtils;

import com.valririx.comms.WebServiceErrorResponse;

public class KPayErrorResponse extends WebServiceErrorResponse {

    /**
     * Exposes the inherited code under the name the rest of this class reads; getErrorType
     * resolves whatever this returns.
     */
    public String getErrorCode(){
        return getCode();
    }


    /**
     * Categories that raw codes collapse into. Many distinct codes share one category, so callers
     * branch on the category rather than on the code itself.
     */
    public enum ErrorType {
        ACCESS_DENIED, CATASTROPHIC_FAILURE, ACCOUNT_SUSPENDED,

        BLOCK_CURRENT_ACTION,
        BLOCK_PAYMENT,

        WRONG_OTP, RETRY_OTP, WRONG_PASSWORD,

        BLOCK_REGISTRATION, REGISTRATION_REQUIRED,

        TRANSACTION_RELATED,
        INVOICE_RELATED,
        ORDER_RELATED,

        NONE_BLOCKER_ERROR,
        GENERAL_ERROR,

        NO_TRANSACTION_FOUND, ALREADY_REGISTERED, WRONG_DOB_ENTERED,

        CONNECT_BANK,

        PENDING_PAYMENT, INVALID_PAYMENT_OPTION, ACCOUNT_RESET_REQUIRED,

        RESNED_OTP_OUT_OF_LIMIT,

        NO_PROMO_BANNER,
        FAIL_GET_PAYMENT_STATUS,

        ERROR_IGNORE,

        NONE, WRONG_PASSWORD_FORMAT,

        REGISTRATION_STEP_1, REGISTRATION_STEP_2
    }

    /**
     * Case-insensitive prefix test, so "e0021" and "E0021" both count. Calling toUpperCase on null
     * would throw, which is why resolveErrorType checks for emptiness before calling this.
     */
    private static final boolean isErrorCode(String errorCode){
        return errorCode.toUpperCase().startsWith("E");
    }

    /**
     * Same prefix test for M codes; resolveErrorType only reaches it after the E test has failed.
     */
    private static final boolean isMessageCode(String errorCode){
        return errorCode.toUpperCase().startsWith("M");
    }

    /**
     * Compares the whole code against fixed lists with equalsIgnoreCase, trying the branches top
     * to bottom. The first list containing the code decides the result, so a code listed in two
     * branches takes the earlier one, and adding a code to a later list has no effect if an
     * earlier list already holds it. Any E code not listed, such as E9999, yields GENERAL_ERROR.
     */
    private static final ErrorType mapErrorCode(String errorCode){
        if (errorCode.equalsIgnoreCase("E0001")){
            return ErrorType.ACCESS_DENIED;
        }else if(errorCode.equalsIgnoreCase("E0002")
                || errorCode.equalsIgnoreCase("E0003")
                || errorCode.equalsIgnoreCase("E0004")
                || errorCode.equalsIgnoreCase("E0041")
                ){
            return ErrorType.BLOCK_CURRENT_ACTION;
        }else if (errorCode.equalsIgnoreCase("E0005")){
            return ErrorType.NO_TRANSACTION_FOUND;
        }else if (errorCode.equalsIgnoreCase("E0006")){
            return ErrorType.INVALID_PAYMENT_OPTION;
        }else if (errorCode.equalsIgnoreCase("E0036")
                || errorCode.equalsIgnoreCase("E0017")
                || errorCode.equalsIgnoreCase("E0018")
                || errorCode.equalsIgnoreCase("E0019")
                || errorCode.equalsIgnoreCase("E0042")
                || errorCode.equalsIgnoreCase("E0043")
                || errorCode.equalsIgnoreCase("E0044")
                || errorCode.equalsIgnoreCase("E0046")
                || errorCode.equalsIgnoreCase("E0048")
                || errorCode.equalsIgnoreCase("E0065")
                ){
            return ErrorType.BLOCK_PAYMENT;
        }else if (errorCode.equalsIgnoreCase("E0007") || errorCode.equalsIgnoreCase("E0012")){
            return ErrorType.REGISTRATION_REQUIRED;
        }else if(errorCode.equalsIgnoreCase("E0008")){
            return ErrorType.ALREADY_REGISTERED;
        }else if(errorCode.equalsIgnoreCase("E0009")
                || errorCode.equalsIgnoreCase("E0010")
                || errorCode.equalsIgnoreCase("E0011")
                || errorCode.equalsIgnoreCase("E0013")
                || errorCode.equalsIgnoreCase("E0016")
                || errorCode.equalsIgnoreCase("E0035")
                || errorCode.equalsIgnoreCase("E0070")
                || errorCode.equalsIgnoreCase("E0072")
                || errorCode.equalsIgnoreCase("E0074")
                || errorCode.equalsIgnoreCase("E0075")
                || errorCode.equalsIgnoreCase("E0076")
                || errorCode.equalsIgnoreCase("E0078")
                || errorCode.equalsIgnoreCase("E0080")
                || errorCode.equalsIgnoreCase("E0077")
                ){
            return ErrorType.BLOCK_CURRENT_ACTION;
        }else if (errorCode.equalsIgnoreCase("E0020")
                || errorCode.equalsIgnoreCase("E0022")
                || errorCode.equalsIgnoreCase("E0024")
                || errorCode.equalsIgnoreCase("E0069")
                || errorCode.equalsIgnoreCase("E0073")
                ){
            return ErrorType.BLOCK_CURRENT_ACTION;
        }else if (errorCode.equalsIgnoreCase("E0080")
                || errorCode.equalsIgnoreCase("E0013")
                || errorCode.equalsIgnoreCase("E0016")
                || errorCode.equalsIgnoreCase("E0035")
                || errorCode.equalsIgnoreCase("E0072")
                || errorCode.equalsIgnoreCase("E0078")
                ){
            return ErrorType.BLOCK_CURRENT_ACTION;
        }else if( errorCode.equalsIgnoreCase("E0015")
                || errorCode.equalsIgnoreCase("E0034")
                || errorCode.equalsIgnoreCase("E0049")
                || errorCode.equalsIgnoreCase("E0051")
                || errorCode.equalsIgnoreCase("E0054")
                || errorCode.equalsIgnoreCase("E0058")
                || errorCode.equalsIgnoreCase("E0059")
                || errorCode.equalsIgnoreCase("E0060")
                || errorCode.equalsIgnoreCase("E0061")
                || errorCode.equalsIgnoreCase("E0062")
                || errorCode.equalsIgnoreCase("E0063")
                || errorCode.equalsIgnoreCase("E0064")
                || errorCode.equalsIgnoreCase("0066")
        ){
            return ErrorType.ERROR_IGNORE;
        }else if( errorCode.equalsIgnoreCase("E0068")
                ){
            return ErrorType.ERROR_IGNORE;
        }else if(errorCode.equalsIgnoreCase("E0014")
                || errorCode.equalsIgnoreCase("E0023")
                || errorCode.equalsIgnoreCase("E0033")
                ){
            return ErrorType.ACCOUNT_SUSPENDED;
        }else if(errorCode.equalsIgnoreCase("E0025")){
            return ErrorType.RESNED_OTP_OUT_OF_LIMIT;
        }else if(errorCode.equalsIgnoreCase("E0040")
                || errorCode.equalsIgnoreCase("E0053")
                || errorCode.equalsIgnoreCase("E0075")
                ){
            return ErrorType.NONE_BLOCKER_ERROR;
        }else if(errorCode.equalsIgnoreCase("E0021")){
            return ErrorType.WRONG_PASSWORD;
        }else if(errorCode.equalsIgnoreCase("E0037")){
            return ErrorType.WRONG_DOB_ENTERED;
        }else if(errorCode.equalsIgnoreCase("E0038")){
            return ErrorType.BLOCK_REGISTRATION;
        }else if(errorCode.equalsIgnoreCase("E0039")){
            return ErrorType.TRANSACTION_RELATED;
        }else if(errorCode.equalsIgnoreCase("E0045")){
            return ErrorType.ACCOUNT_RESET_REQUIRED;
        }else if(errorCode.equalsIgnoreCase("E0047")
                || errorCode.equalsIgnoreCase("E0052")
                ){
            return ErrorType.CATASTROPHIC_FAILURE;
        }else if(errorCode.equalsIgnoreCase("E0050")){
            return ErrorType.CONNECT_BANK;
        }else if(errorCode.equalsIgnoreCase("E0055")){
            return ErrorType.FAIL_GET_PAYMENT_STATUS;
        }else if(errorCode.equalsIgnoreCase("E0057")){
            return ErrorType.NO_PROMO_BANNER;
        }else if(errorCode.equalsIgnoreCase("E0067")){
            return ErrorType.WRONG_OTP;
        }
        // Fallback for any E code that appears in none of the lists above.
        return ErrorType.GENERAL_ERROR;
    }

    /**
     * Uses the same first-match scheme as mapErrorCode, but for M codes; an unlisted one such as
     * M0009 gives GENERAL_ERROR.
     */
    private static final ErrorType mapMessageCode(String messageCode){
        if(messageCode.equalsIgnoreCase("M0001")){
            return ErrorType.REGISTRATION_REQUIRED;
        }else if(messageCode.equalsIgnoreCase("M0002")
                || messageCode.equalsIgnoreCase("M0005")
                || messageCode.equalsIgnoreCase("M0017")
                ){
            return ErrorType.NONE_BLOCKER_ERROR;
        }else if(messageCode.equalsIgnoreCase("M0003")){
            // M0003 is the only code mapped to RETRY_OTP, while WRONG_OTP comes from M0006 here
            // and from E0067 in mapErrorCode.
            return ErrorType.RETRY_OTP;
        }else if(messageCode.equalsIgnoreCase("M0004")
                || messageCode.equalsIgnoreCase("M0007")
                || messageCode.equalsIgnoreCase("M0013")
                || messageCode.equalsIgnoreCase("M0026")
                ){
            return ErrorType.BLOCK_CURRENT_ACTION;
        } else if(messageCode.equalsIgnoreCase("M0006")){
            return ErrorType.WRONG_OTP;
        } else if(messageCode.equalsIgnoreCase("M0008")){
            return ErrorType.CATASTROPHIC_FAILURE;
        } else if(messageCode.equalsIgnoreCase("M0012")
                || messageCode.equalsIgnoreCase("M0018")
                || messageCode.equalsIgnoreCase("M0020")
                || messageCode.equalsIgnoreCase("M0021")
                ){
            return ErrorType.BLOCK_PAYMENT;
        } else if(messageCode.equalsIgnoreCase("M0014")){
            return ErrorType.WRONG_DOB_ENTERED;
        } else if(messageCode.equalsIgnoreCase("M0019")){
            return ErrorType.PENDING_PAYMENT;
        } else if(messageCode.equalsIgnoreCase("M0024")){
            return ErrorType.ERROR_IGNORE;
        } else if(messageCode.equalsIgnoreCase("M0025")){
            return ErrorType.ACCOUNT_SUSPENDED;
        }
        return ErrorType.GENERAL_ERROR;
    }

    /**
     * Resolves the current code on every call instead of caching a result.
     */
    public final ErrorType getErrorType() {
        return resolveErrorType(getErrorCode().toString());
    }

    /**
     * Public and static so a bare code string can be classified without a response object. Trace:
     * "" gives ERROR_IGNORE; "m0003" starts with M after upper-casing and becomes RETRY_OTP;
     * "E0021" becomes WRONG_PASSWORD; "X12" matches neither prefix and becomes GENERAL_ERROR.
     */
    public static final ErrorType resolveErrorType(String kPayErrorCode){
        // TextUtils.isEmpty is true for both null and the empty string, so both stop here, before
        // the prefix tests, which would fail on null.
        if (TextUtils.isEmpty(kPayErrorCode)){
            return ErrorType.ERROR_IGNORE;
        }
        if (isErrorCode(kPayErrorCode)){
            return mapErrorCode(kPayErrorCode);
        }else if (isMessageCode(kPayErrorCode)){
            return mapMessageCode(kPayErrorCode);
        }
        return ErrorType.GENERAL_ERROR;

    }
}

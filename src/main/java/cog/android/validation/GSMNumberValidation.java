/*
 * Validates mobile numbers against one of two regular expressions, chosen by includeCC in the
 * private four-argument validateGSM that every public overload delegates to. Null or empty input
 * throws RequiredFieldValidationException. A mismatch first runs refreshCaptcha when one is given,
 * then throws ValidationException with errorMessage, or a default text when it is null or empty.
 */
package cog.android.validation;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GSMNumberValidation
{
	/**
	 * Matches a single 0 or any three digits, then a non-zero digit and nine more digits, so 11 or
	 * 13 digits in all; for example 08012345678 passes.
	 */
	public static final String	GSM_PATTERN			= "^(0|[0-9]{3})[1-9][0-9]{9}$";
	/**
	 * The leading 0 is optional, so exactly 10 or 11 digits pass.
	 */
	public static final String	GSM_PATTERN_NO_CC	= "^0?[1-9][0-9]{9}$";

	public static void validateGSM(String gsmNumber, String errorMessage,
			Runnable refreshCaptcha) throws ValidationException
	{
		validateGSM(gsmNumber, errorMessage, refreshCaptcha, true);
	}

	public static void validateGSM(String gsmNumber) throws ValidationException
	{
		validateGSM(gsmNumber, null, null, true);
	}

	private static void validateGSM(String gsmNumber, String errorMessage,
			Runnable refreshCaptcha, boolean includeCC)
			throws ValidationException
	{
		if (TextUtils.isEmpty(gsmNumber))
		{
			throw new RequiredFieldValidationException();
		}
		Pattern pattern = includeCC
				? Pattern.compile(GSM_PATTERN)
				: Pattern.compile(GSM_PATTERN_NO_CC);
		Matcher matcher = pattern.matcher(gsmNumber);
		if (!matcher.matches())
		{
			if (refreshCaptcha != null)
			{
				refreshCaptcha.run();
			}
			throw new ValidationException(
					errorMessage == null || errorMessage.equals("") ? "Invalid Mobile Number"
							: errorMessage);
		}
	}

	public static void validateGSMNoCC(String gsmNumber, String errorMessage,
			Runnable refreshCaptcha) throws ValidationException
	{
		validateGSM(gsmNumber, errorMessage, refreshCaptcha, false);
	}

	public static void validateGSMNoCC(String gsmNumber)
			throws ValidationException
	{
		validateGSM(gsmNumber, null, null, false);
	}

}

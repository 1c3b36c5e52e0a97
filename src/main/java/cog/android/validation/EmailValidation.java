/*
 * Static checks for an email string: null or empty input throws RequiredFieldValidationException,
 * and text rejected by Android's Patterns.EMAIL_ADDRESS first runs the optional captcha callback,
 * then throws ValidationException with the given or default message.
 */
package cog.android.validation;

import android.text.TextUtils;
import android.util.Patterns;

public class EmailValidation
{

	public static void validateEmail(String email, String errorMessage,
			Runnable refreshCaptcha) throws ValidationException
	{
		if (TextUtils.isEmpty(email))
		{
			throw new RequiredFieldValidationException();
		}
		if (!android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches())
		{
			if (refreshCaptcha != null)
			{
				refreshCaptcha.run();
			}
			
			throw new ValidationException(
					TextUtils.isEmpty(errorMessage) ? "Invalid Email"
							: errorMessage);

		}

	}

	public static void validateEmail(String email) throws ValidationException
	{
		validateEmail(email, null, null);
	}
}

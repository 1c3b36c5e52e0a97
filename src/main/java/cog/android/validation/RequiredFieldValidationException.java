/*
 * ValidationException subtype for empty required input, with a fixed default message or a
 * caller-supplied one.
 */
package cog.android.validation;

public class RequiredFieldValidationException extends ValidationException
{
	private static final long serialVersionUID = 1L;

	public RequiredFieldValidationException()
	{
		super("This field is required.");
	}

	public RequiredFieldValidationException(String message)
	{
		super(message);
	}
}

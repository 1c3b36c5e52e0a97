/*
 * Checks that an EditText holds non-blank text after trimming; on failure it focuses the field and
 * throws through fail. getField returns the last field checked, whether or not it passed.
 */
package cog.android.validation;

import android.widget.EditText;

public class TextFieldValidation extends Validation
{
	private static EditText lastField;

	public static void hasValue(EditText editText, String fieldName)
			throws ValidationException
	{

		lastField = editText;
		
		String text = editText.getText().toString().trim();
		if (text.equals(""))
		{
			editText.requestFocus();
			fail("Please enter the " + fieldName);
		}
	}

	public static EditText getField()
	{
		return lastField;
	}
}

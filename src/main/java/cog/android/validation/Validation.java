/*
 * Base helpers that turn a failed check into a thrown ValidationException; checkBoxSelected fails
 * with the given message when the box is unchecked.
 */
package cog.android.validation;

import android.widget.CheckBox;

public class Validation
{

	protected static void fail(String message) throws ValidationException
	{
		throw new ValidationException(message);
	}

	public static void checkBoxSelected(CheckBox checkBox,
			String SelectionMessage) throws ValidationException
	{
		if (!checkBox.isChecked())
			fail(SelectionMessage);
	}

}

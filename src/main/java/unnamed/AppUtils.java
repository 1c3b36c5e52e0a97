package unnamed;

import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

/** The KPay pages' PIN fields: showing and hiding what was typed. */
public final class AppUtils {

    private AppUtils() {
    }

    /** Hides the field's text when it shows, and shows it when hidden; returns whether it shows now. */
    public static boolean togglePasswordVisibility(EditText field, boolean visible) {
        // A null transformation shows the text plain; the password method hides it.
        field.setTransformationMethod(visible ? PasswordTransformationMethod.getInstance() : null);
        // Puts the cursor back at the end of the text after the change.
        field.setSelection(field.getText().length());
        return !visible;
    }
}

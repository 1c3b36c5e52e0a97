package unnamed;

import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

/** Input helpers of the KPay pages. */
public final class AppUtils {

    private AppUtils() {
    }

    /** Hides the field's text when it shows, and shows it when hidden; returns whether it shows now. */
    public static boolean togglePasswordVisibility(EditText field, boolean visible) {
        field.setTransformationMethod(visible ? PasswordTransformationMethod.getInstance() : null);
        field.setSelection(field.getText().length());
        return !visible;
    }
}

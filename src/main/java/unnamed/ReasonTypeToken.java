package unnamed;

import com.google.gson.reflect.TypeToken;
import com.valririx.androida.ReturnOrderFragment;
import com.valririx.androida.model.ReturnReason;

import java.util.List;

/** The type of the return reasons' list in the shop's answer. */
public class ReasonTypeToken extends TypeToken<List<ReturnReason>> {

    /**
     * Subclassing keeps List<ReturnReason> for Gson despite type erasure.
     */
    public ReasonTypeToken(ReturnOrderFragment fragment) {
    }
}

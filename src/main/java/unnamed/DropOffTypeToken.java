package unnamed;

import com.google.gson.reflect.TypeToken;
import com.valririx.androida.ReturnOrderFragment;
import com.valririx.androida.model.DropOffLocation;

import java.util.List;

/** The type of the drop-off locations' list in the shop's answer. */
public class DropOffTypeToken extends TypeToken<List<DropOffLocation>> {

    /**
     * Subclassing keeps List<DropOffLocation> readable at run time for Gson.
     */
    public DropOffTypeToken(ReturnOrderFragment fragment) {
    }
}

package unnamed;

/** A custom view's layout does not have the children the view needs. */
public class InvalidLayoutException extends Exception {

    /**
     * Checked, so callers must handle a layout that lacks the children they need.
     */
    public InvalidLayoutException(String message) {
        super(message);
    }
}

package unnamed;

/** A banner that the KPay pages show: its text (HTML) on its colour. */
public class BankListData {

    private String text;
    private String color;

    public String getText() {
        return text;
    }

    public String getColor() {
        return color;
    }

    /**
     * Null and empty text both mean there is no banner to show.
     */
    public boolean isEmpty() {
        return text == null || text.isEmpty();
    }
}

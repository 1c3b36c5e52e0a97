/*
 * Product reference in a message payload, with a list of action buttons.
 */
package com.valririx.androida.models;

import java.util.List;

public class FirebaseProduct {
    public String type;
    public String product_id;
    public List<LinkModel> actionButton;
}

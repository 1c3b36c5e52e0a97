/*
 * String names for analytics events: a screen opening, a screen opening with data, the app's first
 * launch and a button click.
 */
package com.valririx.androida.gtm;

public class EventIdentity {

    public static final String OPEN_SCREEN = "OpenScreen";
    public static final String OPEN_SCREEN_WITH_DATA = "OpenScreenWithData";
    public static final String FIRST_OPEN = "FirstOpen";
    public static final String BUTTON_CLICK = "ButtonClick";

}

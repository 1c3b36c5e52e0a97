/*
 * Message with a title, a source string and a product payload.
 */
package com.valririx.androida.models;

public class FirebaseMessageModel {
    public String title;
    public String smtSrc;
    public FirebaseProduct smtCustomPayload;
}

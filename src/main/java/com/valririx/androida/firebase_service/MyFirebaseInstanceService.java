/*
 * Declares an empty public class that has no members and no behavior.
 */
package com.valririx.androida.firebase_service;

public class MyFirebaseInstanceService  {


}

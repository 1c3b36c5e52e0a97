/*
 * Declares an empty public class with no fields or methods.
 */
package com.valririx.androida;

public class DataBindingInfo {
}

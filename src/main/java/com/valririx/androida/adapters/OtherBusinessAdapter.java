/*
 * Declares an empty adapter class with no fields or methods.
 */
package com.valririx.androida.adapters;

public class OtherBusinessAdapter {
}

/*
 * Declares an empty class with no members or behaviour.
 */
package com.valririx.androida.test

class WriteReviewFragmentTest {
}

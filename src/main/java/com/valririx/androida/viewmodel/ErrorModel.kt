/*
 * Pairs an error code with its message as mutable data-class fields.
 */
package com.valririx.androida.viewmodel

data class ErrorModel (
    var code: String,
    var message: String
)

/*
 * Marker type for parsed success bodies; it declares no members.
 */
package com.priralor.android.contract;

public interface SuccessResponse {
}

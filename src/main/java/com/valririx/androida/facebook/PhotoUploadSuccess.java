/*
 * Callback for a finished photo upload, receiving its Graph response.
 */
package com.valririx.androida.facebook;

import com.facebook.GraphResponse;

interface PhotoUploadSuccess {
    void onPhotoUploadSuccess(GraphResponse response);
}

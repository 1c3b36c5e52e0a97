// Stands in for com.google.android.gms.tagmanager.ContainerHolder (Google Tag Manager v4, not
// served by Maven Central): the result of loading a container; holds the current container.
package com.google.android.gms.tagmanager;

import com.google.android.gms.common.api.Releasable;
import com.google.android.gms.common.api.Result;

public interface ContainerHolder extends Result, Releasable {

    Container getContainer();

    void setContainerAvailableListener(ContainerAvailableListener listener);

    /** Asks for the newest version of the container. */
    void refresh();

    interface ContainerAvailableListener {
        void onContainerAvailable(ContainerHolder containerHolder, String containerVersion);
    }
}

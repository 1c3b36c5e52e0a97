/*
 * Carries one item id, optionally with a tracked recommendation, and writes it as a single "v"
 * query parameter; validation rejects an empty item id.
 */
package com.zenvoto.predict;

import com.squareup.okhttp.HttpUrl;

import java.util.ArrayList;
import java.util.List;

class ViewCommand extends Command {
    private final String itemId;
    private final RecommendedItem trackedItem;

    ViewCommand(String itemId, RecommendedItem trackedItem) {
        this.itemId = itemId;
        this.trackedItem = trackedItem;
    }

    @Override
    List<ErrorParameter> validate() {
        List<ErrorParameter> errorParameters = new ArrayList<>();
        if (itemId.isEmpty()) errorParameters.add(createEmptyStringErrorParameter("view", "itemId"));
        return errorParameters;
    }

    @Override
    public String toString() {
        // Format is i:<itemId>, plus ,t:<featureId>,c:<cohort> from the tracked item when there is
        // one; for example, itemId 42 with no tracked item gives i:42.
        String result = "i:"+itemId;
        if(trackedItem!=null) result+=",t:"+trackedItem.getResult().getFeatureId()+",c:"+trackedItem.getResult().getCohort();
        return result;
    }

    @Override
    void buildQuery(HttpUrl.Builder url) {
        url.addQueryParameter("v", toString());
    }
}

/*
 * Binds three views from the inflated root onto the fragment's fields by id, and clears those
 * fields again on unbind.
 */
package com.valririx.androida.ui.favourite;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valririx.androida.R;

public class FavouritesFragment_ViewBinding implements Unbinder {
  private FavouritesFragment target;

  public FavouritesFragment_ViewBinding(FavouritesFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view is not of the
    // requested type, so a layout missing one of these ids fails at binding time.
    target.lvFavourites = Utils.findRequiredViewAsType(source, R.id.favourites_list, "field 'lvFavourites'", ListView.class);
    target.tvNoResponse = Utils.findRequiredViewAsType(source, R.id.favourites_no_response, "field 'tvNoResponse'", TextView.class);
    target.lastSyncTextView = Utils.findRequiredViewAsType(source, R.id.last_sync, "field 'lastSyncTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    FavouritesFragment target = this.target;
    // A second unbind call throws, because the target reference is dropped before the fields are
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvFavourites = null;
    target.tvNoResponse = null;
    target.lastSyncTextView = null;
  }
}

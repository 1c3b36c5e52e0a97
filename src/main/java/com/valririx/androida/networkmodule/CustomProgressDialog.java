/*
 * Progress dialog whose static show helpers build the dialog and apply title, cancelability and
 * cancel listener. The dialog is displayed only when the context is an Activity that is still
 * alive. It is returned whether or not it was shown, so callers can keep it and dismiss it later.
 */
package com.valririx.androida.networkmodule;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;

import com.valririx.androida.Analytics.AnalyticsManager;
import com.valririx.androida.MainActivity;
import com.valririx.comms.util.Applog;

import javax.inject.Inject;

public class CustomProgressDialog extends Dialog {

    @Inject
    AnalyticsManager analyticsManager;


    public CustomProgressDialog(Context context) {
        super(context);
    }


    public static CustomProgressDialog show(Context context,
                                            CharSequence title) {
        // Title-only form: not cancelable, no cancel listener.
        return show(context, title, false, null);
    }

    public static CustomProgressDialog show(Context context,
                                            boolean cancelable) {
        return show(context, null, cancelable, null);
    }

    private static CustomProgressDialog show(Context context, CharSequence title,
                                             boolean cancelable,
                                             DialogInterface.OnCancelListener cancelListener) {
        CustomProgressDialog dialog = new CustomProgressDialog(context);
        dialog.setTitle(title);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      try {
          // MainActivity is also checked with isDestroyed; other Activities only with isFinishing;
          // a non-Activity context never shows the dialog.
          if(context instanceof MainActivity){
              MainActivity act = (MainActivity)context;

              if (!act.isDestroyed() && !act.isFinishing()) {
                  dialog.show();
              }

          }else{
              if(context instanceof Activity && !((Activity)context).isFinishing()) {
                  dialog.show();
              }

          }
      }catch (Exception e){
          Applog.e("CustomProgressDialog", "error showing dialog "+ e.getMessage());
          e.printStackTrace();
      }

        return dialog;
    }

}

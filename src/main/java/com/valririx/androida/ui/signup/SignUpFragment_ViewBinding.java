/*
 * Connects SignUpFragment's @BindView fields and @OnClick methods to the views in an inflated
 * layout. The constructor looks up each required id in the source view, casts it to the field's
 * type and stores it on the fragment. For clickable views it also attaches a debouncing listener
 * that calls the matching fragment method. References to those clickable views are kept here so
 * that unbind can later detach their listeners. unbind nulls every fragment field and listener and
 * may run only once.
 */
package com.valririx.androida.ui.signup;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valririx.androida.R;
import com.valririx.androida.ui.customviews.NewcatCheckfieldView;

public class SignUpFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. That null value is how a second unbind call is detected.
   */
  private SignUpFragment target;

  /**
   * This and the other *View fields hold the views that received listeners, so unbind can remove
   * them without looking the views up again.
   */
  private View optionFemaleView;

  private View termsView;

  private View optionMaleView;

  private View labelShowHidePasswordView;

  private View labelConfirmShowHidePasswordView;

  private View continueBtnView;

  public SignUpFragment_ViewBinding(SignUpFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout. The description string is used
    // in that error message.
    view = Utils.findRequiredView(source, R.id.option_female, "field 'optionFemale' and method 'optionFemaleClick'");
    target.optionFemale = Utils.castView(view, R.id.option_female, "field 'optionFemale'", NewcatCheckfieldView.class);
    optionFemaleView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap calls optionFemaleClick
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.optionFemaleClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.terms, "field 'terms' and method 'onTermsButtonClicked'");
    target.terms = Utils.castView(view, R.id.terms, "field 'terms'", TextView.class);
    termsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onTermsButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.option_male, "field 'optionMale' and method 'optionMaleClick'");
    target.optionMale = Utils.castView(view, R.id.option_male, "field 'optionMale'", NewcatCheckfieldView.class);
    optionMaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.optionMaleClick();
      }
    });
    // Views with no click handler are found and cast in one step with findRequiredViewAsType. It
    // throws if the view is absent or of the wrong type.
    target.firstnameField = Utils.findRequiredViewAsType(source, R.id.input_firstname, "field 'firstnameField'", EditText.class);
    target.lastnameField = Utils.findRequiredViewAsType(source, R.id.input_lastname, "field 'lastnameField'", EditText.class);
    target.emailField = Utils.findRequiredViewAsType(source, R.id.input_email, "field 'emailField'", EditText.class);
    target.phoneField = Utils.findRequiredViewAsType(source, R.id.input_phone, "field 'phoneField'", EditText.class);
    target.passwordField = Utils.findRequiredViewAsType(source, R.id.input_password, "field 'passwordField'", EditText.class);
    target.confirm_password = Utils.findRequiredViewAsType(source, R.id.input_confirm_password, "field 'confirm_password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.label_show_hide_password, "field 'labelShowHidePassword' and method 'togglePassword'");
    target.labelShowHidePassword = Utils.castView(view, R.id.label_show_hide_password, "field 'labelShowHidePassword'", TextView.class);
    labelShowHidePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.togglePassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.label_confirm_show_hide_password, "field 'label_confirm_show_hide_password' and method 'toggleConfirmPassword'");
    target.label_confirm_show_hide_password = Utils.castView(view, R.id.label_confirm_show_hide_password, "field 'label_confirm_show_hide_password'", TextView.class);
    labelConfirmShowHidePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.toggleConfirmPassword();
      }
    });
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.fragment_signup_progress_layout, "field 'progressLayout'", LinearLayout.class);
    // The continue button is bound last. Its listener calls onSignupButtonClicked, which starts
    // the presenter's signup.
    view = Utils.findRequiredView(source, R.id.btn_continue_signup, "field 'continueBtn' and method 'onSignupButtonClicked'");
    target.continueBtn = Utils.castView(view, R.id.btn_continue_signup, "field 'continueBtn'", Button.class);
    continueBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSignupButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SignUpFragment target = this.target;
    // Guards against a second unbind after the bindings are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so the guard above fires even if a later
    // line throws.
    this.target = null;

    // Nulling the fields means any later access to these views from the fragment gets null rather
    // than a stale view.
    target.optionFemale = null;
    target.terms = null;
    target.optionMale = null;
    target.firstnameField = null;
    target.lastnameField = null;
    target.emailField = null;
    target.phoneField = null;
    target.passwordField = null;
    target.confirm_password = null;
    target.labelShowHidePassword = null;
    target.label_confirm_show_hide_password = null;
    target.progressLayout = null;
    target.continueBtn = null;

    // Each anonymous listener captures the fragment. Removing the listeners drops that reference
    // from the views.
    optionFemaleView.setOnClickListener(null);
    optionFemaleView = null;
    termsView.setOnClickListener(null);
    termsView = null;
    optionMaleView.setOnClickListener(null);
    optionMaleView = null;
    labelShowHidePasswordView.setOnClickListener(null);
    labelShowHidePasswordView = null;
    labelConfirmShowHidePasswordView.setOnClickListener(null);
    labelConfirmShowHidePasswordView = null;
    continueBtnView.setOnClickListener(null);
    continueBtnView = null;
  }
}

/*
 * Binds the sign-up form's views into a SignUpFragment and wires its click handlers. Each required
 * view is found by id and, where it backs a field, cast to that field's type. The gender options
 * and the show-hide label also get a click listener built from this binder and the target, and the
 * continue button gets only a listener. unbind clears the eight view fields.
 */
package com.valririx.androida.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.valririx.androida.R;

import unnamed.OptionFemaleClickListener;
import unnamed.OptionMaleClickListener;
import unnamed.TogglePasswordClickListener;
import unnamed.SubmitClickListener;

public class SignUpFragment$$ViewBinder<T extends SignUpFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.option_female, "field 'optionFemale' and method 'optionFemaleClick'");
    target.optionFemale = finder.castView(view, R.id.option_female, "field 'optionFemale'");
    // The description string names both the field and the click method, matching the target's
    // @OnClick methods, and ButterKnife uses it in its message if the view is missing.
    view.setOnClickListener(new OptionFemaleClickListener(this,target));
    view = finder.findRequiredView(source, R.id.option_male, "field 'optionMale' and method 'optionMaleClick'");
    target.optionMale = finder.castView(view, R.id.option_male, "field 'optionMale'");
    view.setOnClickListener(new OptionMaleClickListener(this,target));
    view = finder.findRequiredView(source, R.id.input_firstname, "field 'firstnameField'");
    target.firstnameField = finder.castView(view, R.id.input_firstname, "field 'firstnameField'");
    view = finder.findRequiredView(source, R.id.input_lastname, "field 'lastnameField'");
    target.lastnameField = finder.castView(view, R.id.input_lastname, "field 'lastnameField'");
    view = finder.findRequiredView(source, R.id.input_email, "field 'emailField'");
    target.emailField = finder.castView(view, R.id.input_email, "field 'emailField'");
    view = finder.findRequiredView(source, R.id.input_phone, "field 'phoneField'");
    target.phoneField = finder.castView(view, R.id.input_phone, "field 'phoneField'");
    view = finder.findRequiredView(source, R.id.input_password, "field 'passwordField'");
    target.passwordField = finder.castView(view, R.id.input_password, "field 'passwordField'");
    view = finder.findRequiredView(source, R.id.label_show_hide_password, "field 'labelShowHidePassword' and method 'togglePassword'");
    target.labelShowHidePassword = finder.castView(view, R.id.label_show_hide_password, "field 'labelShowHidePassword'");
    view.setOnClickListener(new TogglePasswordClickListener(this,target));
    // The continue button has no field on the target; only its click listener is set.
    view = finder.findRequiredView(source, R.id.btn_continue, "method 'onSubmit'");
    view.setOnClickListener(new SubmitClickListener(this,target));
  }

  /**
   * Only the fields are nulled here; the listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.optionFemale = null;
    target.optionMale = null;
    target.firstnameField = null;
    target.lastnameField = null;
    target.emailField = null;
    target.phoneField = null;
    target.passwordField = null;
    target.labelShowHidePassword = null;
  }
}

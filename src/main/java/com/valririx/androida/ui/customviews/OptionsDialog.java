/*
 * A dialog for choosing the active environment: the staging and live buttons use their own label
 * text, and the custom button uses the branch typed in the text field. Every accepted choice goes
 * through switchEnv. If the value differs from the stored setting, switchEnv clears persistent
 * cache data, then stores the value and applies it through AppConstants. Typed branches are
 * remembered in preferences as one "~"-joined string and offered again in a picker list. The
 * constructor injects userPreferences before building the view, because init reads the saved
 * branches from it.
 */
package com.valririx.androida.ui.customviews;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.valririx.androida.App;
import com.valririx.androida.R;
import com.valririx.androida.utils.AppConstants;
import com.valririx.androida.utils.CacheUtils;
import com.valririx.androida.utils.UserPreferences;

import javax.inject.Inject;

public class OptionsDialog extends AlertDialog {

    /**
     * Static, so the last chosen value is shared by every instance; it stays null until a button
     * click is handled.
     */
    public static String ENVIRONMENT = null;
    /**
     * The stored value is one string joined with "~", e.g. "JM-1~JM-2".
     */
    private static final String KEY_CUSTOM_BRANCHES = "prefs.custom_branches";
    private Activity activity;
    private EditText et_dialog_startup_options_branch;

    @Inject
    UserPreferences userPreferences;

    private void init(Activity activity, View.OnClickListener onClickListener) {
        this.activity = activity;

        setTitle("Select Environment");

        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_startup_options, null);

        et_dialog_startup_options_branch = (EditText) view.findViewById(R.id.et_dialog_startup_options_branch);
        final Button button = (Button) view.findViewById(R.id.btn_saved_branches);
        // A null or empty result leaves the saved-branches button with whatever visibility the
        // layout gives it.
        final String[] savedBranches = getSavedCustomBranches();

        if (savedBranches != null && savedBranches.length > 0) {
            button.setVisibility(View.VISIBLE);

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    // Picking item `which` only fills the text field; the user still has to press
                    // the custom button to apply it.
                    builder.setItems(savedBranches, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String selectedBranch = savedBranches[which];
                            et_dialog_startup_options_branch.setText(selectedBranch);
                        }
                    });
                    builder.show();
                }
            });
        }

        // All three buttons share one listener, which tells them apart by view id in
        // setEnvironmentOption.
        view.findViewById(R.id.btn_dialog_startup_options_custom).setOnClickListener(onClickListener);
        view.findViewById(R.id.btn_dialog_startup_options_staging).setOnClickListener(onClickListener);
        view.findViewById(R.id.btn_dialog_startup_options_live).setOnClickListener(onClickListener);

        setView(view);
        // Touching outside does not close the dialog; back is handled by onBackPressed, which also
        // finishes the activity.
        setCanceledOnTouchOutside(false);
    }

    private void defaultInit(Activity activity) {
        init(activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setEnvironmentOption(v);
                dismiss();
            }
        });
    }

    /**
     * Constructor for creating OptionsDialog.
     *
     * @param activity activity context
     */
    public OptionsDialog(Activity activity) {
        super(activity);
        // Must run before defaultInit, since init reads saved branches through userPreferences.
        App.getDependencyComponent().inject(this);
        defaultInit(activity);
    }

    private void setEnvironmentOption(View v) {
        switch (v.getId()) {
            case R.id.btn_dialog_startup_options_staging:
                ENVIRONMENT = ((Button) v).getText().toString();
                switchEnv();
                break;
            case R.id.btn_dialog_startup_options_custom:
                // Empty text shows an error on the field and returns without changing ENVIRONMENT.
                if (TextUtils.isEmpty(et_dialog_startup_options_branch.getText())) {
                    et_dialog_startup_options_branch.setError("Enter a Branch e.g. JM-564");
                    return;
                }
                // The branch is saved before switching; saveCustomBranch skips entries that are
                // already present.
                saveCustomBranch(et_dialog_startup_options_branch.getText().toString());
                ENVIRONMENT = et_dialog_startup_options_branch.getText().toString();
                switchEnv();
                break;
            case R.id.btn_dialog_startup_options_live:
                ENVIRONMENT = ((Button) v).getText().toString();
                switchEnv();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        activity.finish();
    }

    private void switchEnv() {

        // The comparison ignores case, so a stored "Live" against a chosen "live" clears nothing.
        if (isEnvSwitched(ENVIRONMENT)) {
            clearEnv();
        }

        userPreferences.setEnvConfig(ENVIRONMENT);

        AppConstants.INSTANCE.setUpConfig(ENVIRONMENT);

    }

    private boolean isEnvSwitched(String ENVIRONMENT) {
        return !userPreferences.getEnvConfig().equalsIgnoreCase(ENVIRONMENT);
    }

    private void clearEnv() {
        CacheUtils.clearPersistentData();
    }


    private String[] getSavedCustomBranches() {
        String[] savedBranches = null;
        String savedBranchesString = userPreferences.getString(KEY_CUSTOM_BRANCHES, null);
        if (!TextUtils.isEmpty(savedBranchesString)) {
            // For example, "A~B" becomes ["A", "B"].
            savedBranches = savedBranchesString.split("~");
        }
        return savedBranches;
    }

    private void saveCustomBranch(String branch) {
        if (TextUtils.isEmpty(branch)) return;

        String savedBranchesString = userPreferences.getString(KEY_CUSTOM_BRANCHES, "");
        if (!savedBranchesString.isEmpty()) {
            String[] savedBranches = savedBranchesString.split("~");
            for (String savedBranch : savedBranches) {
                // The trimmed input is compared, so " JM-1" matches a stored "JM-1" and nothing is
                // added.
                if (branch.trim().equals(savedBranch)) return;
            }
        }

        // The separator is added only when the list is non-empty: "" plus "JM-1" gives "JM-1", and
        // then adding "JM-2" gives "JM-1~JM-2".
        userPreferences.save(KEY_CUSTOM_BRANCHES, savedBranchesString + (savedBranchesString.isEmpty() ? "" : "~") + branch);
    }
}

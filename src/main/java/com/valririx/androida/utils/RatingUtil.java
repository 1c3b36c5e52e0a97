/*
 * Decides whether to show an app rating dialog and records the outcome in UserPreferences.
 * promptForRating passes a chain of gates: a stored first launch time at least five days old, at
 * least five days since the last prompt, fewer than three prompts so far, and no earlier choice of
 * rate now or no thanks. When all of them pass and the activity is not finishing, it shows the
 * dialog and at once bumps the prompt count and last prompt time. The button and cancel listeners
 * later save the user's choice, which the next call reads back.
 */
package com.valririx.androida.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.TextView;

import com.valririx.androida.App;
import com.valririx.androida.R;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class RatingUtil {

    public static final int DAYS_WAIT_AFTER_FIRST_LAUNCH = 5;
    public static final int DAYS_PROMPT_INTERVAL = 5;
    public static final int MAX_PROMPTS = 3;
    /**
     * These labels are read from App.getContext() when the class is first loaded, so that context
     * must already exist; they also serve as the values saved as the last choice.
     */
    public static final String POSITIVE_ACTION = App.getContext().getString(R.string.rate_prompt_rate_now);
    public static final String NEGATIVE_ACTION_1 = App.getContext().getString(R.string.rate_prompt_remind_me_later);
    public static final String NEGATIVE_ACTION_2 = App.getContext().getString(R.string.rate_prompt_no_thanks);

    public static final int COUNT_BEFORE_CHANGE_NEGATIVE_TEXT = 2;

    /**
     * Five days in milliseconds: 5 × 86,400,000 = 432,000,000.
     */
    public static final long MS_WAIT_AFTER_FIRST_LAUNCH = TimeUnit.DAYS.toMillis(DAYS_WAIT_AFTER_FIRST_LAUNCH);
    public static final long MS_PROMPT_INTERVAL = TimeUnit.DAYS.toMillis(DAYS_PROMPT_INTERVAL);

    public static final String KEY_LAST_CHOICE = "rate_prompt.last_choice";
    public static final String KEY_PROMPT_COUNT = "rate_prompt.count";
    public static final String KEY_LAST_PROMPT_TIME = "rate_prompt.last_prompt_time";

    UserPreferences userPreferences;

    @Inject
    public RatingUtil(UserPreferences userPreferences) {
        this.userPreferences = userPreferences;
    }

    public void promptForRating(final Activity activity) {

        // A missing or non-positive "launch_log" value means no launch was recorded, so no prompt
        // is shown.
        long launchTime = userPreferences.getLong("launch_log", 0);
        if(launchTime <= 0) {
            return;
        }
        long msSinceLaunch = (System.currentTimeMillis() - launchTime);
        if(msSinceLaunch < MS_WAIT_AFTER_FIRST_LAUNCH) {
            return;
        }
        long lastTime = getLastPromptTime();
        long msIntervalTime = (System.currentTimeMillis() - lastTime);
        // A last prompt time of 0 means the user was never prompted, which skips the interval
        // check.
        if(lastTime > 0 && msIntervalTime < MS_PROMPT_INTERVAL) {
            return;
        }
        int count = getPromptCount();
        String lastChoice = getLastChoice();
        // Either final choice ends prompting for good; trim() tolerates whitespace around the
        // saved value.
        if((lastChoice != null && (lastChoice.trim().equals(POSITIVE_ACTION) || lastChoice.trim().equals(NEGATIVE_ACTION_2)))
                || count >= MAX_PROMPTS) {
            return;
        }
        if (activity != null && !activity.isFinishing()) {

            // With COUNT_BEFORE_CHANGE_NEGATIVE_TEXT at 2, prompts shown at count 0 and 1 offer
            // "remind me later", the one at count 2 offers "no thanks", and count 3 never reaches
            // here.
            String negativeAction = count < COUNT_BEFORE_CHANGE_NEGATIVE_TEXT? NEGATIVE_ACTION_1 : NEGATIVE_ACTION_2;

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(R.string.app_rating_title);
            builder.setMessage(R.string.app_rating);
            builder.setPositiveButton(POSITIVE_ACTION, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    setLastChoice(POSITIVE_ACTION);
                    Utility.rateApp(activity);
                }
            });

            builder.setNegativeButton(negativeAction, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    setLastChoice(negativeAction);
                }
            });

            final Dialog dialog = builder.create();
            // Outside taps do nothing, but the back key still cancels, and the cancel listener
            // saves the same negative label as the button.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    setLastChoice(negativeAction);
                }
            });
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    try {
                        // Restyles the message text once the dialog is shown; any failure, such as
                        // the view not being found, is printed and the dialog keeps its default
                        // look.
                        TextView  textView = (TextView) ((Dialog)dialogInterface).findViewById(android.R.id.message);
                        textView.setTextSize(15);
                        textView.setTextColor(Color.parseColor("#464646"));
                        textView.setLineSpacing(0, 1.1f);

                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

            dialog.show();


            // Count and time advance when the dialog is shown, not when it is answered, so an
            // ignored dialog still uses up one of the three prompts.
            updatePromptCount();
            updateLastPromptTime();
        }
    }

    public int getPromptCount(){
        return userPreferences.getInt(KEY_PROMPT_COUNT, 0);
    }

    /**
     * Reads the stored count and saves it plus one, so 0 becomes 1 after the first prompt.
     */
    private void updatePromptCount(){
        int count = getPromptCount();
        userPreferences.save(KEY_PROMPT_COUNT, ++count);
    }

    public String getLastChoice(){
        return userPreferences.getString(KEY_LAST_CHOICE, null);
    }

    public void setLastChoice(String lastDecision) {
        userPreferences.save(KEY_LAST_CHOICE, lastDecision);
    }

    public long getLastPromptTime() {
        return userPreferences.getLong(KEY_LAST_PROMPT_TIME, 0);
    }

    public void updateLastPromptTime() {
        userPreferences.save(KEY_LAST_PROMPT_TIME, System.currentTimeMillis());
    }
}

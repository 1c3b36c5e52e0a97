/*
 * Shows and hides a dropdown panel over an Activity's content frame. The constructor inflates the
 * panel once and keeps it. Each showPopup adds it to android.R.id.content under the selector view
 * and waits for a layout pass. It then fades in the background and the inner container and slides
 * the container down. After that it marks itself showing and calls the subclass hook. hidePopup
 * reverses this: it fades and slides up, then calls the dismiss hook and detaches the panel.
 * hidePopup does nothing until showPopup has run once, because the inner container is only looked
 * up there.
 */
package com.valririx.androida.ui.filterssorting.helper;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.valririx.androida.R;

public abstract class AbsPopupDropdownHelper implements View.OnClickListener
{
    private static final String TAG_CONTENT_LAYOUT = "content_layout";
    public static final String TAG_PRICE = "price";

    protected Activity activity;
    protected FrameLayout root;
    protected LayoutInflater inflater;
    protected View containerView;

    /**
     * Set to true only when the slide-down ends and to false only when the slide-up ends. While
     * either animation runs, isPopupShowing still reports the previous state.
     */
    protected boolean isShowing;
    /**
     * Optional hook that showPopup and a selector click pass to runOnUiThread. runOnUiThread runs
     * it at once on the UI thread and queues it from any other thread.
     */
    private Runnable uiActionOnShowPopup;
    /**
     * Inflated once in the constructor and reused for every show; showPopup attaches it to root
     * and the end of hidePopup detaches it.
     */
    RelativeLayout contentLayout;
    /**
     * Stays null until the first showPopup looks up R.id.filterLayout. Every effect method and
     * hidePopup return early while it is null.
     */
    private View uiContainer;
    private View bgDismisser;


    AbsPopupDropdownHelper(Activity activity, View containerView)
    {
        this.activity = activity;
        this.root = (FrameLayout) activity.findViewById(android.R.id.content);
        this.containerView = containerView;
        this.inflater = LayoutInflater.from(this.activity);
        // The parent is passed only so the inflated root gets matching layout params. With
        // attachToRoot false nothing is attached here; showPopup adds the view to root instead.
        contentLayout = (RelativeLayout) inflater.inflate(getContentLayoutId(), (ViewGroup) containerView.getParent(), false);


        // The layout must contain R.id.bg. A tap on that background area closes the popup through
        // hidePopup.
        bgDismisser = ( (RelativeLayout) contentLayout).findViewById(R.id.bg);
        bgDismisser.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                hidePopup();
            }
        });
    }

    public void setUIActionOnShowPopup(Runnable uiActionOnShowPopup)
    {
        this.uiActionOnShowPopup = uiActionOnShowPopup;
    }

    void showPopup()
    {
        // Dispatched before any view work, so the hook fires on every show request.
        handleUIActionOnShowPopup();
        if (contentLayout == null)
            return;

        // The tag lets the next check find a panel that is already attached to root.
        contentLayout.setTag(TAG_CONTENT_LAYOUT);

        uiContainer = contentLayout.findViewById(R.id.filterLayout);

        // addView throws IllegalStateException for a view that already has a parent, so an
        // attached panel is detached before it is added again. The lookup matches any view under
        // root that carries this tag.
        if (root.findViewWithTag(TAG_CONTENT_LAYOUT) != null) {
            root.removeView(contentLayout);
        }

        root.addView(contentLayout);

        // Puts the panel's top edge at the selector's bottom edge. For example, a selector at y
        // 120 with height 48 gives 168.
        if (getPopupSelector() != null)
            contentLayout.setY((int) getPopupSelector().getY() + getPopupSelector().getHeight());
        // animate dropdown items

        if (uiContainer != null)
        {
            // The animations wait for a layout pass so the container has its size. The listener
            // removes itself, so each show plays one round of animations.
            uiContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
            {
                @Override
                public void onGlobalLayout()
                {
                    fadeInEffect_bg();
                    fadeInEffect(null);
                    slideDownEffect(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            isShowing = true;
                            doOnShowPopup();
                        }
                    });
                    uiContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }

    private void slideDownEffect(final Runnable onFinish)
    {
        if (uiContainer == null)
            return;

        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.popup_dropdown_slide_down);
        animation.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {
            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                // Posting to the panel's queue runs onFinish only after onAnimationEnd has
                // returned.
                contentLayout.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (onFinish != null)
                            onFinish.run();
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {
            }
        });
        uiContainer.startAnimation(animation);
    }

    private void slideUpEffect(final Runnable onFinish)
    {
        if (uiContainer == null)
            return;

        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.popup_dropdown_slide_up);
        animation.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {
            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                contentLayout.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (onFinish != null)
                            onFinish.run();
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {
            }
        });
        uiContainer.startAnimation(animation);
    }

    private void fadeInEffect(final Runnable onFinish)
    {
        if (uiContainer == null)
            return;

        // The resource root must be a <set>, or the AnimatorSet cast fails. The same show animator
        // is also applied to the background in fadeInEffect_bg.
        AnimatorSet set = (AnimatorSet)AnimatorInflater.loadAnimator(activity, R.animator.popup_dropdown_anim_show);
        set.setTarget(uiContainer);
        set.addListener(new Animator.AnimatorListener()
        {
            @Override
            public void onAnimationStart(Animator animator)
            {
            }

            @Override
            public void onAnimationEnd(Animator animator)
            {
                contentLayout.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (onFinish != null)
                            onFinish.run();
                    }
                });
            }

            @Override
            public void onAnimationCancel(Animator animator)
            {
            }

            @Override
            public void onAnimationRepeat(Animator animator)
            {
            }
        });
        set.start();
    }

    private void fadeInEffect_bg()
    {
        if (bgDismisser == null)
            return;

        // No listener is attached, so the background fade runs alongside the container animations
        // and signals nothing.
        AnimatorSet set = (AnimatorSet)AnimatorInflater.loadAnimator(activity, R.animator.popup_dropdown_anim_show);
        set.setTarget(bgDismisser);

        set.start();
    }

    private void fadeOutEffect(final Runnable onFinish)
    {
        if (uiContainer == null)
            return;
        final AnimatorSet set = (AnimatorSet)AnimatorInflater.loadAnimator(activity, R.animator.popup_dropdown_anim_hide);
        set.setTarget(uiContainer);
        set.addListener(new Animator.AnimatorListener()
        {
            @Override
            public void onAnimationStart(Animator animator)
            {
            }

            @Override
            public void onAnimationEnd(Animator animator)
            {
                contentLayout.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (onFinish != null)
                            onFinish.run();
                    }
                });
            }

            @Override
            public void onAnimationCancel(Animator animator)
            {
            }

            @Override
            public void onAnimationRepeat(Animator animator)
            {
            }
        });
        set.start();
    }

    private void fadeOutEffect_bg()
    {
        if (bgDismisser == null)
            return;
        final AnimatorSet set = (AnimatorSet)AnimatorInflater.loadAnimator(activity, R.animator.popup_dropdown_anim_hide);
        set.setTarget(bgDismisser);
        set.start();
    }

    private void handleUIActionOnShowPopup()
    {
        if (this.uiActionOnShowPopup != null)
            activity.runOnUiThread(uiActionOnShowPopup);
    }

    public void hidePopup()
    {
        // If showPopup never ran, no container exists and the call is ignored.
        if (uiContainer == null) return;

        fadeOutEffect(null);
        slideUpEffect(new Runnable()
        {
            @Override
            public void run()
            {
                // The panel is detached only after the slide-up ends; the two fade-outs run at the
                // same time.
                isShowing = false;
                doOnDismissPopup();
                root.removeView(contentLayout);
            }

        });
        fadeOutEffect_bg();
    }

    public boolean isPopupShowing()
    {
        return isShowing;
    }

    @Override
    public void onClick(View v)
    {
        // The base handler only runs the hook when the selector is clicked; it does not open the
        // panel. Subclasses may replace this whole handler.
        if (v == getPopupSelector())
        {
            handleUIActionOnShowPopup();
        }
    }

    /**
     * Called from the superclass constructor before subclass fields are set, so it must return a
     * value that does not depend on them.
     */
    protected abstract int getContentLayoutId();

    /**
     * Used to position the panel and to match clicks. If it returns null, positioning is skipped.
     */
    protected abstract View getPopupSelector();

    /**
     * Runs after the slide-down ends, with isShowing already true.
     */
    protected abstract void doOnShowPopup();

    /**
     * Runs after the slide-up ends, with isShowing false and before the panel leaves root.
     */
    protected abstract void doOnDismissPopup();
}

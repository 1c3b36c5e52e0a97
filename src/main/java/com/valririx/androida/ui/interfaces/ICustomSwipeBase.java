/*
 * Callbacks a screen implements to set up, react to, and identify its custom swipe view.
 */
package com.valririx.androida.ui.interfaces;

public interface ICustomSwipeBase
{
    public void initSwipeView();
    public void doOnCustomSwipeRefresh();
    public void doOnCustomSwipeDragUp();
    public void doOnCustomSwipeCancel();
    public int getSwipeViewId();
}

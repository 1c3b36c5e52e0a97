package com.valririx.androida.ui.base;

/**
 * A ValidationPresenter that is ability and contract of input checking
 * is implemented by this framework interface specification.
 */

public interface ValidationPresenter {
    /**
     * Returns true only when all of the checked input passes.
     */
    boolean inputDataIsValid();
}

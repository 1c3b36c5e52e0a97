/*
 * Validates the submitted recipient detail and either forwards it to the view for navigation or
 * shows the error as a long toast. The view reference is dropped in onDestroy.
 */
package com.valririx.androida.ui.checkoutstepthree.kongame

class ValririxMePresenter : ValririxMeContract.Presenter {

    var view: ValririxMeContract.View? = null

    override fun onContinueClick(valririxMeRecipientDetail: ValririxMeRecipientDetail) {
        val errorMessage = valririxMeRecipientDetail.validate()
        if (errorMessage == null || errorMessage.isEmpty()) {
            view?.navigateToCheckoutStepThree(valririxMeRecipientDetail)
        } else {
            view?.showLongToast(errorMessage)
        }
    }

    override fun attachView(view: ValririxMeContract.View) {
        this.view = view
    }

    override fun onDestroy() {
        view = null
    }
}

/*
 * Supplies Dagger with the models and presenters for the checkout, address, wallet, order-history,
 * order-details and cancel-order screens, binding each Contract interface to its Impl class.
 * Dagger resolves every provider parameter by its type, plus its @Named qualifier where one is
 * present, so a model returned here flows straight into any presenter provider that asks for that
 * contract type. Every binding except the update-address presenter carries @UserScope, so within
 * one component each of those objects is built once and shared by all injection sites. Two
 * order-history bindings share one contract type and are told apart only by the names "Valririx"
 * and "Yudala"; the order-details and cancel-order bindings reuse the "Valririx" model.
 */
package com.valririx.androida.dependencyinjection.user

import android.content.Context

import com.valririx.androida.data.local.OrderDbHelper
import com.valririx.androida.data.local.ShippingAddressDBHelper
import com.valririx.androida.data.remote.request.checkout.PickupLocationsRequest
import com.valririx.androida.data.remote.request.order.CancelOrderReasonRequest
import com.valririx.androida.data.remote.request.order.CancelOrderRequest
import com.valririx.androida.data.remote.request.wallet.CustomerAccountNameRequest
import com.valririx.androida.data.remote.request.wallet.GetBanksRequest
import com.valririx.androida.data.remote.request.wallet.SaveBankDetailsRequest
import com.valririx.androida.data.remote.request.wallet.TransactionHistoryRequest
import com.valririx.androida.data.remote.request.wallet.WalletPayoutRequest
import com.valririx.androida.ui.address.AddressContract
import com.valririx.androida.ui.address.AddressManager
import com.valririx.androida.ui.address.AddressModel
import com.valririx.androida.ui.address.AddressPresenterImpl
import com.valririx.androida.ui.address.UpdateAddress.UpdateAddressContract
import com.valririx.androida.ui.address.UpdateAddress.UpdateAddressModel
import com.valririx.androida.ui.address.UpdateAddress.UpdateAddressPresenterImpl
import com.valririx.androida.ui.cancelorder.CancelOrderContract
import com.valririx.androida.ui.cancelorder.CancelOrderModel
import com.valririx.androida.ui.cancelorder.CancelOrderPresenterImpl
import com.valririx.androida.ui.cart.CartContract
import com.valririx.androida.ui.checkoutstepthree.CheckoutManager
import com.valririx.androida.ui.checkoutsteptwo.CheckoutStepTwoContract
import com.valririx.androida.ui.checkoutsteptwo.CheckoutStepTwoPresenterImpl
import com.valririx.androida.ui.checkoutsteptwo.customerdeliveryaddress.CustomerDeliveryAddressContract
import com.valririx.androida.ui.checkoutsteptwo.customerdeliveryaddress.CustomerDeliveryAddressModel
import com.valririx.androida.ui.checkoutsteptwo.customerdeliveryaddress.CustomerDeliveryAddressPresenterImpl
import com.valririx.androida.ui.checkoutsteptwo.pickuplocationaddress.PickupLocationContract
import com.valririx.androida.ui.checkoutsteptwo.pickuplocationaddress.PickupLocationModel
import com.valririx.androida.ui.checkoutsteptwo.pickuplocationaddress.PickupLocationPresenterImpl
import com.valririx.androida.ui.order.orderdetails.OrderDetailsContract
import com.valririx.androida.ui.order.orderdetails.OrderDetailsPresenterImpl
import com.valririx.androida.ui.order.orderhistory.OrderHistoryContract
import com.valririx.androida.ui.order.orderhistory.OrderManager
import com.valririx.androida.ui.order.orderhistory.valririx.ValririxOrderHistoryModel
import com.valririx.androida.ui.order.orderhistory.valririx.ValririxOrderHistoryPresenterImpl
import com.valririx.androida.ui.order.orderhistory.yudala.YudalaOrderHistoryModel
import com.valririx.androida.ui.order.orderhistory.yudala.YudalaOrderHistoryPresenterImpl
import com.valririx.androida.ui.wallet.bankaccount.BankAccountContract
import com.valririx.androida.ui.wallet.bankaccount.BankAccountModel
import com.valririx.androida.ui.wallet.bankaccount.BankAccountPresenterImpl
import com.valririx.androida.ui.wallet.fundmywallet.FundMyWalletContract
import com.valririx.androida.ui.wallet.fundmywallet.FundMyWalletPresenterImpl
import com.valririx.androida.ui.wallet.payout.PayoutContract
import com.valririx.androida.ui.wallet.payout.PayoutModel
import com.valririx.androida.ui.wallet.payout.PayoutPresenterImpl
import com.valririx.androida.ui.wallet.transactionhistory.TransactionHistoryContract
import com.valririx.androida.ui.wallet.transactionhistory.TransactionHistoryModel
import com.valririx.androida.ui.wallet.transactionhistory.TransactionHistoryPresenterImpl
import com.valririx.androida.utils.UserPreferences

import dagger.Module
import dagger.Provides

import javax.inject.Named

/**
 * The class has no fields. Each provider only constructs and returns one object, so the order in
 * which the methods are declared does not matter. Dagger calls a provider only when something in
 * the graph needs its return type.
 */
@Module
class UserModule {
    /**
     * The presenter gets whatever CartContract.Model the component binds. No method in this module
     * produces that type.
     */
    @UserScope
    @Provides
    fun provideCheckoutStepTwoPresenter(cartModel: CartContract.Model): CheckoutStepTwoContract.Presenter {
        return CheckoutStepTwoPresenterImpl(cartModel)
    }

    /**
     * The model built here is the one that providePickupLocationPresenter receives, because that
     * provider asks for PickupLocationContract.Model.
     */
    @UserScope
    @Provides
    fun providePickupLocationModel(pickupLocationsRequest: PickupLocationsRequest, checkoutManager: CheckoutManager, userPreferences: UserPreferences): PickupLocationContract.Model {
        return PickupLocationModel(pickupLocationsRequest, checkoutManager, userPreferences)
    }

    @UserScope
    @Provides
    fun providePickupLocationPresenter(pickupLocationModel: PickupLocationContract.Model): PickupLocationContract.Presenter {
        return PickupLocationPresenterImpl(pickupLocationModel)
    }

    /**
     * Both this model and the address model below take an AddressManager and a
     * ShippingAddressDBHelper.
     */
    @UserScope
    @Provides
    fun provideUpdateAddressModel(addressManager: AddressManager, shippingAddressDBHelper: ShippingAddressDBHelper): UpdateAddressContract.Model {
        return UpdateAddressModel(addressManager, shippingAddressDBHelper)
    }

    @Provides
    fun provideUpdateAddressPresenter(userPreferences: UserPreferences, updateAddressModel: UpdateAddressContract.Model): UpdateAddressContract.Presenter {
        return UpdateAddressPresenterImpl(userPreferences, updateAddressModel)
    }

    @UserScope
    @Provides
    fun provideAddressModel(addressManager: AddressManager, shippingAddressDBHelper: ShippingAddressDBHelper, userPreferences: UserPreferences): AddressContract.Model {
        return AddressModel(addressManager, shippingAddressDBHelper, userPreferences)
    }

    /**
     * AddressPresenterImpl receives an AddressManager directly. It also receives the scoped
     * AddressContract.Model, which was built with an AddressManager of its own.
     */
    @UserScope
    @Provides
    fun provideAddressPresenter(addressManager: AddressManager, addressModel: AddressContract.Model): AddressContract.Presenter {
        return AddressPresenterImpl(addressManager, addressModel)
    }

    @UserScope
    @Provides
    fun provideCustomerDeliveryAddressModel(checkoutManager: CheckoutManager, userPreferences: UserPreferences): CustomerDeliveryAddressContract.Model {
        return CustomerDeliveryAddressModel(checkoutManager, userPreferences)
    }

    /**
     * Combines two presenters with its own model. The address presenter is scoped and so is the
     * same instance other screens in the component get, while the update-address presenter is
     * freshly built for this call.
     */
    @UserScope
    @Provides
    fun provideCustomerDeliveryAddressPresenter(addressPresenter: AddressContract.Presenter, updateAddressPresenter: UpdateAddressContract.Presenter, customerDeliveryAddressModel: CustomerDeliveryAddressContract.Model): CustomerDeliveryAddressContract.Presenter {
        return CustomerDeliveryAddressPresenterImpl(addressPresenter, updateAddressPresenter, customerDeliveryAddressModel)
    }

    @UserScope
    @Provides
    fun provideFundMyWalletPresenter(userPreferences: UserPreferences): FundMyWalletContract.Presenter {
        return FundMyWalletPresenterImpl(userPreferences)
    }

    /**
     * The bank-account model wraps three requests: saving bank details, listing banks and looking
     * up a customer's account name.
     */
    @UserScope
    @Provides
    fun provideBankAccountModel(saveBankDetailsRequest: SaveBankDetailsRequest, getBanksRequest: GetBanksRequest, customerAccountNameRequest: CustomerAccountNameRequest): BankAccountContract.Model {
        return BankAccountModel(saveBankDetailsRequest, getBanksRequest, customerAccountNameRequest)
    }

    /**
     * Despite its name, the payoutModel parameter is the BankAccountContract.Model from the
     * provider above, not the PayoutContract.Model.
     */
    @UserScope
    @Provides
    fun provideBankAccountPresenter(payoutModel: BankAccountContract.Model): BankAccountContract.Presenter {
        return BankAccountPresenterImpl(payoutModel)
    }

    /**
     * The payout model depends only on the wallet payout request. Its result reaches
     * PayoutPresenterImpl through providePayoutPresenter.
     */
    @UserScope
    @Provides
    fun providePayoutModel(walletPayoutRequest: WalletPayoutRequest): PayoutContract.Model {
        return PayoutModel(walletPayoutRequest)
    }

    @UserScope
    @Provides
    fun providePayoutPresenter(payoutModel: PayoutContract.Model): PayoutContract.Presenter {
        return PayoutPresenterImpl(payoutModel)
    }

    /**
     * This provider is declared before the model provider it depends on. Dagger links them by the
     * TransactionHistoryContract.Model type, not by position in the file.
     */
    @UserScope
    @Provides
    fun provideTransactionHistoryPresenter(transactionHistoryModel: TransactionHistoryContract.Model): TransactionHistoryContract.Presenter {
        return TransactionHistoryPresenterImpl(transactionHistoryModel)
    }

    @UserScope
    @Provides
    fun provideTransactionHistoryModel(transactionHistoryRequest: TransactionHistoryRequest): TransactionHistoryContract.Model {
        return TransactionHistoryModel(transactionHistoryRequest)
    }

    @UserScope
    @Provides
    @Named("Valririx")
    fun provideValririxOrderHistoryModel(manager: OrderManager, orderDbHelper: OrderDbHelper, userPreferences: UserPreferences): OrderHistoryContract.Model {
        return ValririxOrderHistoryModel(manager, orderDbHelper, userPreferences)
    }

    /**
     * Takes the same three dependency types as the "Valririx" model, but constructs
     * YudalaOrderHistoryModel instead.
     */
    @UserScope
    @Provides
    @Named("Yudala")
    fun provideYudalaOrderHistoryModel(manager: OrderManager, orderDbHelper: OrderDbHelper, userPreferences: UserPreferences): OrderHistoryContract.Model {
        return YudalaOrderHistoryModel(manager, orderDbHelper, userPreferences)
    }

    @UserScope
    @Provides
    @Named("Yudala")
    fun provideYudalaOrderHistoryPresenter(@Named("Yudala") model: OrderHistoryContract.Model): OrderHistoryContract.Presenter {
        return YudalaOrderHistoryPresenterImpl(model)
    }

    /**
     * No unqualified OrderHistoryContract.Presenter is bound in this module, so every request for
     * an order-history presenter must name "Valririx" or "Yudala".
     */
    @UserScope
    @Provides
    @Named("Valririx")
    fun provideValririxOrderHistoryPresenter(@Named("Valririx") model: OrderHistoryContract.Model): OrderHistoryContract.Presenter {
        return ValririxOrderHistoryPresenterImpl(model)
    }

    /**
     * Because the "Valririx" model is scoped, the order-details presenter, the "Valririx"
     * order-history presenter and the cancel-order model all hold the same model instance within
     * one component. The Context is resolved from the graph like any other parameter.
     */
    @UserScope
    @Provides
    fun provideOrderDetailsPresenter(userPreferences: UserPreferences,
                                     context: Context,
                                     @Named("Valririx") model: OrderHistoryContract.Model): OrderDetailsContract.Presenter {
        return OrderDetailsPresenterImpl(userPreferences, context, model)
    }

    /**
     * Pairs the two cancel-order requests with the shared "Valririx" order-history model.
     */
    @UserScope
    @Provides
    fun provideCancelOrderModel(cancelOrderRequest: CancelOrderRequest, cancelOrderReasonRequest: CancelOrderReasonRequest,
                                @Named("Valririx") orderHistoryModel: OrderHistoryContract.Model): CancelOrderContract.Model {
        return CancelOrderModel(cancelOrderRequest, cancelOrderReasonRequest, orderHistoryModel)
    }

    /**
     * CancelOrderPresenterImpl takes its arguments in the order model, context, userPreferences,
     * which is the reverse of this provider's parameter list. The return type is
     * CancelOrderContract.CancelOrderPresenter, so injection sites must request that type.
     */
    @UserScope
    @Provides
    fun provideCancelOrderPresenter(userPreferences: UserPreferences, context: Context, model: CancelOrderContract.Model): CancelOrderContract.CancelOrderPresenter {
        return CancelOrderPresenterImpl(model, context, userPreferences)
    }
}

/*
 * Declares a Dagger child graph for address, checkout, order, favourites and wallet fragments,
 * obtained from DependencyComponent.plusUserComponent. Each inject call fills a fragment's @Inject
 * members from UserModule and from the parent graph's bindings.
 */
package com.valririx.androida.dependencyinjection.user

import com.valririx.androida.ui.address.ShippingAddressFragment
import com.valririx.androida.ui.address.UpdateAddress.UpdateAddressFragment
import com.valririx.androida.ui.cancelorder.CancelOrderFragment
import com.valririx.androida.ui.checkoutsteptwo.CheckOutStepTwoFragment
import com.valririx.androida.ui.checkoutsteptwo.customerdeliveryaddress.CustomerDeliveryAddressFragment
import com.valririx.androida.ui.checkoutsteptwo.pickuplocationaddress.PickupLocationFragment
import com.valririx.androida.ui.favourite.FavouritesFragment
import com.valririx.androida.ui.order.orderdetails.OrderDetailsFragment
import com.valririx.androida.ui.order.orderhistory.valririx.ValririxOrderHistoryFragment
import com.valririx.androida.ui.order.orderhistory.yudala.YudalaOrderHistoryFragment
import com.valririx.androida.ui.wallet.bankaccount.BankAccountFragment
import com.valririx.androida.ui.wallet.fundmywallet.FundMyWalletTabFragment
import com.valririx.androida.ui.wallet.payout.PayoutFragment
import com.valririx.androida.ui.wallet.transactionhistory.TransactionHistoryFragment

import dagger.Subcomponent

@UserScope
@Subcomponent(modules = [UserModule::class])
interface UserComponent {
    /**
     * A fragment must be injected through the UserComponent instance whose user-scoped objects it
     * should share. Injecting two fragments through different instances gives them separate
     * copies.
     */
    fun inject(fragment : ShippingAddressFragment)
    fun inject(updateAddressFragment : UpdateAddressFragment)
    fun inject(fragment: CancelOrderFragment)
    fun inject(checkOutStepTwoFragment: CheckOutStepTwoFragment)
    fun inject(customerDeliveryAddressFragment: CustomerDeliveryAddressFragment)
    fun inject(pickupLocationFragment: PickupLocationFragment)
    fun inject(favouritesFragment: FavouritesFragment)
    fun inject(fragment: OrderDetailsFragment)
    fun inject(valririxOrderHistoryFragment: ValririxOrderHistoryFragment)
    fun inject(yudalaOrderHistoryFragment: YudalaOrderHistoryFragment)
    fun inject(bankAccountFragment: BankAccountFragment)
    fun inject(fundMyWalletTabFragment: FundMyWalletTabFragment)
    fun inject(payoutFragment: PayoutFragment)
    fun inject(transactionHistoryFragment: TransactionHistoryFragment)
}

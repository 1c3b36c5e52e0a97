/*
 * A (String) -> Unit singleton whose invoke ignores the selected item.
 */
package com.valririx.androida.ui.algoliasearch

internal object FilterListFragmentOnFilterItemSelectedClosure: (String) -> Unit {
    override fun invoke(itemSelected: String) {}
}

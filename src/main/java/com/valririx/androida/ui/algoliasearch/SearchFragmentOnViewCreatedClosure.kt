package com.valririx.androida.ui.algoliasearch

import com.algolia.instantsearch.helpers.Searcher
import kotlin.reflect.KMutableProperty0

// Bound reference to the fragment's searcher property
internal class SearchFragmentOnViewCreatedClosure(fragment: SearchFragment) :
    KMutableProperty0<Searcher> by fragment::searcher

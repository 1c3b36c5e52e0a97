package com.valririx.androida.ui.customviews.algoliawidgets

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.algolia.instantsearch.helpers.Searcher
import com.algolia.instantsearch.model.AlgoliaErrorListener
import com.algolia.instantsearch.model.SearchResults
import com.algolia.search.saas.AlgoliaException
import com.algolia.search.saas.Query
import com.google.gson.Gson
import com.valririx.androida.data.remote.response.data.catalog.ProductDetail

/**
 * The product hits of the search screen: loads the next page of hits when the list is scrolled
 * near its end, telling its load-more listener when it starts and when the page has come or failed.
 */
class ProductHits @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SearchHits(context, attrs), AlgoliaErrorListener {

    interface LoadMoreListener {
        fun onLoadMore()
        fun onFinishedLoading()
    }

    private var loadMoreListener: LoadMoreListener? = null
    private var loadingMore = false

    init {
        addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy <= 0 || loadingMore) return
                val manager = layoutManager as? LinearLayoutManager ?: return
                val searcher = currentSearcher ?: return
                if (manager.findLastVisibleItemPosition() >= hitsAdapter.itemCount - REMAINING_ITEMS_BEFORE_LOADING
                    && searcher.hasMoreHits()) {
                    loadingMore = true
                    loadMoreListener?.onLoadMore()
                    searcher.loadMore()
                }
            }
        })
    }

    fun setOnLoadMoreListener(listener: LoadMoreListener) {
        loadMoreListener = listener
    }

    /** The product of the hit shown at this position. */
    fun getItemClicked(position: Int): ProductDetail =
        Gson().fromJson(getHit(position).toString(), ProductDetail::class.java)

    override fun initWithSearcher(searcher: Searcher) {
        super.initWithSearcher(searcher)
        searcher.registerErrorListener(this)
    }

    override fun onError(query: Query, error: AlgoliaException) {
        if (loadingMore) {
            loadingMore = false
            loadMoreListener?.onFinishedLoading()
        }
    }

    override fun onResults(results: SearchResults, isLoadingMore: Boolean) {
        super.onResults(results, isLoadingMore)
        if (loadingMore) {
            loadingMore = false
            loadMoreListener?.onFinishedLoading()
        }
    }

    companion object {
        private const val REMAINING_ITEMS_BEFORE_LOADING = 5
    }
}

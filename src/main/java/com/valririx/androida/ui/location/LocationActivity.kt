/*
 * Runs a two-step picker in one list view: first states, then the government areas of the chosen
 * state, and returns the chosen location to the caller as an activity result. The activity only
 * draws lists and forwards clicks. The injected presenter decides what to load and calls back into
 * the view methods here. Each list setter replaces both the adapter and the click listener, so a
 * click indexes the list currently shown.
 */
package com.valririx.androida.ui.location

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.TextView
import com.valririx.androida.App
import com.valririx.androida.R
import com.valririx.androida.data.remote.request.location.CustomerLocation
import com.valririx.androida.data.remote.response.location.Location
import com.valririx.androida.extensions.hide
import com.valririx.androida.extensions.show
import com.valririx.androida.ui.base.BaseActivity
import kotlinx.android.synthetic.main.activity_state_lga.*
import javax.inject.Inject

class LocationActivity : BaseActivity(), LocationContract.LocationView {


    @Inject
    lateinit var presenter: LocationContract.LocationPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_state_lga)

        // Injection must run before any presenter use, because reading the lateinit property
        // before it is set throws.
        App.getDependencyComponent().inject(this)
        window.attributes.windowAnimations = R.style.DialogAnimation

        // The view is attached before init because init shows the loader through the view, and
        // while no view is attached those calls are skipped.
        presenter.attachView(this)

        presenter.init(screenName)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Lets the presenter drop its view and unbind the model listeners, so late network
        // responses never reach this finished activity.
        presenter.onDestroy()
    }

    override fun hideSupportActionBar() {
        supportActionBar?.hide()
    }

    override fun prepareViewControls() {
        gif_smiley_loading.setMovieResource(R.drawable.smiler_progress)
    }

    override fun showProgressLoader() {
        gifloader_location?.show()
        activity_region_state_lv_list?.hide()
    }

    override fun hideProgressLoader() {
        gifloader_location?.hide()
        activity_region_state_lv_list?.show()
    }

    /**
     * When this activity is hosted inside a parent, only the parent gets RESULT_OK and no location
     * is passed. Otherwise the caller receives the location, which may be null, under the
     * "customerLocation" key.
     */
    override fun setResultAndFinish(customerLocation: CustomerLocation?) {
        if (parent == null) {
            val returnIntent = Intent()
            returnIntent.putExtra("customerLocation", customerLocation)
            setResult(Activity.RESULT_OK, returnIntent)
        } else {
            parent.setResult(Activity.RESULT_OK)
        }
        finish()
    }

    override fun setGovtAreasList(govtAreasList: List<Location>) {
        activity_region_state_lv_list?.adapter = LocationAdapter(govtAreasList)
        activity_region_state_lv_list?.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The listener captures this list, so the position maps to the tapped area even
                // though the states adapter was used earlier.
                val areaId = govtAreasList[position].id.toInt()
                val areaName = govtAreasList[position].name
                presenter.onGovtAreaSelected(areaId, areaName)
            }
        }
    }

    override fun setupStatesList(statesList: List<Location>) {
        activity_region_state_lv_list?.adapter = LocationAdapter(statesList)
        activity_region_state_lv_list?.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val stateId = statesList[position].id.toInt()
                val stateName = statesList[position].name
                presenter.onStateSelected(stateId, stateName)
            }
        }
    }

    override fun setStateLabel(label: String) {
        select_state_label?.text = label
    }

    /**
     * Shows each location's name in one row and reuses recycled rows through a holder kept in the
     * view tag.
     */
    private inner class LocationAdapter(private val locationList: List<Location>) : BaseAdapter() {
        internal val inflater: LayoutInflater
        private var mViewHolder: MyViewHolder? = null

        init {
            inflater = LayoutInflater.from(this@LocationActivity)
        }

        override fun getCount(): Int {
            return this.locationList.size
        }

        override fun getItem(i: Int): Any {
            return this.locationList[i]
        }

        override fun getItemId(i: Int): Long {
            return 0
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var convertView = convertView
            // A null convertView means no recycled row exists, so a new row is inflated and its
            // holder attached. Otherwise the holder is read back from the tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_item_state_lga, parent, false)
                mViewHolder = MyViewHolder()
                mViewHolder!!.tvTitle = convertView!!.findViewById(R.id.text)
                convertView.tag = mViewHolder
            } else {
                mViewHolder = convertView.tag as MyViewHolder
            }

            mViewHolder?.tvTitle?.text = this.locationList[position].name

            return convertView
        }

        private inner class MyViewHolder {
            internal var tvTitle: TextView? = null
        }
    }

    /**
     * Finishes with a null location, so a caller without a parent still gets RESULT_OK, but with a
     * null extra.
     */
    fun closeLocationPopup(view: View) {
        setResultAndFinish(null)
    }

}

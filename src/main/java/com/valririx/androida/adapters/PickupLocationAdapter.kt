/*
 * Lists pickup locations as radio rows and keeps one selection by position. Tapping a row or its
 * radio button stores that row's adapter position and rebinds the old and new rows, so only the
 * new one stays checked. pickupLocation reads the chosen entry back.
 */
package com.valririx.androida.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valririx.androida.R
import com.valririx.androida.data.remote.response.data.PickupLocation

/**
 * The pickup locations to choose from; one can be selected at a time.
 */
class PickupLocationAdapter(val context: Context, private val pickupLocationList: List<PickupLocation>) :
    RecyclerView.Adapter<PickupLocationAdapter.PickupLocationViewHolder>() {

    /**
     * NO_POSITION means nothing is chosen; the getter's range check turns it, or any stale index,
     * into null.
     */
    private var selectedPosition = RecyclerView.NO_POSITION

    /** The selected pickup location, or null while none is selected. */
    val pickupLocation: PickupLocation?
        get() = if (selectedPosition in pickupLocationList.indices) pickupLocationList[selectedPosition] else null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PickupLocationViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.pickup_location_item, parent, false)
        return PickupLocationViewHolder(view)
    }

    override fun onBindViewHolder(holder: PickupLocationViewHolder, position: Int) {
        val location = pickupLocationList[position]
        holder.address.text = location.address
        // Empty parts are dropped, e.g. city "A", empty LGA and region "C" give "A, C".
        holder.city.text = listOf(location.city, location.lga, location.region)
            .filter { it.isNotEmpty() }
            .joinToString(", ")
        holder.radioButton.isChecked = position == selectedPosition

        val select = View.OnClickListener {
            val previous = selectedPosition
            // adapterPosition is read at click time rather than the bound position, so the
            // selection stays right after rows move; rebinding both rows unchecks the old one.
            selectedPosition = holder.adapterPosition
            if (previous != RecyclerView.NO_POSITION) notifyItemChanged(previous)
            notifyItemChanged(selectedPosition)
        }
        holder.itemView.setOnClickListener(select)
        holder.radioButton.setOnClickListener(select)
    }

    override fun getItemCount(): Int = pickupLocationList.size

    class PickupLocationViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val radioButton: RadioButton = view.findViewById(R.id.pickup_location_radio)
        val address: TextView = view.findViewById(R.id.pickup_location_address)
        val city: TextView = view.findViewById(R.id.pickup_location_city)
    }
}

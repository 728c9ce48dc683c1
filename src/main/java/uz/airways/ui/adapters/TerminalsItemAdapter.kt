/*
 * Shows terminal links as numbered RecyclerView rows, labelling each row by its position rather
 * than by its data. The rows come from a private mutable list that setData, addData, updateData
 * and clearData change, and each of these notifies the adapter. Tapping a row passes its
 * PlacesLinkData to TerminalAdapterInterface.selectTerminal.
 */
package uz.airways.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import uz.airways.R
import uz.airways.data.dto.findTicket.PlacesLinkData

class TerminalsItemAdapter(private val mContext: Context, private var mListener: TerminalAdapterInterface) :
    RecyclerView.Adapter<TerminalsItemAdapter.ViewHolder>() {

    private var mList = mutableListOf<PlacesLinkData>()

    inner class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        init {
            itemView.setOnClickListener {
                val position = adapterPosition
                // Ignores taps while the holder has no adapter position, so the list is never
                // indexed with -1.
                if (position != RecyclerView.NO_POSITION) {
                    mListener.selectTerminal(mList[position])
                }
            }
        }

        fun onBind(data: PlacesLinkData) {
            if (mList.size % 20 == 0 && adapterPosition == mList.size.minus(1)) {

            }
            // The label comes from the row position, not from data, so the first row reads the
            // terminal string followed by " 1".
            itemView.findViewById<AppCompatTextView>(R.id.tvTerminalName).text = mContext.getString(R.string.terminal) + " " + (adapterPosition + 1)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_item_terminal, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.onBind(mList[position])
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * Replaces all terminals and rebinds every row, so the numbering restarts from one.
     */
    fun setData(list: List<PlacesLinkData>) {
        this.mList.clear()
        this.mList.addAll(list)
        notifyDataSetChanged()
    }

    fun addData(list: List<PlacesLinkData>?) {
        // The old size is the first inserted index, so appended terminals continue the numbering.
        val position = mList.size
        if (list != null) {
            this.mList.addAll(list)
            notifyItemRangeInserted(position, list.size)
        }
    }

    fun updateData(data: PlacesLinkData, position: Int) {
        // Only the row at this position is redrawn, and its label keeps its position number.
        this.mList[position] = data
        notifyItemChanged(position)
    }

    fun clearData() {
        this.mList.clear()
        notifyDataSetChanged()
    }

    interface TerminalAdapterInterface {
        /**
         * Receives the PlacesLinkData of the tapped row.
         */
        fun selectTerminal(link: PlacesLinkData)
    }

}

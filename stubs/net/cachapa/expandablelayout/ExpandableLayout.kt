// Stand-in for the ExpandableLayout view (net.cachapa.expandablelayout), which no registry here
// serves. A plain FrameLayout: setExpanded shows (VISIBLE) or hides (GONE) its children at once,
// without animation. No XML attributes are read, so it starts expanded, as inflated.
package net.cachapa.expandablelayout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class ExpandableLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    fun setExpanded(expanded: Boolean) {
        val visibility = if (expanded) View.VISIBLE else View.GONE
        for (i in 0 until childCount) getChildAt(i).visibility = visibility
    }
}

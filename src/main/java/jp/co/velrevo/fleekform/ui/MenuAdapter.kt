/*
 * Supplies a fixed three-entry drawer menu to a list widget through BaseAdapter. getView inflates
 * list_item_menu rows and caches their title and icon views in a MenuItemViewHolder stored as the
 * row's tag, so recycled rows skip findViewById. getMenuItem maps a clicked position back to its
 * typed DrawerMenuItem.
 */
package jp.co.velrevo.fleekform.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import jp.co.velrevo.fleekform.R

class MenuAdapter(private val context: Context) : BaseAdapter() {
    /**
     * The order here fixes each entry's position, and so its row and id.
     */
    private val items = listOf(DrawerMenuItem.SALARY, DrawerMenuItem.TERMS_OF_SERVICE, DrawerMenuItem.LOGOUT)

    private val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    fun getMenuItem(position: Int): DrawerMenuItem {
        return items[position]
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(position: Int): Any {
        return items[position]
    }

    /**
     * Ids equal positions, which stay stable only because the list is fixed.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var holder: MenuItemViewHolder?
        val view: View
        if (convertView == null) {
            view = inflater.inflate(R.layout.list_item_menu, parent!!, false)
            holder = MenuItemViewHolder().apply {
                titleView = view.findViewById(R.id.menu_title)
                iconView = view.findViewById(R.id.menu_icon)
            }
            view.tag = holder
        } else {
            view = convertView
            // A tag that is not a holder yields null, and the row is then returned without
            // updating its text or icon.
            holder = view.tag as? MenuItemViewHolder
        }
        val item = items[position]

        // 項目の設定
        holder?.titleView?.text = context.resources.getString(item.titleId)
        // GONE also frees the icon's space, so the logout row has no blank gap.
        holder?.iconView?.visibility = if (item == DrawerMenuItem.LOGOUT) View.GONE else View.VISIBLE

        return view
    }

    override fun isEnabled(position: Int): Boolean {
        return true
    }

}

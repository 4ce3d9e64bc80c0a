/*
 * Binds a list of MenuModel entries to menu_item rows, each showing the entry's icon and name, and
 * reports taps to a single MenuItemClickLister. A caller builds it with a Context, sets the
 * listener and adds data. setSelected rewrites every entry's flag and refreshes the list, and
 * onBindViewHolder copies each flag into the row view's selected state, which is what draws the
 * highlight.
 */
package com.rallarix.sareephoto.smartywomen.beautygirls.traditionalsuit.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallarix.sareephoto.smartywomen.beautygirls.traditionalsuit.R;
import com.rallarix.sareephoto.smartywomen.beautygirls.traditionalsuit.model.MenuModel;

import java.util.ArrayList;

/**
 * Shows menu entries with their icon and name; a tap is handed to the click listener with the
 * item's position, and the selected entry is drawn highlighted.
 */
public class MenuListAdapter extends RecyclerView.Adapter<MenuListAdapter.MenuHolder> {

    private Context context;
    /**
     * Starts empty and only grows: addData appends entries, and nothing in the adapter removes
     * them.
     */
    private ArrayList<MenuModel> menuList = new ArrayList<>();
    private MenuItemClickLister clickListener;

    public MenuListAdapter(Context context) {
        this.context = context;
    }

    public void setClickListener(MenuItemClickLister clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Appends without notifying the RecyclerView, which suits callers such as the picker that add
     * data before setAdapter.
     */
    public void addData(ArrayList<MenuModel> list) {
        menuList.addAll(list);
    }

    /**
     * Marks the item at position as the only selected one.
     */
    public void setSelected(int position) {
        // A position outside 0 to size-1 matches no index, so the loop clears every entry.
        for (int i = 0; i < menuList.size(); i++) {
            menuList.get(i).setSelected(i == position);
        }
        // Refreshes the whole list because both the previously selected row and the new one
        // change.
        notifyDataSetChanged();
    }

    @Override
    public MenuHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.menu_item, viewGroup, false);
        return new MenuHolder(view);
    }

    @Override
    public void onBindViewHolder(final MenuHolder holder, int position) {
        MenuModel menuModel = menuList.get(position);
        holder.iv_menu_icon.setImageResource(menuModel.getMenuIcon());
        holder.tv_menu_name.setText(menuModel.getMenuName());
        // The row's state comes from the model every time, so a recycled row drops a highlight
        // left over from its previous item.
        holder.itemView.setSelected(menuModel.isSelected());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time rather than taken from bind time, so it stays
                // right after rows shift. It is NO_POSITION (-1) while a change is still pending.
                clickListener.onMenuListClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return menuList.size();
    }

    /**
     * Looks up the icon and name views once for each inflated row, so binding does not search for
     * them again.
     */
    public class MenuHolder extends RecyclerView.ViewHolder {
        ImageView iv_menu_icon;
        TextView tv_menu_name;

        public MenuHolder(View itemView) {
            super(itemView);
            iv_menu_icon = itemView.findViewById(R.id.iv_menu_icon);
            tv_menu_name = itemView.findViewById(R.id.tv_menu_name);
        }
    }
}

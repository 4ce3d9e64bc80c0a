package com.rallarix.sareephoto.smartywomen.beautygirls.traditionalsuit.adapters;

import android.view.View;

/**
 * Told which item of a MenuListAdapter was tapped.
 */
public interface MenuItemClickLister {
    void onMenuListClick(View view, int position);
}

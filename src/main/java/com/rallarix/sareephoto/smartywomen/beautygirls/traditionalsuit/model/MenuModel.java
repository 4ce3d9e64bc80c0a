package com.rallarix.sareephoto.smartywomen.beautygirls.traditionalsuit.model;

/**
 * One menu entry: its icon, its name and whether it is the selected one.
 */
public class MenuModel {
    private int menuIcon;
    private String menuName;
    private boolean selected;

    public MenuModel(int menuIcon, String menuName, boolean selected) {
        this.menuIcon = menuIcon;
        this.menuName = menuName;
        this.selected = selected;
    }

    public int getMenuIcon() {
        return menuIcon;
    }

    public String getMenuName() {
        return menuName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

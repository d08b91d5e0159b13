package com.quamevan.primoconnect.interfaces;

/**
 * Clicks on the custom toolbar's left, right and center items.
 */
public interface IToolbarOnItemClickListener {

    /**
     * Screens with nothing on an item leave its method empty.
     */
    void onTBarLeftItemClick();

    void onTBarRightItemClick();

    void onTBarCenterItemClick();
}

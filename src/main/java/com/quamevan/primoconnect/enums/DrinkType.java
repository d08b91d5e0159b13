/*
 * Lists drink kinds, each with display text from getValue; CONFIG has empty text. As in BTState,
 * the text is fetched through PrimoApp's shared instance once, at enum class initialization, so
 * that instance must already exist.
 */
package com.quamevan.primoconnect.enums;

import com.quamevan.primoconnect.PrimoApp;
import com.quamevan.primoconnect.R;

public enum DrinkType {
    CONFIG(""),
    SOUP_PAN(PrimoApp.getSharedInstance().getString(R.string.DrinkType_soup)),
    GLASS(PrimoApp.getSharedInstance().getString(R.string.DrinkType_glass)),
    BOTTLE(PrimoApp.getSharedInstance().getString(R.string.DrinkType_bottle)),
    NEW_DRINK(PrimoApp.getSharedInstance().getString(R.string.DrinkType_new_drink));

    private String value;

    DrinkType(String _value) {
        value = _value;
    }

    public String getValue() {
        return value;
    }
}

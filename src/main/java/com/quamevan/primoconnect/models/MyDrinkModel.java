package com.quamevan.primoconnect.models;

import com.quamevan.primoconnect.enums.DrinkType;

/**
 * A drink of the user's list; the list is stored as JSON, so the field names are its keys.
 */
public class MyDrinkModel {
    /**
     * The field names are the JSON keys, so renaming a field leaves lists stored earlier unable to
     * fill it.
     */
    public String _id;
    public DrinkType type = DrinkType.NEW_DRINK;
    public String title;
    public int capacity;
    public int temperature;
}

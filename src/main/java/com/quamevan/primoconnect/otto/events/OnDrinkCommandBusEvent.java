/*
 * Event bundling a drink model with a View, so a receiver gets both the data and the element.
 * Neither field changes after construction.
 */
package com.quamevan.primoconnect.otto.events;

import android.view.View;

import com.quamevan.primoconnect.models.MyDrinkModel;

public class OnDrinkCommandBusEvent {
    private MyDrinkModel drink;

    public MyDrinkModel getDrink() {
        return drink;
    }

    public View getDrinkView() {
        return drinkView;
    }

    private View drinkView;

    //region Lifecycle
    public OnDrinkCommandBusEvent(MyDrinkModel _drink, View _drinkView) {
        this.drink = _drink;
        this.drinkView = _drinkView;
    }
    //endregion
}

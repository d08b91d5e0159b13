/*
 * Event carrying one MyDrinkModel, set in the constructor and returned by getDrink.
 */
package com.quamevan.primoconnect.otto.events;

import com.quamevan.primoconnect.models.MyDrinkModel;

public class OnNewDrinkAddedBusEvent {
    public MyDrinkModel getDrink() {
        return drinkModel;
    }

    private MyDrinkModel drinkModel;

    //region Lifecycle
    public OnNewDrinkAddedBusEvent(MyDrinkModel _drinkModel) {
        this.drinkModel = _drinkModel;
    }
    //endregion
}

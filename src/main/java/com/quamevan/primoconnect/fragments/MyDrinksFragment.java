/*
 * Lists saved drinks as full-size controls and shows an add tile that is hidden once a third drink
 * is present. onCreateView builds a control for each model drink. After that, bus events add or
 * remove controls. Clicking the tile or its button posts an ADD_DRINK dialog request on AppBus.
 */
package com.quamevan.primoconnect.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;
import com.quamevan.primoconnect.R;
import com.quamevan.primoconnect.enums.DialogType;
import com.quamevan.primoconnect.logic.otto.AppBus;
import com.quamevan.primoconnect.managers.PrimoManager;
import com.quamevan.primoconnect.models.MyDrinkModel;
import com.quamevan.primoconnect.otto.events.OnDialogRequestedBusEvent;
import com.quamevan.primoconnect.otto.events.OnNewDrinkAddedBusEvent;
import com.quamevan.primoconnect.otto.events.OnNewDrinkRemovedBusEvent;
import com.quamevan.primoconnect.views.controls.MyFullDrinkControl;

public class MyDrinksFragment extends BaseFragment {

    @BindView(R.id.v_my_drinks_container)
    LinearLayout vMyDrinksContainer;
    @BindView(R.id.v_add_new_drink_container)
    RelativeLayout vAddNewDrinkContainer;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_drinks, container, false);
        ButterKnife.bind(this, view);
        setMyDrinks();
        return view;
    }

    /**
     * Each drink goes in at index 0, so the controls appear in reverse model order.
     */
    private void setMyDrinks() {
        for (MyDrinkModel drink : PrimoManager.getInstance().getPrimoModel().myDrinks) {
            addNewDrink(drink);
        }
    }

    @OnClick({R.id.ib_add_new_drink, R.id.v_add_new_drink_container})
    public void onAddDrinkClicked(View view) {
        AppBus.getBus().post(new OnDialogRequestedBusEvent(DialogType.ADD_DRINK));
    }

    @Subscribe
    public void onNewDrinkAdded(OnNewDrinkAddedBusEvent event) {
        addNewDrink(event.getDrink());
    }

    private void addNewDrink(MyDrinkModel drinkModel) {
        MyFullDrinkControl drinkControl = new MyFullDrinkControl(getContext());
        drinkControl.populate(drinkModel);
        // With two children already present, the incoming control is the third, so the add tile is
        // hidden.
        if (vMyDrinksContainer.getChildCount() == 2) {
            vAddNewDrinkContainer.setVisibility(View.GONE);
        }
        vMyDrinksContainer.addView(drinkControl, 0);
    }

    @Subscribe
    public void onNewDrinkRemoved(OnNewDrinkRemovedBusEvent event) {
        // Dropping from three children to two brings the add tile back. It is set invisible at
        // once and becomes visible after 700 ms.
        if (vMyDrinksContainer.getChildCount() == 3) {
            vAddNewDrinkContainer.setVisibility(View.INVISIBLE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    vAddNewDrinkContainer.setVisibility(View.VISIBLE);
                }
            }, 700);
        }
        // The event position indexes this container directly, in its front-first order.
        vMyDrinksContainer.removeViewAt(event.getPosition());
    }
}

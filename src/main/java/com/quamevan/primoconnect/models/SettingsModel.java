/*
 * Holds the cooler's energy-saving value and child-lock mode, which PrimoModel writes from
 * settings and set-parameter results; child lock starts OFF and energy saving at 0 until set.
 */
package com.quamevan.primoconnect.models;

import com.quamevan.primoconnect.logic.protocol.enums.ChildLockMode;

/**
 * <p>
 * Класс с общими настройками для приложения
 * </p>
 */

public class SettingsModel
{
    /** Режим экономии */
    private int energySaving;
    /** Режим ограничения доступа */
    private ChildLockMode childLockMode;

    public SettingsModel()
    {
        this.childLockMode = ChildLockMode.OFF;
    }

    public ChildLockMode getChildLockMode()
    { return childLockMode; }

    public void setChildLockMode(ChildLockMode childLockMode)
    { this.childLockMode = childLockMode; }

    public int getEnergySaving()
    { return energySaving; }

    public void setEnergySaving(int energySaving)
    { this.energySaving = energySaving; }
}

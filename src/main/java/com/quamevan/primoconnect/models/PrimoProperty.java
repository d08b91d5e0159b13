/*
 * Pairs a working value with a committed one: setValue sets both, setCurrentValue only the working
 * value, apply commits it and rollback restores the committed value.
 */
package com.quamevan.primoconnect.models;

public class PrimoProperty<T>
{
    private T previous;
    private T current;

    public void apply()
    {
        previous = current;
        appNotify();
    }

    public void rollback()
    {
        current = previous;
        appNotify();
    }

    public void setValue(T value) {
        current = value;
        previous = value;
    }

    public void setCurrentValue(T value) {
        current = value;
    }

    private void appNotify()
    {
    }
}

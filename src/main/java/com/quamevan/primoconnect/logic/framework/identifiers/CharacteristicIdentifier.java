/*
 * Identifies a message by the BLE characteristic it concerns: two identifiers are equal when their
 * characteristics report equal UUIDs, and hashCode uses that same UUID, so equal identifiers hash
 * alike and can key hash-based collections.
 */
package com.quamevan.primoconnect.logic.framework.identifiers;

import com.quamevan.primoconnect.logic.communication.impl.BLECharacteristic;

public class CharacteristicIdentifier extends ACommunicationMessageIdentifier {
    private BLECharacteristic characteristic;

    public CharacteristicIdentifier(BLECharacteristic _characteristic) {
        characteristic = _characteristic;
    }

    public BLECharacteristic getCharacteristic() { return  characteristic; }

    @Override
    public boolean equals(Object o) {
        boolean res;

        // The base identity check returns true at once when an identifier is compared with itself.
        res = super.equals(o);

        if ( res == false ){
            //noinspection SimplifiableIfStatement
            if (o instanceof CharacteristicIdentifier) {
                CharacteristicIdentifier other = (CharacteristicIdentifier) o;

                // Both characteristics are dereferenced here, so a null characteristic on either
                // side throws NullPointerException.
                res = this.getCharacteristic().getUuid().equals(other.getCharacteristic().getUuid());
            } else {
                res = false;
            }
        }

        return res;
    }

    @Override
    public int hashCode() {
        return characteristic.getUuid().hashCode();
    }
}

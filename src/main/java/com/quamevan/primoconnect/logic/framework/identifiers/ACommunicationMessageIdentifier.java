/*
 * Base identifier type whose equality defaults to reference identity, which subclasses widen.
 */
package com.quamevan.primoconnect.logic.framework.identifiers;

public abstract class ACommunicationMessageIdentifier {
    @Override
    public boolean equals(Object o) {
        return this == o;
    }
}

/*
 * Generic contract for converting one input value into one output value.
 */
package com.quamevan.primoconnect.logic.protocol.parsers;

public interface ParserProtocol<Tin, Tout> {
    Tout parse(Tin arguments);
}

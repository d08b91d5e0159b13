/*
 * Groups the BLE commands sent under one communication message identifier as a single request.
 */
package com.quamevan.primoconnect.logic.communication.impl;

import com.quamevan.primoconnect.logic.framework.ACommunicationMessage;
import com.quamevan.primoconnect.logic.framework.identifiers.ACommunicationMessageIdentifier;

import java.util.ArrayList;
import java.util.List;

public class BLERequest extends ACommunicationMessage {

    private List<BLECommand> commands = new ArrayList<BLECommand>();
    public List<BLECommand> getCommands()
        {
        return commands;
        }

    public BLERequest(List<BLECommand> _commands, ACommunicationMessageIdentifier identifier) {
        super(identifier);

        // Replaces the default empty list with the caller's list itself. addCommand and
        // getCommands then work on that list, and a null argument makes addCommand throw.
        commands = _commands;
    }

    public void addCommand(BLECommand command)
        {
        commands.add(command);
        }
}

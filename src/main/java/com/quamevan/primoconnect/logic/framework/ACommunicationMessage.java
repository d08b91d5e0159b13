/*
 * Base message type that carries only the identifier it was built with; ACommunicationResponse
 * extends it with a success check.
 */
package com.quamevan.primoconnect.logic.framework;

import com.quamevan.primoconnect.logic.framework.identifiers.ACommunicationMessageIdentifier;

public class ACommunicationMessage
{
	private ACommunicationMessageIdentifier identifier;

	public ACommunicationMessage(ACommunicationMessageIdentifier identifier)
	{
		this.identifier = identifier;
	}

	public ACommunicationMessageIdentifier getIdentifier()
	{
		return identifier;
	}
}

/*
 * Abstract reply message: keeps its identifier through ACommunicationMessage, and each subclass
 * decides whether the reply succeeded.
 */
package com.quamevan.primoconnect.logic.framework;

import com.quamevan.primoconnect.logic.framework.identifiers.ACommunicationMessageIdentifier;

public abstract class ACommunicationResponse extends ACommunicationMessage
{
	public ACommunicationResponse(ACommunicationMessageIdentifier identifier)
	{
		super(identifier);
	}
	
	public abstract boolean isSuccessful();
}

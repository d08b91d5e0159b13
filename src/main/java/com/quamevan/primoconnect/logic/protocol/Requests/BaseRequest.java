/*
 * Base for requests; each subclass reports the action it represents.
 */
package com.quamevan.primoconnect.logic.protocol.Requests;

import com.quamevan.primoconnect.logic.protocol.enums.PrimoAction;

public abstract class BaseRequest {

    public abstract PrimoAction getActionType();
}

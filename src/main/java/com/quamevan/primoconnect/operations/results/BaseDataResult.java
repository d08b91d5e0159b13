/*
 * Common base for the operation results; each subclass names its kind through getResultType.
 */
package com.quamevan.primoconnect.operations.results;

import com.quamevan.primoconnect.enums.DataResultType;

public abstract class BaseDataResult {

    public abstract DataResultType getResultType();
}

/*
 * Abstract base request type that also takes on the OldMapper contract.
 */
package com.valririx.comms;

import com.valririx.comms.jsonmapper.OldMapper;

public abstract class OldApplicationWebRequest extends ApplicationBaseWebRequest implements OldMapper {
}

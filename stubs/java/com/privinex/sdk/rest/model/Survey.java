// Stand-in for the offer-wall SDK's survey model (com.privinex.sdk.rest.model.Survey). No code
// reads a member of it, and the stand-in ApiClient never returns one.
package com.privinex.sdk.rest.model;

public class Survey {
}

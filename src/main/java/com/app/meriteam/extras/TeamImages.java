/*
 * Declares an enum with no constants, so its values() method returns an empty array.
 */
package com.app.meriteam.extras;

public enum TeamImages {
;
}

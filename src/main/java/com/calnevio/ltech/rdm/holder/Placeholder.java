/*
 * Declares an empty public class with no fields or methods.
 */
package com.calnevio.ltech.rdm.holder;

public class Placeholder {
}

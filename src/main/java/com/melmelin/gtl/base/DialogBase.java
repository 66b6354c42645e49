/*
 * Holder with a single setText method whose body does nothing.
 */
package com.melmelin.gtl.base;

public class DialogBase {
    public void setText(String title) {

    }
}

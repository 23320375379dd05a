/*
 * Empty listener type; the ad item view only stores and clears it.
 */
package com.zenlanor.cma.clauncher.leftscreen;

public interface ItemListener {
}

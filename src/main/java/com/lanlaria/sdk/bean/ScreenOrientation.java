/*
 * Two values; AXEBaseActivity turns PORTRAIT into a sensor portrait lock and every other value
 * into a sensor landscape lock.
 */
package com.lanlaria.sdk.bean;

/**
 * The orientation the SDK's screens take.
 */
public enum ScreenOrientation {
	LANDSCAPE, PORTRAIT
}

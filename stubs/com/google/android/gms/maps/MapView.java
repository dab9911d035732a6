/*
 * Stand-in for Google Maps' MapView, which is not served here. Fragment_ApiarioCad only declares a
 * field of this type and never uses it.
 */
package com.google.android.gms.maps;

public class MapView {
}

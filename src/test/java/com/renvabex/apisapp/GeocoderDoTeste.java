package com.renvabex.apisapp;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Robolectric's ShadowGeocoder answers per instance, and the app makes its own Geocoder: this shadow
 * answers every instance with an address at the asked point.
 */
@Implements(Geocoder.class)
public class GeocoderDoTeste {

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maximo) {
        Address endereco = new Address(Locale.getDefault());
        endereco.setLatitude(latitude);
        endereco.setLongitude(longitude);
        return Collections.singletonList(endereco);
    }
}

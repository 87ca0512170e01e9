package com.lorlenex.sodexo.model;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

import java.io.Serializable;

/**
 * A place that takes a card type, as the places server reports it; Gson fills the fields by name.
 */
public class Place implements ClusterItem, Serializable {

    private String name;
    private double latitude;
    private double longitude;
    private String address;
    private String cep;
    private String phone;

    public String getName() {
        return name;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address;
    }

    public String getCep() {
        return cep;
    }

    public String getPhone() {
        return phone;
    }

    @Override
    public LatLng getPosition() {
        return new LatLng(latitude, longitude);
    }
}
